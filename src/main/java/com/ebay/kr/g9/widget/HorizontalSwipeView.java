/*
 * A horizontal pager built on HorizontalScrollView. Items go into a single horizontal
 * LinearLayout. When a touch is lifted or cancelled, the view moves to the previous or next item
 * if the finger travelled past the threshold, and otherwise snaps back to the current item.
 * onInterceptTouchEvent captures the touch start X on ACTION_DOWN and onTouchEvent reads it, so
 * both methods share that field. Page changes scroll to an offset derived from measured child
 * widths and are reported to an optional listener.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;

public class HorizontalSwipeView extends HorizontalScrollView {
    private LinearLayout container;
    /**
     * Set on each ACTION_DOWN; onTouchEvent compares the release position against it.
     */
    private float touchStartX = 0;
    /**
     * Minimum horizontal travel, in pixels, for a release to count as a swipe.
     */
    private float swipeThreshold = 50f;
    private int currentPage = 0;
    private PageChangeListener pageChangeListener;
    /**
     * Layout for the container, with content width and full height. Its right margin is added to
     * the offset of the last page.
     */
    private FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    public HorizontalSwipeView(Context context) {
        this(context, null);
    }

    public HorizontalSwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        // The swipePadding attributes are applied to the inner container, not to this view.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSwipeView);

            try {
                paddingLeft = a.getDimensionPixelSize(R.styleable.HorizontalSwipeView_swipePaddingLeft, 0);
                paddingTop = a.getDimensionPixelSize(R.styleable.HorizontalSwipeView_swipePaddingTop, 0);
                paddingRight = a.getDimensionPixelSize(R.styleable.HorizontalSwipeView_swipePaddingRight, 0);
                paddingBottom = a.getDimensionPixelSize(R.styleable.HorizontalSwipeView_swipePaddingBottom, 0);
            } finally {
                a.recycle();
            }
        }

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        addView(container, itemLayoutParams);
    }

    /**
     * Items are laid out left to right in the order they are added.
     */
    public void addItem(View view) {
        container.addView(view);
    }

    public void removeAllItems() {
        container.removeAllViews();
    }

    public int getItemCount() {
        return container.getChildCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a touch that starts at 300 and is released at 200 gives a diffX of
                // -100, so the second branch moves to the next page. A release at 330 travels only
                // 30 and snaps back to the current page.
                float diffX = ev.getX() - touchStartX;
                if (diffX > swipeThreshold) {
                    // A rightward swipe goes back one page and stays at 0 when already on the
                    // first page.
                    currentPage = currentPage > 0 ? (currentPage - 1) % container.getChildCount() : 0;
                    setSelection(currentPage);
                } else if (touchStartX - ev.getX() > swipeThreshold) {
                    // A leftward swipe advances one page and stays on the last page when already
                    // there.
                    currentPage = currentPage == container.getChildCount() - 1 ? currentPage : currentPage + 1;
                    setSelection(currentPage);
                } else {
                    setSelection(currentPage);
                }

                // Up and cancel are consumed here and never reach the base class. Other actions,
                // such as moves, scroll the view as usual.
                return true;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setSelection(int position) {
        // With zero or one item, nothing scrolls, currentPage stays unchanged and the listener is
        // not notified.
        if (getItemCount() > 1) {
            smoothScrollTo(getPageOffset(position), 0);
            currentPage = position;
            if(pageChangeListener!=null){
                pageChangeListener.onPageChange(currentPage);
            }
        }
    }

    /**
     * Jumps without animation. The scroll is posted so it runs on a later turn of the message
     * loop, but the page number and the listener update right away.
     */
    public void setSelectionDelayScroll(int position) {
        if (getItemCount() > 1) {
            final int offset = getPageOffset(position);
            post(new Runnable() {
                @Override
                public void run () {
                    scrollTo(offset, 0);
                }
            });
            currentPage = position;
            if(pageChangeListener != null) {
                pageChangeListener.onPageChange(currentPage);
            }
        }
    }

    private int getPageOffset(int position) {
        int offset = 0;

        // Measures with unspecified size specs so that every child reports its own width before
        // the offsets are summed.
        container.measure(0, 0);
        // The last page scrolls to the full content width, which the scroll view clamps to its
        // maximum so the last item sits against the right edge. Any other page sums the widths of
        // the items before it. Example: widths of 100, 120 and 80 give 0 for page 0, 100 for page
        // 1 and the full width for page 2.
        if (position == container.getChildCount() - 1) {
            offset = container.getMeasuredWidth() + itemLayoutParams.rightMargin;
        } else {
            for (int i = 0; i < position; ++i) {
                offset += container.getChildAt(i).getMeasuredWidth();
            }
        }

        return offset;
    }

    public void setOnPAgeChangeListener(PageChangeListener listener){
        this.pageChangeListener =listener;
    }

    /**
     * Exposes the container's left padding, which the page offsets above do not include.
     */
    public int getInnerPaddingLeft(){
        return container.getPaddingLeft();
    }

    public interface PageChangeListener {
        public void onPageChange(int position);
    }
}
