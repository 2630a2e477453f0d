/*
 * Shows a horizontally scrolling row of menu labels with an underline under the selected one, kept
 * in step with a ViewPager. setupWithViewPager builds one label per adapter page title inside a
 * LinearLayout (MenuIndicator), which is the single child of a HorizontalScrollView
 * (MenuScrollView). Tapping a label sends a click log and switches the pager page. Page selection
 * comes back through onPageSelected to moveTo, which moves the underline and scrolls the row.
 * Scrolling and indicator work is posted to the UI thread, and MenuScrollView tracks the first
 * visible label index that the Prev and Next scrolling starts from.
 */
package com.ebay.kr.g9.layout.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;
import com.ebay.kr.g9.activity.main.widget.PagerItem;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.widget.G9TextView;

import java.util.ArrayList;

/**
 * 메인화면 상단 탭(HOME, 오늘, 핫딜, ... 등)을 보여주도록 하기 위한 레이아웃 클래스.
 */
public class ScrollMenuLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * 에러 로그 확인을 위한 TAG 이름
     */
    private static final String LOG_TAG = "MainScrollMenuLayout";

    /**
     * 선택된 탭 표시 애니메이션 지속 시간 300ms
     */
    private static final int ANIMATION_DURATION = 300;

    private ImageView ivLeftArrow, ivRightArrow;

    /**
     * 메뉴 스크롤 이동 방향<br/>
     * - 왼쪽 끝, 왼쪽 한 칸, 오른쪽 한 칸, 오른쪽 끝
     */
    private enum MenuScrollTo {
        /**
         * Left and Right scroll to the two ends of the row, while Prev and Next shift by one label
         * from the first visible one.
         */
        Left, Prev, Next, Right
    }

    /**
     * Assigned in setupWithViewPager; the labels built there read it when tapped, both to switch
     * pages and to look up the page for click logging.
     */
    protected ViewPager viewPager;

    /**
     * Holds menuIndicator as its only child, which is why code elsewhere casts getChildAt(0) to
     * LinearLayout.
     */
    protected MenuScrollView menuScrollView;

    /**
     * Owns every menu label as a direct child, so child index equals pager position for labels
     * added through setupWithViewPager.
     */
    protected MenuIndicator menuIndicator;

    /**
     * MENU 글자 폰트 크기
     */
    private int mMenuTextSize;
    /**
     * MENU 글자 색상
     */
    private ColorStateList mMenuTextColor;
    /**
     * MENU 글자 스타일
     */
    private Paint.Style mMenuTextStyle;
    /**
     * MENU 간 패딩 좌측
     */
    private int mMenuPaddingLeft;
    /**
     * MENU 간 패딩 우측
     */
    private int mMenuPaddingRight;
    /**
     * MENU 간 패딩 상단
     */
    private int mMenuPaddingTop;
    /**
     * MENU 간 패딩 하단
     */
    private int mMenuPaddingBottom;

    /**
     * 메뉴 뷰 생성과 화면 이동에 사용하는 Context
     */
    private Context context;

    /**
     * Delegates to the three-argument constructor with no attributes and default style 0.
     */
    public ScrollMenuLayout(Context context) {
        this(context, null);
    }

    public ScrollMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Kept for building MenuView instances later and for Navigator.go when a URL label is
        // tapped.
        this.context = context;


        menuScrollView = new MenuScrollView(context);
        menuIndicator = new MenuIndicator(context);

        // Placing the indicator inside the scroll view makes it the scrolled content, so its
        // children's getLeft values are offsets within the scrollable row.
        menuScrollView.addView(menuIndicator, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Six dp converted to pixels for the current density, used as horizontal padding on each
        // arrow image.
        int paddingPx = ScreenUtils.getDP2PXValue(context, 6f);

        // A generated ID lets RelativeLayout rules refer to the scroll view.
        menuScrollView.setId(AndroidCompat.generateViewId());
        if(ivLeftArrow != null) {
            ivLeftArrow.setId(AndroidCompat.generateViewId());
            // The scroll view is laid out to the right of the left arrow so the two do not
            // overlap.
            params.addRule(RelativeLayout.RIGHT_OF, ivLeftArrow.getId());
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivLeftArrow.setPadding(paddingPx, ivLeftArrow.getPaddingTop(), paddingPx, ivLeftArrow.getPaddingBottom());
            ivLeftArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveScrollTo(MenuScrollTo.Prev);
                }
            });
            addView(ivLeftArrow, leftParams);
        }
        if(ivRightArrow != null) {
            ivRightArrow.setId(AndroidCompat.generateViewId());
            // The scroll view is laid out to the left of the right arrow, so with both arrows it
            // fills the space between them.
            params.addRule(RelativeLayout.LEFT_OF, ivRightArrow.getId());
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivRightArrow.setPadding(paddingPx, ivRightArrow.getPaddingTop(), paddingPx, ivRightArrow.getPaddingBottom());
            ivRightArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveScrollTo(MenuScrollTo.Next);
                }
            });
            addView(ivRightArrow, rightParams);
        }
        // Added last so the sibling arrow rules stored in params point at views already in this
        // layout.
        addView(menuScrollView, params);
    }

    /**
     * Link ViewPager
     */
    public void setupWithViewPager(ViewPager viewPager) {

        this.viewPager = viewPager;

        // The adapter must already be set; getAdapter is called without a null check.
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        // One label per page in adapter order, so label i selects page i; labels added earlier are
        // not removed here.
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addMenuWithPager(title.toString(), i);
        }
        // Requests a redraw so the underline is repainted against the new children.
        menuIndicator.invalidate();
    }

    /**
     * Work is posted so the child bounds are read when the runnable runs on the UI thread, not at
     * call time.
     */
    public void moveScrollTo(final MenuScrollTo menuScrollTo) {
        menuIndicator.post(new Runnable() {
            @Override
            public void run() {
                if (menuScrollTo == MenuScrollTo.Left)
                    menuScrollView.smoothScrollTo(0, 0);
                else if (menuScrollTo == MenuScrollTo.Prev) {
                    // Prev scrolls so that the label just before the first visible one starts at
                    // the left edge of the row.
                    int index = menuScrollView.getFirstVisibleViewIndex();
                    LinearLayout linearLayout = (LinearLayout) menuScrollView.getChildAt(0);

                    View childView = linearLayout.getChildAt(index -1);
                    int position = childView.getLeft();
                    EbayLog.d(LOG_TAG, "prevChildView.getLeft() => " + childView.getLeft());
                    menuScrollView.smoothScrollTo(position, 0);
                }
                else if (menuScrollTo == MenuScrollTo.Next) {
                    // Next scrolls so that the label just after the first visible one starts at
                    // the left edge; for example, with first visible index 2 and label 3 at left
                    // 420px, it calls smoothScrollTo(420, 0).
                    int index = menuScrollView.getFirstVisibleViewIndex();
                    LinearLayout linearLayout = (LinearLayout) menuScrollView.getChildAt(0);

                    View childView = linearLayout.getChildAt(index +1);
                    int position = childView.getLeft();
                    EbayLog.d(LOG_TAG, "nextChildView.getLeft() => " + childView.getLeft());
                    menuScrollView.smoothScrollTo(position, 0);
                }
                else if (menuScrollTo == MenuScrollTo.Right) {
                    // Scrolling to the row's right edge goes past the maximum offset, and
                    // HorizontalScrollView clamps the target, so the row ends fully scrolled to
                    // the end.
                    View menu = menuScrollView.getChildAt(0);
                    int right = menu.getRight();
                    EbayLog.d(LOG_TAG, "realScrollViewWidth => " + right);
                    menuScrollView.smoothScrollTo(right, 0);
                } else {
                    EbayLog.w(LOG_TAG, "unsupported MenuScrollTo type");
                }
            }
        });
    }


    /**
     * Posted like moveScrollTo, so the underline and scroll use the child bounds present when the
     * runnable runs.
     */
    public void moveTo(final int position) {
        menuIndicator.post(new Runnable() {
            @Override
            public void run() {
                // The duration is passed through to animateTo, which sets the new bounds directly
                // without using it.
                menuIndicator.animateTo(position, ANIMATION_DURATION);

                EbayLog.d(LOG_TAG, "moveTo index => " + position);
                // The first two labels scroll the row back to 0. Any later valid position scrolls
                // so that label's left edge sits at the row's start; for example, position 4 with
                // left 610px calls smoothScrollTo(610, 0). A position at or past the child count
                // only goes through animateTo, which returns early.
                if (position < 2)
                    menuScrollView.smoothScrollTo(0, 0);
                else if (position < menuIndicator.getChildCount())
                    menuScrollView.smoothScrollTo(getMenuLeftOffset(position), 0);
            }
        });
    }

    /**
     * Removes every label and clears the selection to -1, so the next animateTo slides from bounds
     * (0, 0).
     */
    public void removeAllMenu() {
        menuIndicator.removeAllViews();
        menuIndicator.clearIndicatorPosition();
    }

    /**
     * Valid range is 0 to childCount - 1; with 5 labels, position 5 throws. moveTo only calls it
     * after checking position against the child count.
     */
    private int getMenuLeftOffset(int position) {
        if (position < 0 || position > menuIndicator.getChildCount() - 1) {
            throw new ArrayIndexOutOfBoundsException("position out of bound");
        }
        View view = menuIndicator.getChildAt(position);
        return view.getLeft();
    }

    /**
     * The underline move is posted, but the selected state is set right away; an out-of-range
     * position finds no view and only the posted move runs.
     */
    public void markMenu(int position) {
        moveTo(position);
        View menuView = menuIndicator.getChildAt(position);

        if (menuView != null) {
            menuView.setSelected(true);
        }
    }

    /**
     * Deselects every label and resets the indicator bounds to (0, 0), which onDraw skips because
     * right is not greater than left.
     */
    public void clearMarkMenu() {
        for (int i = 0; i < menuIndicator.getChildCount(); i++) {
            menuIndicator.getChildAt(i).setSelected(false);
        }
        menuIndicator.clearIndicatorPosition();
    }

    /**
     * Adds a new tab item with the supplied <strong>menu</strong> text for the given pager <strong>position</strong>.<br/>
     * Note: This method needs to be used after the ViewPager has had it's PagerAdapter set.
     * @param menuText A {@link String} to display on screen.
     * @param position {@link ViewPager} item index.
     */
    private void addMenuWithPager(String menuText, final int position) {
        // Built with no URL, so createMenuView adds no navigation listener and the pager listener
        // below is the only click action.
        View menuView = createMenuView(menuText, null);
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging runs before the page switch; setCurrentItem then leads to onPageSelected
                // and the underline move if this layout is registered as the pager's listener.
                pdsClickLogging(position);
                viewPager.setCurrentItem(position);
            }
        });

        menuIndicator.addView(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Add menu
     * @param menuText A {@link String} to display on screen.
     */
    public void addMenu(String menuText, final String url) {
        // A URL label navigates on tap rather than switching pages; invalidate redraws the
        // underline against the changed children.
        View menuView = createMenuView( menuText, url);
        menuIndicator.addView(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuIndicator.invalidate();
    }

    /**
     * Adds a caller-built view as a label with explicit size, keeping the same child-index order
     * as the other adders.
     */
    public void addMenu(View menuView, int width, int height) {

        menuIndicator.addView(menuView, width, height);
        menuIndicator.invalidate();
    }

    /**
     * Same as the sized overload, but takes LinearLayout parameters so weights or margins can be
     * passed.
     */
    public void addMenu(View menuView, android.widget.LinearLayout.LayoutParams layoutParams) {

        menuIndicator.addView(menuView, layoutParams);
        menuIndicator.invalidate();
    }

    /**
     * A null or empty URL leaves the label with no click listener, so callers may attach their
     * own, as addMenuWithPager does.
     */
    public View createMenuView(String menuText, final String url) {

        MenuView menuView = new MenuView(context);
        menuView.setMenuText(menuText);

        if (!TextUtils.isEmpty(url)) {
            menuView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator navigator = Navigator.getInstance();
                    // The stored context is passed so the navigator can start the destination from
                    // this view's context.
                    navigator.go(url, context);
                }
            });
        }

        return menuView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Keeps the underline and scroll position following the pager when the page changes by swipe
     * or by setCurrentItem.
     */
    @Override
    public void onPageSelected(int position) {
        moveTo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    private class MenuScrollView extends HorizontalScrollView
    {
        /**
         * Index of the leftmost label whose on-screen left edge is at x >= 0; updated on every
         * scroll and read by Prev and Next.
         */
        private int firstVisibleViewIndex = 0;

        public MenuScrollView(Context context)
        {
            super(context);
            setSmoothScrollingEnabled(true);
            setHorizontalScrollBarEnabled(false);
        }

        /**
         * Scans labels from the left and records the first one whose screen x is not negative. For
         * example, after scrolling 150px with labels at 0, 120 and 260, label 0 is at -150 and
         * label 1 at -30, so index 2 is stored. If none qualifies, the old value is kept.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt)
        {
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            final int menuCount = linearLayout.getChildCount();
            for (int i = 0; i < menuCount; i++)
            {
                int[] location = new int[2];
                View firstChild = linearLayout.getChildAt(i);
                firstChild.getLocationOnScreen(location);

                if (location[0] >= 0) {
                    EbayLog.d(LOG_TAG, "firstVisibleViewIndex => " + i);
                    setFirstVisibleViewIndex(i);
                    break;
                }
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }

        /**
         * Runs on each scroll animation step and picks a state from the scroll offset. Under 10px
         * counts as the left end. A visible right edge within 100px of the content width counts as
         * the right end. For example, width 1080, range 1500 and scrollX 350 give 1430 > 1400, the
         * right end.
         */
        @Override
        public void computeScroll() {
            super.computeScroll();
            // The left check is tested first, so content that fits without scrolling (scrollX 0)
            // is always treated as the left end.
            if (getScrollX() < 10){
                if(ivLeftArrow != null) {
                    ivLeftArrow.setVisibility(View.GONE);
                }
                EbayLog.d(LOG_TAG, "left");
            } else if (getScrollX() + getWidth() > computeHorizontalScrollRange() - 100){
                if(ivRightArrow != null) {
                    ivRightArrow.setVisibility(View.GONE);
                }
                EbayLog.d(LOG_TAG, "right");
            } else {
                if(ivLeftArrow != null) {
                    ivLeftArrow.setVisibility(View.VISIBLE);
                }
                if(ivRightArrow != null) {
                    ivRightArrow.setVisibility(View.VISIBLE);
                }
                EbayLog.d(LOG_TAG, "middle");
            }
        }

        public void setFirstVisibleViewIndex(int index)
        {
            this.firstVisibleViewIndex = index;
        }

        public int getFirstVisibleViewIndex()
        {
            return this.firstVisibleViewIndex;
        }
    }


    /**
     * Lays out the labels in a row and draws the selected underline itself, which is why
     * setWillNotDraw(false) is needed in its constructor.
     */
    private class MenuIndicator extends LinearLayout
    {
        /**
         * 에러 로그 확인을 위한 TAG 이름
         */
        private static final String LOG_TAG = "MenuIndicator";

        private ImageView ivLeftArrow;

        private ImageView ivRightView;

        private ValueAnimator mCurrentAnimator;

        private int mSelectedIndicatorHeight;

        /**
         * Index of the underlined label, or -1 after clearIndicatorPosition; animateTo uses it to
         * find the bounds to start from.
         */
        private int mSelectedPosition = 0;

        /**
         * Underline left and right in this view's pixels; -1 marks no bounds yet, and onDraw draws
         * only when left >= 0 and right > left.
         */
        private int mIndicatorLeft = -1;

        private int mIndicatorRight = -1;

        /**
         * Fraction from 0 to 1 of the way toward the next label; animateTo resets it to 0, and
         * updateIndicatorPosition blends toward the next label only when it is above 0.
         */
        private float mSelectionOffset;

        /**
         * Bounds of the previously selected label, or 0 when the selection was cleared; compared
         * with the target to decide whether anything changes.
         */
        private int startLeft = 0;

        private int startRight = 0;

        private boolean useLeftArrow = false;
        private boolean useRightArrow = false;

        /**
         * Default paint whose color is changed only through setSelectedIndicatorColor.
         */
        private final Paint mSelectedIndicatorPaint = new Paint();

        public MenuIndicator(Context context)
        {
            super(context);

            // LinearLayout skips onDraw by default, so this is required for the underline to be
            // painted.
            setWillNotDraw(false);
        }

        /**
         * Redraws only when the color actually changes, avoiding extra invalidation for repeated
         * calls.
         */
        public void setSelectedIndicatorColor(int color)
        {
            // Make sure that the view is re-drawn
            if (mSelectedIndicatorPaint.getColor() != color)
            {
                mSelectedIndicatorPaint.setColor(color);
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * Sets the underline thickness in pixels, measured up from the bottom edge; a height of 0
         * gives a rectangle of no height.
         */
        public void setSelectedIndicatorHeight(int height) {
            if (mSelectedIndicatorHeight != height) {
                mSelectedIndicatorHeight = height;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        /**
         * Bounds (0, 0) count as empty in onDraw; -1 makes the next animateTo start from 0 and
         * makes updateIndicatorPosition return early.
         */
        public void clearIndicatorPosition() {
            setIndicatorPosition(0, 0);
            mSelectedPosition = -1;
        }

        /**
         * Stores the new bounds and schedules a redraw on the next animation frame only when
         * either edge differs, so repeated calls with the same bounds cost nothing.
         */
        private void setIndicatorPosition(int left, int right) {
            EbayLog.d(LOG_TAG, "setIndicatorPosition : mIndicatorLeft => " + mIndicatorLeft + ", mIndicatorRight => " + mIndicatorRight + ", left => " + left + ", right => " + right);
            if (left != mIndicatorLeft || right != mIndicatorRight) {
                // If the indicator's left/right has changed, invalidate
                mIndicatorLeft = left;
                mIndicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        public void animateTo(int position, int duration) {

            setVisibility(View.VISIBLE);

            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            }

            // An index with no child (out of range or labels not yet added) leaves the selection
            // and underline unchanged.
            View targetView = this.getChildAt(position);
            if (targetView == null)
                return;

            int targetLeft = targetView.getLeft();
            int targetRight = targetView.getRight();

            // With no current selection the start bounds are (0, 0); otherwise they come from the
            // currently selected label.
            if (mSelectedPosition <= -1) {
                startLeft = 0;
                startRight = 0;
            } else {
                View startView = this.getChildAt(mSelectedPosition);
                startLeft = startView.getLeft();
                startRight = startView.getRight();
            }

            EbayLog.d(LOG_TAG, "startLeft => " + startLeft + ", targetLeft => " + targetLeft + ", startRight => " + startRight + ", targetRight => " + targetRight);

            // When start and target bounds match, position and offset are left as they are, so
            // reselecting the same label changes nothing.
            if (startLeft != targetLeft ||
                    startRight != targetRight) {

                setIndicatorPosition(targetLeft, targetRight);

                mSelectedPosition = position;
                mSelectionOffset = 0f;
            }

        }

        private int lerp(int startValue, int endValue, float fraction) {
            return startValue + Math.round(fraction * (endValue - startValue));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            EbayLog.d(LOG_TAG, "onLayout : mIndicatorLeft => " + mIndicatorLeft + ", mIndicatorRight => " + mIndicatorRight);


            // If we've been layed out, update the indicator position
            if (mCurrentAnimator != null && mCurrentAnimator.isRunning() && mSelectedPosition >= 0) {
                final ValueAnimator animator = mCurrentAnimator;
                long duration = animator.getDuration();
                // The remaining time is the unplayed fraction of the animator's duration; for
                // example, 300ms at fraction 0.4 leaves 180ms.
                animateTo(mSelectedPosition,
                        Math.round((1 - animator.getAnimatedFraction()) * duration));
            } else
                updateIndicatorPosition();
        }

        private void updateIndicatorPosition() {

            EbayLog.d(LOG_TAG, "updateIndicatorPosition : mIndicatorLeft => " + mIndicatorLeft + ", mIndicatorRight => " + mIndicatorRight);

            // A cleared selection (-1) or an index past the last menu returns here, so the indicator
            // keeps whatever bounds it already has.
            if (mSelectedPosition >= getChildCount() || mSelectedPosition < 0)
                return;

            final View selectedTitle = this.getChildAt(mSelectedPosition);
            int left, right;

            // A label with zero width has not been laid out yet, so the bounds become -1 and
            // nothing is drawn until a later layout gives it a size.
            if (selectedTitle != null && selectedTitle.getWidth() > 0) {

                left = selectedTitle.getLeft();
                right = selectedTitle.getRight();

                if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                    // Draw the selection partway between the tabs
                    View nextTitle = this.getChildAt(mSelectedPosition + 1);
                    // A linear blend toward the next label; with offset 0.25, left 100 and next
                    // left 300 it gives 0.25 * 300 + 0.75 * 100 = 150.
                    left = (int) (mSelectionOffset * nextTitle.getLeft() +
                            (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * nextTitle.getRight() +
                            (1.0f - mSelectionOffset) * right);
                }
            } else
                left = right = -1;

            setIndicatorPosition(left, right);
        }

        @Override
        public void onDraw(Canvas canvas) {

            super.onDraw(canvas);

            EbayLog.d(LOG_TAG, "onDraw : mIndicatorLeft => " + mIndicatorLeft + ", mIndicatorRight => " + mIndicatorRight);

            // Thick colored underline below the current selection
            if (mIndicatorLeft >= 0 && mIndicatorRight > mIndicatorLeft) {
                // The bar spans the label's horizontal bounds and the bottom
                // mSelectedIndicatorHeight pixels of this view.
                canvas.drawRect(mIndicatorLeft, getHeight() - mSelectedIndicatorHeight,
                        mIndicatorRight, getHeight(), mSelectedIndicatorPaint);
            }
        }
    }

    /**
     * 상단 탭 바에 메뉴 텍스트를 출력하는 라벨 뷰. G9TextView 사용.
     */
    private class MenuView extends G9TextView {
        /**
         * Pixel width of the label's text bounds under the current paint, set by setMenuText; it
         * stays 0 when no text is given.
         */
        private int menuWidth = 0; //메뉴 텍스트 폭(px)

        public MenuView(Context context) {
            super(context);
            init();
        }

        /**
         * Style, size and padding come from the enclosing layout's fields, so every label shares
         * them, and the size is applied in raw pixels.
         */
        private void init() {
            setGravity(Gravity.CENTER);
            setTextColor(mMenuTextColor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);
            setPadding(mMenuPaddingLeft, mMenuPaddingTop, mMenuPaddingRight, mMenuPaddingBottom);
        }

        /**
         * 메뉴 내부의 텍스트 라벨 설정 및 사이즈 결정을 위한 텍스트 크기 계산
         * @param menuText
         */
        public void setMenuText(String menuText) {

            // A null or empty text leaves the view without text and menuWidth unchanged.
            if(!TextUtils.isEmpty(menuText)) {
                setText(menuText);

                Rect rect = new Rect();
                Paint textPaint = getPaint();
                // Measures with the paint after setText and after init has set the text size, so
                // the width matches the size the label draws at.
                textPaint.getTextBounds(menuText, 0, menuText.length(), rect);

                menuWidth = rect.width();
            }
        }

        /**
         * The TextView-measured width is kept and the height is forced to the parent's offered
         * height, so every label fills the row's height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

            // 높이는 부모 높이를 그대로 사용
            int height = parentHeight;
            setMeasuredDimension(getMeasuredWidth(), height);
        }

        /*
         * Approximate the width of the widget in pixel.
         */
        private float approximateWidth() {
            // Text width plus left and right padding; for example, 120px of text with 16px padding
            // on each side gives 152.
            return menuWidth + mMenuPaddingLeft + mMenuPaddingRight;
        }
    }

    /**
     * 탭 클릭 시 PDS 트래커 로그 전송.
     */
    protected void pdsClickLogging(int position) {
        Urls urls = Urls.getInstance();
        // Requires the pager adapter to be a MainPagerAdapter whose item list follows the same
        // order as the labels.
        MainPagerAdapter pagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
        ArrayList<PagerItem> pagerList = pagerAdapter.getPagerItemList();
        PagerItem item = pagerList.get(position);
        String pageUrl = item.extras.getString("HOME_URL");
        if (pageUrl.equals(Urls.getUrlFromPath(urls.HomeMainUrl))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.HomeMainUrl), "click", "300000005", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.G9Today))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.G9Today), "click", "300000006", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.HotDealBestUrl))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.HotDealBestUrl), "click", "300000007", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.GlobalMainUrl))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.GlobalMainUrl), "click", "300000010", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.MallMainUrl))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.MallMainUrl), "click", "300000015", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.CPPUrl + "/2"))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.CPPUrl + "/2"), "click", "300000020", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.CPPUrl + "/3"))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.CPPUrl + "/3"), "click", "300000021", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.DealHistory))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.DealHistory), "click", "300000022", "link",
                    null);
        } else if (pageUrl.equals(Urls.getUrlFromPath(urls.Benefit))) {
            PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.Benefit), "click", "300000023", "link",
                    null);
        }
    }
}
