/*
 * A RelativeLayout holding a 1dp underline that can be placed over another view. init builds the
 * underline, aligned to the bottom with a 17dp margin and centred horizontally. move copies a
 * target view's on-screen bounds, made relative to this view's parent, into the
 * left/top/right/bottom fields. It then applies them, sets this view's layout width to the
 * target's width and redraws. beforeMove and afterMove animate the underline's width over
 * ANIMATION_DURATION milliseconds with a cubic-bezier interpolator.
 */
package com.ebay.kr.g9.body.common.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;

public class TextUnderLineIndicator extends RelativeLayout {

    private static final int ANIMATION_DURATION = 300;

    private Paint indicatorPaint;

    private View underline;

    private int color;
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int indicatorLeft;
    private int indicatorRight;

    private int underlineWidth;

    public TextUnderLineIndicator(Context context ) {
        super(context);
        init();
    }
    public void init () {
        DeclareViewMapper.map(this, underline);

        indicatorPaint = new Paint();
        underline = new View(getContext());
        // Height is 1dp converted to pixels. MATCH_PARENT makes the line as wide as this layout,
        // whose width move sets to the target's width.
        LayoutParams params_underline = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDP2PXValue(getContext(), 1));
        params_underline.addRule(ALIGN_PARENT_BOTTOM);
        params_underline.addRule(CENTER_HORIZONTAL);
        params_underline.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 17);
        addView(underline, params_underline);
    }

    public void setLineColor(int color) {
        underline.setBackgroundColor(color);
    }

    /**
     * Takes its bounds from v's position on screen, made relative to this view's parent. v must
     * already be laid out, or its width and height read as 0.
     */
    public void move(View v) {
        int[] dstCoord = new int[2];
        dstCoord[0] = 0;
        dstCoord[1] = 0;

        int dstWidth = v.getWidth();
        int dstHeight = v.getHeight();
        v.getLocationOnScreen(dstCoord);
        int[] parentCoord = new int[2];
        ((View) getParent()).getLocationOnScreen(parentCoord);

        // Example: target at screen (120, 300) sized 80x40, parent at (20, 200), gives left=100,
        // top=100, right=180, bottom=140.
        left = dstCoord[0] - parentCoord[0];
        top = dstCoord[1] - parentCoord[1];
        right = left + dstWidth;
        bottom = top + dstHeight;

        // Sets this view's position directly for the current frame. The stored fields are also
        // what onLayout passes on.
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);

        // Throws ClassCastException unless the parent gives this view RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = dstWidth;
        setLayoutParams(params);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the bounds it is given and passes changed=true with the fields that move stored.
        super.onLayout(true, left, top, right, bottom);
    }

    /**
     * Records the underline's current width in underlineWidth, then shrinks the width to 0. Each
     * frame's value is written into the underline's layout params, and the view is invalidated
     * when the animation ends.
     */
    private void beforeMove() {
        underlineWidth = underline.getWidth();
        final ValueAnimator beforeMoveAnim = ValueAnimator.ofInt(underlineWidth, 0);
        beforeMoveAnim.setDuration(ANIMATION_DURATION);
        beforeMoveAnim.setInterpolator(new CubicBezierInterpolator());
        beforeMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams params = (LayoutParams) underline.getLayoutParams();
                params.width = (int)animation.getAnimatedValue();
                underline.setLayoutParams(params);

            }
        });
        beforeMoveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                invalidate();
            }
        });
        beforeMoveAnim.start();

    }

    /**
     * Stores width in underlineWidth and starts an animator built with the single value 0. Each
     * frame's value is written into the underline's layout width.
     */
    private void afterMove(int width) {
        underlineWidth = width;
        final ValueAnimator afterMoveAnim = ValueAnimator.ofInt(0);
        afterMoveAnim.setDuration(ANIMATION_DURATION);
        afterMoveAnim.setInterpolator(new CubicBezierInterpolator());
        afterMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams params = (LayoutParams) underline.getLayoutParams();
                params.width = (int)animation.getAnimatedValue();
                underline.setLayoutParams(params);

            }
        });

        afterMoveAnim.start();
    }

}
