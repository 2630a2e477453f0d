/*
 * A vertical container that stacks its children top to bottom and scrolls itself between 0 and
 * mMaxScrollY before letting an inner scrolling view take over. dispatchTouchEvent handles a
 * gesture here when the inner target cannot scroll up, or when onStartNestedScroll has set
 * readyToScroll. Drags pass through a GestureDetector into scrollBy, and flings start an
 * OverScroller that mScrollRunnable and computeScroll step frame by frame. Every position change
 * is clamped by getNewY to 0..mMaxScrollY, and the same value sets the scrollbar range and the
 * extra height given to match_parent children in onLayout.
 */
package com.ebay.kr.g9.layout.scrollable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;

@Deprecated
public class ScrollableLayout
        extends FrameLayout
        implements NestedScrollingParent {

    private static final String LOG_TAG = "ScrollableLayout";

    private Context context;

    /**
     * When false, scrollTo ignores every request and dispatchTouchEvent falls back to plain child
     * dispatch.
     */
    private boolean mUseScrolling = true;

    /**
     * Holds the fling animation; its current y is pulled by both computeScroll and
     * mScrollRunnable.
     */
    private OverScroller mScroller;

    private int mActivePointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;

    private float mLastScrollY = 0;

    private float mTopOffset = 0;

    private GestureDetector mFlingDetector;
    private GestureDetector mScrollDetector;

    /**
     * Assigned in each constructor after init, so init must not use it.
     */
    private final NestedScrollingParentHelper mNestedScrollingParentHelper;

    /**
     * Marker interface for children looked up by findScrollableChild.
     */
    public interface ScrollableChild {
    }

    /**
     * The inner view whose top position canChildScrollUp checks; set through setScrollTarget or
     * captured in onStartNestedScroll.
     */
    private View mScrollTarget;

    /**
     * Paging touch slop in pixels, used by onFling to recognise mostly horizontal swipes.
     */
    private int mTouchSlop;

    /**
     * Upper clamp for this layout's own scroll offset; with the default of 0 from init, getNewY
     * clamps every target to 0 and the layout cannot scroll.
     */
    private int mMaxScrollY;
    private float mLastTopOffset = 0;

    private int mLastMaxScrollY = 0;

    public ScrollableLayout(Context context) {
        super(context);
        init(context, null);
        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // The maxScrollY attribute is read in pixels and defaults to 0; the TypedArray is recycled
        // in finally even if reading fails.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollableLayout);
        try {
            int maxScrollY = ta.getDimensionPixelSize(R.styleable.ScrollableLayout_maxScrollY, 0);
            setMaxScrollY(maxScrollY);
        } finally {
            ta.recycle();
        }

        setVerticalScrollBarEnabled(true);

        mScroller = new OverScroller(context, sInterpolator);

        mFlingDetector = new GestureDetector(context, mFlingGestureListener);

        mScrollDetector = new GestureDetector(context, mScrollGestureListener);

        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);

        getResources().getDisplayMetrics();
    }

    /**
     * Returns the first direct child that implements ScrollableChild, otherwise the view itself if
     * it implements it, otherwise null.
     */
    private View findScrollableChild(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ScrollableChild)
                    return child;

                findScrollableChild(child);
            }
        }

        if (view instanceof ScrollableChild)
            return view;

        return null;
    }

    /**
     * Only stores the limit and redraws; the current scroll offset is not re-clamped here.
     */
    public void setMaxScrollY(int maxScrollY) {
        this.mMaxScrollY = maxScrollY;
        invalidate();
    }

    public int getMaxScrollY() {
        return this.mMaxScrollY;
    }

    public void setUseScrolling(boolean use) {
        this.mUseScrolling = use;
    }

    public void setScrollTarget(View view) {
        this.mScrollTarget = view;
    }

    /**
     * Looks up the system status bar dimension and returns 0 when the resource id is not found;
     * onLayout subtracts this from the match_parent height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Called while drawing: as long as the scroller is still running, its y is applied through the
     * clamped scrollTo, a change is reported through onScrollChanged, and postInvalidate asks for
     * the next frame.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            final int oldY = getScrollY();
            final int nowY = mScroller.getCurrY();

            EbayLog.d(LOG_TAG, "oldY = " + oldY + " nowY = " + nowY);

            scrollTo(0, nowY);

            if (oldY != nowY) {
                onScrollChanged(0, getScrollY(), 0, oldY);
            }

            postInvalidate();
        }
    }

    /**
     * Same clamping as scrollTo but ignores mUseScrolling.
     */
    private void forceScrollTo(int x, int y) {
        final int actualTargetY = getNewY(y);
        EbayLog.d(LOG_TAG, "forceScrollTo y = " + actualTargetY);

        // getNewY returns -1 when the target equals the current offset, which is the only negative
        // result, so this skips a no-op scroll.
        if (actualTargetY >= 0) {
            super.scrollTo(0, actualTargetY);
        }
    }

    /**
     * The x argument is ignored and the horizontal offset is always kept at 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (true == mUseScrolling) {
            final int actualTargetY = getNewY(y);

            EbayLog.d("ScrollableLayout", "scrollTo y = " + actualTargetY);

            if (actualTargetY >= 0) {
                super.scrollTo(0, actualTargetY);
            }
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mMaxScrollY;
    }

    /**
     * Returns -1 when y already equals the current offset, otherwise y clamped to 0..mMaxScrollY;
     * with mMaxScrollY 300 and current offset 100, -50 gives 0, 500 gives 300 and 100 gives -1.
     */
    protected int getNewY(int y) {
        final int currentY = getScrollY();
        EbayLog.d(LOG_TAG, "currentY = " + currentY + " y = " + y);
        if (currentY == y) {
            return -1;
        }
        if (y < 0) {
            y = 0;
        } else if (y > mMaxScrollY) {
            y = mMaxScrollY;
        }

        return y;
    }

    /**
     * Ignores FrameLayout gravity and stacks children vertically at full width, starting at 0.
     * Children before the first match_parent child get their measured height; from that child on,
     * match_parent children get matchHeight instead.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean bScrollParent = false;

        int measuredTop = 0;

        int lastScrollerChildIndex = -1;

        int usedMatchAreaHeight = 0;

        // 갯수만큼 루프돌..
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            final int childHeight = child.getMeasuredHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            if (!bScrollParent && lastScrollerChildIndex == -1 && ViewGroup.LayoutParams.MATCH_PARENT == lp.height) {
                bScrollParent = true;
                lastScrollerChildIndex = i;
            }

            // Children with visibility GONE are still laid out but do not push the next child
            // down.
            if (false == bScrollParent) {
                child.layout(0, measuredTop, right - left, measuredTop + childHeight);

                if (View.GONE != child.getVisibility()) {
                    measuredTop += childHeight;
                }
            }
            // Sums the heights of children with an explicit size (neither match_parent nor
            // wrap_content) across all children, for the matchHeight calculation below.
            if (ViewGroup.LayoutParams.MATCH_PARENT != lp.height && ViewGroup.LayoutParams.WRAP_CONTENT != lp.height) {
                usedMatchAreaHeight += childHeight;
            }
        }

        if (true == bScrollParent && lastScrollerChildIndex >= 0) {
            // For example, a display height of 1920, mMaxScrollY of 300, fixed-height children
            // totalling 400 and a status bar of 75 give 1920 + 300 - 400 - 75 = 1745 px.
            final int matchHeight = ScreenUtils.getDisplayHeight(context) + mMaxScrollY - usedMatchAreaHeight - getStatusBarHeight();

            for (int i = lastScrollerChildIndex; i < getChildCount(); i++) {
                View child = getChildAt(i);

                ViewGroup.LayoutParams lp = child.getLayoutParams();

                if (ViewGroup.LayoutParams.MATCH_PARENT == lp.height) {
                    child.layout(0, measuredTop, right - left, measuredTop + matchHeight);
                } else {
                    child.layout(0, measuredTop, right - left, measuredTop + child.getMeasuredHeight());
                }

                if (View.GONE != child.getVisibility()) {
                    measuredTop += (ViewGroup.LayoutParams.MATCH_PARENT == lp.height) ? matchHeight : child.getMeasuredHeight();
                }
            }
        }
    }

    /**
     * True while the target can still scroll toward its top. Below API 14 this means a list not
     * showing its first item at the top, or another view scrolled more than 10 px.
     */
    public boolean canChildScrollUp() {
        // 스크롤뷰 없으면.. 그냥 종료..
        if (null == mScrollTarget) {
            return false;
        }

        if (Build.VERSION.SDK_INT < 14) {
            if (mScrollTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mScrollTarget;
                return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return mScrollTarget.getScrollY() > 10;
            }
        } else {
            return ViewCompat.canScrollVertically(mScrollTarget, -1);
        }
    }

    /**
     * Set by onStartNestedScroll; when true, touches are handled here even though the child could
     * still scroll up.
     */
    private boolean readyToScroll = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean bConsume = false;

        final int action = event.getActionMasked();
        // In this branch the event is always reported as consumed, whether or not a child received
        // it.
        if (true == mUseScrolling && (false == canChildScrollUp() || true == readyToScroll)) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any running fling so the finger takes over the position.
                    mScroller.abortAnimation();
                    break;

                default:
                    break;
            }

            // Both detectors run as separate statements, so each one sees the whole event stream.
            boolean isFling = mFlingDetector.onTouchEvent(event);
            boolean isScroll = mScrollDetector.onTouchEvent(event);

            EbayLog.d(LOG_TAG, "handleFlingEvent = " + isFling);
            EbayLog.d(LOG_TAG, "handleScrollEvent = " + isScroll);

            // Removing before posting keeps at most one pending copy of the runnable, which then
            // steps any fling just started by the detector.
            removeCallbacks(mScrollRunnable);
            post(mScrollRunnable);

            // Events that moved this layout are kept from children so the two do not scroll at the
            // same time; when the layout is at a limit and cannot move, the event still reaches
            // them.
            if (false == isFling && false == isScroll) {
                // 제스처로 처리되지 않은 이벤트만 자식으로 보낸다..
                super.dispatchTouchEvent(event);
            }

            bConsume = true;
        } else {
            bConsume = super.dispatchTouchEvent(event);
        }

        return bConsume;
    }


    /**
     * NestedScrollingParent
     **/

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {

        // For a SwipeRefreshLayout, its content child, added after the refresh indicator, is what
        // actually scrolls.
        if (target instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout view = (SwipeRefreshLayout) target;
            mScrollTarget = view.getChildAt(view.getChildCount() - 1);
        } else {
            mScrollTarget = target;
        }

        // 스크롤되는 놈이 리스트일 때..
        if (mScrollTarget instanceof ListView) {
            // A list showing item 0 or 1 first enables handling here; at item 2 handling is only
            // disabled, and beyond that the layout also jumps to mMaxScrollY. Item 5, for example,
            // collapses the layout and sets readyToScroll to false.
            if (((ListView) mScrollTarget).getFirstVisiblePosition() < 2) { // 맨위에 있을 때.. 스크롤 가능
                readyToScroll = true;
            } else {
                if (((ListView) mScrollTarget).getFirstVisiblePosition() > 2) {
                    scrollTo(0, mMaxScrollY);
                }
                readyToScroll = false; // 좀 내려와 있을 때.. 스크롤안됨
            }
        } else { // 스크롤되는 놈이 리니어레이아웃 같은 개념일 때..
            // Views scrolled less than 500 px enable handling here; at 500 or more the layout
            // jumps to mMaxScrollY and handling is disabled.
            if (mScrollTarget.getScrollY() < 500) { // 상단에 있을 때..
                readyToScroll = true;
            } else {
                if (mScrollTarget.getScrollY() > 0) {
                    scrollTo(0, mMaxScrollY);
                }
                readyToScroll = false; // 뭔가 내려와 있을 때..
            }
        }
        // Declining the nested scroll means this method only captures the target and sets
        // readyToScroll; the layout's own scrolling stays in dispatchTouchEvent.
        return false;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        mNestedScrollingParentHelper.onStopNestedScroll(target);
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * OnGestureListener
     **/

    private final GestureDetector.SimpleOnGestureListener mScrollGestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Mostly horizontal drags are left to the children.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                return false;
            } else {
                int savedY = getScrollY();
                // distanceY is positive when the finger moves up, which raises the offset;
                // scrollBy passes through the clamped scrollTo.
                scrollBy(0, (int) distanceY);

                // Reports a scroll only if the offset really changed; at 300 with mMaxScrollY 300,
                // a further upward drag returns false and the event goes on to the children.
                if (savedY == getScrollY()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    };

    private final GestureDetector.SimpleOnGestureListener mFlingGestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            float absDistanceX = Math.abs(distanceX);
            float absDistanceY = Math.abs(distanceY);

            boolean bConsume = false;

            // Check to see if this is a horizontal scroll...
            if (absDistanceX > mTouchSlop && absDistanceX * .5f > absDistanceY) {
                // The touch slop, or minimum swipe distance was
                // exceeded, and this scroll was more intended to be horizontal
                // than vertical...
            } else {
                final int oldY = getScrollY();
                boolean bMoveToXAxis = false;

                if (!bMoveToXAxis) {
                    // The velocity is negated because a downward finger fling (positive velocity)
                    // must lower scrollY, and the fling is bounded to 0..mMaxScrollY.
                    mScroller.fling(
                            0, oldY,
                            0, -(int) velocityY,
                            0, 0,
                            0, mMaxScrollY
                    );
                }

                // The fling is started either way, but the event is consumed only when the layout
                // sat strictly between 0 and mMaxScrollY, so a fling at an edge still reaches the
                // children.
                if (oldY < mMaxScrollY && oldY > 0) {
                    bConsume = true;
                } else {
                    bConsume = false;
                }
            }

            return bConsume;
        }
    };

    /**
     * Each run moves the layout by the gap between the scroller's y and the current offset, then
     * posts itself again until the scroller reports it has finished.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            boolean bRunning = mScroller.computeScrollOffset();

            EbayLog.d(LOG_TAG, "computeScrollOffset = " + bRunning);
            if (bRunning) {
                final int y = mScroller.getCurrY();
                final int nowY = getScrollY();

                final int diffY = y - nowY;
                if (0 != diffY) {
                    scrollBy(0, diffY);
                }

                post(this);
            }
        }
    };

    /**
     * Quintic ease-out: f(t) = (t - 1)^5 + 1 maps 0 to 0 and 1 to 1, and 0.5 to 0.96875, so most
     * of the distance is covered early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
}
