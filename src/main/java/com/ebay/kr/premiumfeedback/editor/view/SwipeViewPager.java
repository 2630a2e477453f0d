/*
 * A ViewPager whose swiping can be turned off while non-move events still reach its own handling.
 */
package com.ebay.kr.premiumfeedback.editor.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {

    private boolean mEnabled = true;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, down and up events go to the pager's touch handling if it would intercept
        // them, yet false is returned so children still get them; moves never reach it, so pages
        // stay put.
        if (mEnabled) return super.onInterceptTouchEvent(event);
        else {
            if(MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE) {
                if(super.onInterceptTouchEvent(event)) super.onTouchEvent(event);
            }

            return false;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // When disabled, move events are refused and other events are handled as usual.
        return mEnabled ? super.onTouchEvent(event) : MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE && super.onTouchEvent(event);
    }

    public void setSwipeEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
