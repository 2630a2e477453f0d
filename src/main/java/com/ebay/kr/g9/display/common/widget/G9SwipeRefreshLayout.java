/*
 * A SwipeRefreshLayout that requires a longer downward drag before it intercepts touches. On
 * ACTION_DOWN it records the Y of the first pointer. On ACTION_MOVE it passes the event to the
 * superclass only once that pointer has moved down by more than six times the system touch slop.
 * Shorter moves return false, so child views keep the gesture. All other actions go straight to
 * the superclass.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ebay.kr.common.EbayLog;

public class G9SwipeRefreshLayout extends SwipeRefreshLayout {

    private static final String LOG_TAG = "G9SwipeRefreshLayout";

    private static final int INVALID_POINTER = -1;
    private static final int LONG_SCALED_TOUCH_SLOPE_WEIGHT = 6;    // mScaledTouchSlope 의 6배만큼 긴 Slope

    private int mLongTouchSlop;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialMotionY;
    private float mInitialDownY;
    private boolean mIsBeingDragged;

    public G9SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public G9SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // For example, a scaled touch slop of 8px gives mLongTouchSlop 48px.
        mLongTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * LONG_SCALED_TOUCH_SLOPE_WEIGHT;
        EbayLog.d(LOG_TAG, "G9SwipeRefreshLayout created. mLongTouchSlop => " + mLongTouchSlop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);

                // A result of -1 means the pointer is not in the event, and the event is not
                // intercepted.
                final float initialDownY = getMotionEventY(ev, mActivePointerId);
                if (initialDownY == -1) {
                    return false;
                }
                mInitialDownY = initialDownY;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId == -1) {
                    EbayLog.e(LOG_TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }
                // Only downward movement counts; a move upward gives a negative yDiff and is
                // ignored.
                final float yDiff = y - mInitialDownY;

                if (yDiff > mLongTouchSlop) {
                    mInitialMotionY = mInitialDownY + mLongTouchSlop;
                    // ACTION_DOWN events also reach the superclass through the final return, so it
                    // already has its own starting point when this move is handed on.
                    return super.onInterceptTouchEvent(ev);
                } else {
                    EbayLog.d(LOG_TAG, "too short yDiff => " + yDiff + " - ignored");
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Looks up the pointer's index in this event and returns -1 when the id is not present.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }
}
