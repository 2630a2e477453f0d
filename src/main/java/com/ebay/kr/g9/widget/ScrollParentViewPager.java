/*
 * A ViewPager nested inside a MainLoopViewPager that passes dragging to the outer pager when an
 * inner drag stops changing the page offset. A page change listener records the scroll state and
 * the offset seen at the start of a drag. When a later drag callback reports that same offset, it
 * lets the nearest MainLoopViewPager ancestor intercept touches again and sets that pager's scroll
 * flag.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewParent;

public class ScrollParentViewPager extends ViewPager {

    /**
     * Last state reported by onPageScrollStateChanged; it is -1 until the first change.
     */
    private int scrollState = -1;
    /**
     * Offset from the first scroll callback of the current drag; -1 means it has not been recorded
     * yet.
     */
    private float pageOffsetStart = -1;
    private int pendingPosition = -1;

    public ScrollParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageChangeListener();
    }

    private void initPageChangeListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging without the offset changing (e.g. at an edge), hand scrolling over to the parent pager
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (pageOffsetStart == -1) {
                        pageOffsetStart = positionOffset;
                    } else if (positionOffset == pageOffsetStart) {
                        // Finds the nearest outer looping pager; if there is none, nothing is
                        // handed over.
                        ViewParent parent = MainLoopViewPager.findParentLoopViewPager(getParent());
                        if (parent != null && parent instanceof MainLoopViewPager) {
                            // Allows the ancestors to intercept again and makes the outer pager
                            // take the following move events.
                            parent.requestDisallowInterceptTouchEvent(false);
                            ((MainLoopViewPager) parent).setEnableScroll(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // Settling ends the drag, so the recorded start offset is cleared for the next
                // drag.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    pageOffsetStart = -1;
                }
            }
        });
    }
}
