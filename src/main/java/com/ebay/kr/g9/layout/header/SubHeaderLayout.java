/*
 * Holds one swappable header view. setDecorateView empties the container and adds the given view,
 * so only the most recently passed view remains. The attach and detach overrides only call through
 * to RelativeLayout.
 */
package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SubHeaderLayout extends RelativeLayout {

    public SubHeaderLayout(Context context) {
        super(context);
    }

    public SubHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The passed view must not already have another parent, or addView throws.
     */
    public void setDecorateView(ViewGroup view){
        removeAllViews();
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
