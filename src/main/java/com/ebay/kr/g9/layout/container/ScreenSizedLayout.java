/*
 * RelativeLayout base that takes its measured size from the screen rather than the parent when the
 * parent gives only an upper bound: the full display width and a fixed 40 dp height. After the
 * normal RelativeLayout pass, onMeasure picks that size, then measures every visible child again
 * against it before reporting it.
 */
package com.ebay.kr.g9.layout.container;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.common.ScreenUtils;

/*
Container에서 화면 사이즈를 고려해서 Layout Container가 사이즈되게 처리하는 Layout
 */

public abstract class ScreenSizedLayout extends RelativeLayout {
    protected Context context;
    private String title = null;

    public ScreenSizedLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // UNSPECIFIED has zero mode bits, so when that mode is left alone the raw spec already
        // equals its size.
        int w = widthMeasureSpec;
        int h = heightMeasureSpec;
        int measureSpecMode = MeasureSpec.getMode(w);

        if (measureSpecMode != MeasureSpec.UNSPECIFIED) {
            if (measureSpecMode == MeasureSpec.AT_MOST) {
                w = ScreenUtils.getDisplayWidth(this.context);
            } else if (measureSpecMode == MeasureSpec.EXACTLY) {
                w = MeasureSpec.getSize(w);
            } else {
                w = 0;
            }
        }
        int heightMode = MeasureSpec.getMode(h);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            if (heightMode == MeasureSpec.AT_MOST) {
                // The height comes from converting 40 dp through ScreenUtils, whatever maximum the
                // parent offered.
                h = ScreenUtils.getDP2PXValue(this.context, 40.0F);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                h = MeasureSpec.getSize(h);
            } else {
                h = 0;
            }
        }

        int widthInternal = w;
        int heightInternal = h;
        for (int count = 0; count < this.getChildCount(); ++count) {
            View child = this.getChildAt(count);
            // Children must carry RelativeLayout.LayoutParams, or this cast throws.
            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != View.GONE) {
                // WRAP_CONTENT children get the container size as a ceiling, MATCH_PARENT children
                // get it exactly, and fixed sizes are used as given; margins are not subtracted.
                child.measure(childParams.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(widthInternal, MeasureSpec.AT_MOST) :
                                childParams.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(widthInternal, MeasureSpec.EXACTLY) :
                                        MeasureSpec.makeMeasureSpec(childParams.width, MeasureSpec.EXACTLY)
                        ,
                        childParams.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(heightInternal, MeasureSpec.AT_MOST) :
                                childParams.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(heightInternal, MeasureSpec.EXACTLY) :
                                        MeasureSpec.makeMeasureSpec(childParams.height, MeasureSpec.EXACTLY)
                );
            }
        }
        setMeasuredDimension(widthInternal, heightInternal);
    }
}
