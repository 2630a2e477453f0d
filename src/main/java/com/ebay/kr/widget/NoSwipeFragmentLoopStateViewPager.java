/*
 * A loop view pager whose swipe paging can be switched off while taps and programmatic moves keep
 * working. With paging disabled, both touch paths drop move events, so a drag never turns pages,
 * and other events still go to the base pager. setCurrentItem reuses the base loop-position
 * mapping but animates only while paging is enabled.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 스와이프 페이징을 끌 수 있는 무한루프 ViewPager
 *
 * @see FragmentLoopStateViewPager
 *
 */
public class NoSwipeFragmentLoopStateViewPager extends FragmentLoopStateViewPager {

    /**
     * True by default from both constructors.
     */
    private boolean mEnabled;

    public NoSwipeFragmentLoopStateViewPager(Context context) {
        super(context);
        this.mEnabled = true;
    }

    public NoSwipeFragmentLoopStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (this.mEnabled) {
                return super.onInterceptTouchEvent(event);
            }
            // Move events are dropped before the base class sees them, so it never starts a drag.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
                return false;
            }

            // If the base wants a non-move event, that event is fed to onTouchEvent directly, but
            // interception is still refused so children keep receiving the gesture.
            if (super.onInterceptTouchEvent(event)) {
                super.onTouchEvent(event);
            }

            return false;
        } catch (IllegalStateException ex) {

        }catch (IllegalArgumentException ex) {

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //swipe 처리
        if (this.mEnabled) {
            return super.onTouchEvent(event);
        }
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * false로 지정하면 스와이프 이동을 막고, 위치 지정 시 스크롤 애니메이션 없이 이동한다.
     *
     * @param enabled
     */
    public void setPagingEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * 아이템 위치 지정
     *
     * @param item
     */
    @Override
    public void setCurrentItem(int item) {
        int fixedItemPosition = getFixedRealPosition(item);
        if (super.getCurrentItem() != fixedItemPosition) {
            // With paging disabled, the pager jumps to the page without the scroll animation.
            this.setCurrentItem(fixedItemPosition, this.mEnabled);
        }
    }

}
