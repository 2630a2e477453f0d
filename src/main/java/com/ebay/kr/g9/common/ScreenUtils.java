/*
 * Static helpers that read the screen size from display metrics or from WindowManager and convert
 * between dp and px. They also size a view's height as a ratio of the screen width minus side
 * margins. Every setViewHeightRate overload funnels into the float version, which writes the
 * computed height into the view's existing layout params. isInScreen tests whether the view's
 * on-screen rectangle overlaps the screen.
 */
package com.ebay.kr.g9.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 화면 크기, dp/px 변환, 화면 폭에 비례한 뷰 높이 계산
 */
public class ScreenUtils {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // 이 기기의 screen width 얻어오기
    public static int getScreenWidth(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);

        return size.x;
    }

    // dp단위를 픽셀 단위로 변경 (소수점 이하는 버림)
    public static int getDP2PXValue(Context context, float dpValue) {
        // The cast truncates, e.g. at density 1.5, 5 dp becomes 7.5 px and is returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int getDP2PXValue(Context context, int dpValue) {
        return getDP2PXValue(context, (float) dpValue);
    }

    public static float dipToPixel(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 픽셀을 dp로 변환한다. 예: density 3.0 에서 168 px 은 56 dp.
     */
    public static int pxToDp(Context context, int px) {
        // The cast truncates, e.g. at density 3.0, 100 px gives 33.33 and is returned as 33.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * 좌우 여백(margin, dp 합계)을 뺀 화면 폭에 heightRate / widthRate 비율을 곱한 높이(px).
     * 예: density 1.0, 폭 360 px 화면에서 margin 30, 384 : 330 이면 (360 - 30) * 384 / 330 = 384.
     */
    public static int getHeightRate(Context context, int margin, int heightRate, float widthRate) {
        // The margin is converted to px before it is subtracted. The width times heightRate is
        // multiplied in int, divided as a float, then truncated.
        return (int) ((getScreenWidth(context) - getDP2PXValue(context, margin)) * heightRate / widthRate);
    }

    public static void setViewHeightRate(Context context, View view, int heightRate, float widthRate) {
        // A margin of 0 makes the ratio apply to the full screen width.
        setViewHeightRate(context, view, 0, heightRate, widthRate);
    }

    public static void setViewHeightRate(Context context, View view, int heightRate, int widthRate) {
        setViewHeightRate(context, view, 0, heightRate, (float) widthRate);
    }

    public static void setViewHeightRate(Context context, View view, int margin, int heightRate, int widthRate) {
        setViewHeightRate(context, view, margin, heightRate, (float) widthRate);
    }

    public static void setViewHeightRate(Context context, View view, int margin, int heightRate, float widthRate) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getHeightRate(context, margin, heightRate, widthRate);
        // The params are set again so the view is laid out with the new height.
        view.setLayoutParams(params);
    }

    /**
     * 뷰가 보이는 상태이고 그 영역이 화면과 겹치면 true.
     */
    public static boolean isInScreen(Context context, View view) {
        // isShown is false when the view or any of its ancestors is not visible, or when it is not
        // attached to a window.
        if (view == null || !view.isShown()) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Both rectangles use screen coordinates, the same origin that getLocationOnScreen uses.
        Rect screenRect = new Rect(0, 0, getScreenWidth(context), getDisplayHeight(context));
        Rect viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

        // Any overlap of at least one pixel counts. A view that only touches the screen edge does
        // not, because Rect.intersects compares strictly.
        return Rect.intersects(screenRect, viewRect);
    }
}
