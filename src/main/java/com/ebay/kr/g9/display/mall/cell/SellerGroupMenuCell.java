/*
 * Draws a horizontal seller-group menu: a fixed "all" text tab on the left, then a horizontally
 * scrolling row of logo buttons, one per seller group, with left and right arrow buttons laid over
 * the ends of the row. addSellerGroups rebuilds the row and a map from group sequence number to
 * menu view, with the all tab stored under -1. Taps and setSelectedSellerGroup mark one mapped
 * view selected through onSelected, and taps also report the sequence number to
 * ClickEventListener. Each arrow shows only while there is content to scroll in its direction, and
 * this is rechecked on every measure and scroll change. The cell stays invisible until a non-empty
 * group list arrives.
 */
package com.ebay.kr.g9.display.mall.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 판매자그룹 메뉴 Cell
 *
 * @see LinearLayout
 */
public class SellerGroupMenuCell extends LinearLayout {

    /**
     * Label text of the all tab; the size constants below are in dp and are converted to pixels
     * with ScreenUtils.getDP2PXValue where they are used.
     */
    private static final String All = "전체";
    private static final String backgroundColor = "#ffffff";
    private static final int TextWidth = 50;                //전체
    private static final int ImageWidth = 60;
    private static final int Height = 40;
    private static final int HorizontalPadding = 4;
    private static final int VerticalPadding = 2;
    private static final int ScrollButtonWidth = 30;

    /**
     * Maps each PPSellerGroupSeq to its logo button, with -1 for the all tab; onSelected walks its
     * values. A repeated sequence number overwrites the earlier entry, so that earlier button
     * stays in the row but is no longer selected or cleared.
     */
    private HashMap<Integer, View> seqToViewHashMap = new HashMap<Integer, View>();
    /**
     * These views are created lazily by their getters on first use. The first
     * getSellerGroupScrollContainer call in init builds the scroll view, the row and both arrows.
     */
    private LinearLayout sellerGroupLinearLayout;
    private OverScrollHorizontalScrollView sellerGroupScrollView;
    private ImageView leftScrollButton;
    private ImageView rightScrollButton;
    private RelativeLayout sellerGroupScrollContainer;
    private TextView allTextView;

    public SellerGroupMenuCell(Context context) {
        super(context);
        init();
    }

    public SellerGroupMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SellerGroupMenuCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    //##################################################################
    //## -- init
    //##################################################################

    protected void init() {
        // The all tab is added first so it sits at the left. The weighted scroll container then
        // takes the rest of the width.
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.parseColor(backgroundColor));
        setGravity(Gravity.CENTER_VERTICAL);
        allTextView = getAllTextView();
        allTextView.setSelected(true);
        addView(allTextView);
        addView(getSellerGroupScrollContainer());

        // The cell stays hidden until addSellerGroups receives at least one group.
        setVisibility(INVISIBLE);
    }

    protected RelativeLayout getSellerGroupScrollContainer() {
        if (sellerGroupScrollContainer == null) {
            sellerGroupScrollContainer = createSellerGroupScrollContainer();
        }
        return sellerGroupScrollContainer;
    }

    protected LinearLayout getSellerGroupLinearLayout() {
        if (sellerGroupLinearLayout != null) {
            return sellerGroupLinearLayout;
        }

        sellerGroupLinearLayout = createSellerGroupLinearLayout();
        return sellerGroupLinearLayout;
    }

    //##################################################################
    //## -- addSellerGroups
    //##################################################################

    /**
     * 판매자 그룹 메뉴 추가
     *
     * @param sellerGroups 판매자 그룹 정보
     */
    public void addSellerGroups(ArrayList<SellerGroupInfo> sellerGroups) {
        // The old logos and map entries are always dropped first. A null or empty list then hides
        // the whole cell and leaves the map empty, so later selection calls find nothing to
        // select.
        LinearLayout layout = getSellerGroupLinearLayout();
        layout.removeAllViews();

        seqToViewHashMap.clear();
        if (sellerGroups == null || sellerGroups.size() <= 0) {
            setVisibility(INVISIBLE);
        } else {
            // The all tab is re-registered and reselected on every rebuild, so a new list always
            // starts with "all" chosen.
            seqToViewHashMap.put(-1, allTextView);
            allTextView.setSelected(true);
            for (int idx = 0; idx < sellerGroups.size(); idx++) {
                ImageView sellerGroupButton = getSellerGroupView(sellerGroups.get(idx));
                // getSellerGroupView returns null for a null entry, and that entry is skipped
                // without adding a view or a map key.
                if (sellerGroupButton != null) {
                    seqToViewHashMap.put(sellerGroups.get(idx).PPSellerGroupSeq, sellerGroupButton);
                    layout.addView(sellerGroupButton);
                }
            }

            setVisibility(VISIBLE);
        }
    }

    //##################################################################
    //## -- onSelected
    //##################################################################

    protected void onSelected(View menu) {
        // Selects exactly the given view and clears every other mapped view. A view that is not in
        // the map leaves every mapped view unselected.
        for (View item : seqToViewHashMap.values()) {
            if (item == menu) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    //##################################################################
    //## -- ClickEventListener
    //##################################################################

    /**
     * 클릭이벤트 리스너
     *
     * <pre>
     * 선택된 판매자그룹 정보 처리를 담당할 리스너
     * </pre>
     */
    public interface ClickEventListener {
        /**
         * Receives -1 when the all tab is tapped; otherwise it receives the tapped group's
         * PPSellerGroupSeq.
         */
        void onSelectSellerGroup(int sellerGroupSeq);
    }

    private ClickEventListener clickEventListener;

    public void setClickEventListener(ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    //##################################################################
    //## -- setSelectedSellerGroup
    //##################################################################

    public void setSelectedSellerGroup(int sellerGroupSeq) {
        // Returns early while the row has no logos, for example before addSellerGroups or after an
        // empty list. A sequence number of 0 or below selects the all tab. An unknown positive
        // sequence number leaves the current selection unchanged.
        LinearLayout layout = getSellerGroupLinearLayout();
        if (layout.getChildCount() <= 0) {
            return;
        }

        if (sellerGroupSeq <= 0) {
            onSelected(allTextView);
        } else {
            if (seqToViewHashMap.containsKey(sellerGroupSeq)) {
                View curViw = seqToViewHashMap.get(sellerGroupSeq);
                onSelected(curViw);
            }
        }
    }

    //##################################################################
    //## -- ScrollButton
    //##################################################################

    protected ImageView getLeftScrollButton() {
        if (leftScrollButton != null) {
            return leftScrollButton;
        }

        // Created invisible; setScrollButtonVisibility shows it once the row has been scrolled
        // right.
        leftScrollButton = getScrollButton(R.drawable.arw2_left);
        leftScrollButton.setVisibility(INVISIBLE);
        leftScrollButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the first logo that is at least partly visible between the arrows, steps
                // one back (clamped at 0) and aligns that logo to the left. For example, if logo 3
                // is the first visible one, the view scrolls to bring logo 2 in.
                int firstVisibleIndex = getFirstVisibleSellerGroupIndex();
                if (firstVisibleIndex >= 0) {
                    int index = Math.max(0, firstVisibleIndex - 1);
                    setFirstVisibleSellerGroup(index);
                }
            }
        });

        return leftScrollButton;
    }

    protected ImageView getRightScrollButton() {
        if (rightScrollButton != null) {
            return rightScrollButton;
        }

        rightScrollButton = getScrollButton(R.drawable.arw2_right);

        rightScrollButton.setVisibility(INVISIBLE);
        rightScrollButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastVisibleIndex = getLastVisibleSellerGroupIndex();
                if (lastVisibleIndex >= 0) {
                    LinearLayout layout = getSellerGroupLinearLayout();
                    int sellerGroupCount = layout.getChildCount();
                    // Steps one logo past the last partly visible one, unless that is already the
                    // final logo, which is then simply realigned. For example, with 5 logos, a
                    // last visible index of 2 scrolls to logo 3, and a last visible index of 4
                    // stays at 4.
                    int index = lastVisibleIndex < sellerGroupCount - 1 ? lastVisibleIndex + 1 : lastVisibleIndex;
                    setLastVisibleSellerGroup(index);
                }
            }
        });

        return rightScrollButton;
    }

    //##################################################################
    //## -- createSellerGroupScrollContainer
    //##################################################################

    protected RelativeLayout createSellerGroupScrollContainer() {
        // A weight of 1 inside this horizontal LinearLayout makes the container fill the width
        // left over beside the 50dp all tab.
        RelativeLayout container = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) generateDefaultLayoutParams();
        layoutParams.weight = 1;
        container.setLayoutParams(layoutParams);
        container.addView(getSellerGroupScrollView());

        ImageView leftScrollButton = getLeftScrollButton();
        ImageView rightScrollButton = getRightScrollButton();

        // Copies the arrow's size from getScrollButton into RelativeLayout params, then pins it to
        // the left edge and centres it vertically. The arrows are added after the scroll view, so
        // they draw on top of the logos.
        RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(leftScrollButton.getLayoutParams());
        reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        reLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftScrollButton.setLayoutParams(reLayoutParams);

        container.addView(leftScrollButton);

        reLayoutParams = new RelativeLayout.LayoutParams(rightScrollButton.getLayoutParams());
        reLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightScrollButton.setLayoutParams(reLayoutParams);

        container.addView(rightScrollButton);

        return container;
    }

    //##################################################################
    //## -- getSellerGroupScrollView
    //##################################################################

    protected OverScrollHorizontalScrollView getSellerGroupScrollView() {
        // With fillViewport the row stretches to at least the viewport width. The over-scroll glow
        // applies only when the row is wider than the viewport.
        if (sellerGroupScrollView == null) {
            sellerGroupScrollView = new OverScrollHorizontalScrollView(getContext());
            sellerGroupScrollView.setHorizontalScrollBarEnabled(false);
            sellerGroupScrollView.setFillViewport(true);
            sellerGroupScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sellerGroupScrollView.setLayoutParams(layoutParams);
            // The row is the scroll view's single child, and its measured width is what the arrow
            // checks compare against the viewport.
            sellerGroupScrollView.addView(getSellerGroupLinearLayout());
        }
        return sellerGroupScrollView;
    }

    //##################################################################
    //## -- getAllTextView
    //##################################################################

    protected TextView getAllTextView() {
        // Builds a new TextView on each call; init calls it once and keeps the result in
        // allTextView. The tab is 50dp wide and fills the cell's height.
        TextView textView = new TextView(getContext());
        textView.setText(All);
        textView.setBackground(getChildBackground());
        textView.setTextColor(Color.parseColor("#282828"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = ScreenUtils.getDP2PXValue(getContext(), TextWidth);
        layoutParams.height = LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMenu(v, -1);
            }
        });

        return textView;
    }

    /**
     * The selection is updated before the listener runs, so a listener that calls
     * setSelectedSellerGroup has the final say.
     */
    protected void onClickMenu(View v, int sellerGroupSeq) {
        onSelected(v);
        if (clickEventListener != null) {
            clickEventListener.onSelectSellerGroup(sellerGroupSeq);
        }
    }

    //##################################################################
    //## -- createSellerGroupLinearLayout
    //##################################################################

    protected LinearLayout createSellerGroupLinearLayout() {
        // The row is 40dp high with a 1dp bottom margin and the same white background as the cell.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor(backgroundColor));

        MarginLayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.height = ScreenUtils.getDP2PXValue(getContext(), Height);
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 1);
        layout.setLayoutParams(layoutParams);

        return layout;
    }

    //##################################################################
    //## -- getSellerGroupView
    //##################################################################

    protected ImageView getSellerGroupView(final SellerGroupInfo sgi) {
        // A null entry yields no button, and addSellerGroups skips it.
        if (sgi == null) {
            return null;
        }

        ImageView menu = new ImageView(getContext());
        menu.setBackground(getChildBackground());
        // Padding of 4dp at the sides and 2dp at the top and bottom surrounds the logo, which
        // FIT_CENTER scales into the 60dp-wide button.
        int horizontalPadding = ScreenUtils.getDP2PXValue(getContext(), HorizontalPadding);
        int verticalPadding = ScreenUtils.getDP2PXValue(getContext(), VerticalPadding);
        menu.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // With an empty URL no image is loaded, and the button shows only its state background.
        if (!TextUtils.isEmpty(sgi.LogoImageUrl)) {
            EbayImageLoader.getInstance().displayImage(getContext(), sgi.LogoImageUrl, menu);
        }

        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = ScreenUtils.getDP2PXValue(getContext(), ImageWidth);
        layoutParams.height = LayoutParams.MATCH_PARENT;
        menu.setScaleType(ImageView.ScaleType.FIT_CENTER);
        menu.setLayoutParams(layoutParams);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured group supplies the sequence number reported for this button.
                onClickMenu(v, sgi.PPSellerGroupSeq);
            }
        });

        return menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured widths are fresh at this point, so the arrow visibility is recomputed from
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setScrollButtonVisibility();
    }

    /**
     * Compares the visibility each arrow should have with what it has, flips only the arrows that
     * differ, and returns true when any arrow changed.
     */
    protected boolean setScrollButtonVisibility() {
        boolean changed = false;
        ImageView leftScrollButton = getLeftScrollButton();
        ImageView rightScrollButton = getRightScrollButton();
        int leftVisibility = getLeftScrollButtonVisibility();
        int rightVisibility = getRightScrollButtonVisibility();
        int leftButtonVisibility = leftScrollButton.getVisibility();
        int rightButtonVisibility = rightScrollButton.getVisibility();

        if (leftButtonVisibility != leftVisibility || rightVisibility != rightButtonVisibility) {
            if (leftButtonVisibility != leftVisibility) {
                leftScrollButton.setVisibility(leftButtonVisibility == VISIBLE ? INVISIBLE : VISIBLE);
            }

            if (rightButtonVisibility != rightVisibility) {
                rightScrollButton.setVisibility(rightButtonVisibility == VISIBLE ? INVISIBLE : VISIBLE);
            }

            changed = true;
        }

        return changed;
    }

    protected int getLeftScrollButtonVisibility() {
        LinearLayout layout = getSellerGroupLinearLayout();
        OverScrollHorizontalScrollView scrollView = getSellerGroupScrollView();

        // The scroll range is the row's measured width plus the scroll view's horizontal padding,
        // minus the viewport. For example, a 500px row with no padding in a 300px viewport gives a
        // range of 200. The left arrow then shows once scrollX is above 0, and stays hidden before
        // the first measure, while the width is still 0.
        int scrollViewWidth = scrollView.getMeasuredWidth();
        int internalWidth = layout.getMeasuredWidth() + scrollView.getPaddingLeft() + scrollView.getPaddingRight();
        int scrollRange = internalWidth - scrollViewWidth;
        boolean scrollable = scrollRange > 0;

        if (scrollViewWidth <= 0 || !scrollable || scrollView.getScrollX() <= 0) {
            return INVISIBLE;
        } else {
            return VISIBLE;
        }
    }

    protected int getRightScrollButtonVisibility() {
        LinearLayout layout = getSellerGroupLinearLayout();
        OverScrollHorizontalScrollView scrollView = getSellerGroupScrollView();

        // The right arrow shows while scrollX is below the scroll range. In the 500px row and
        // 300px viewport example it shows from scrollX 0 up to 199 and hides at 200.
        int scrollViewWidth = scrollView.getMeasuredWidth();

        if (scrollViewWidth > 0) {
            int internalWidth = layout.getMeasuredWidth() + scrollView.getPaddingLeft() + scrollView.getPaddingRight();
            int scrollRange = internalWidth - scrollViewWidth;
            if (scrollRange > 0 && scrollView.getScrollX() < scrollRange) {
                return VISIBLE;
            }
        }

        return INVISIBLE;
    }

    protected StateListDrawable getChildBackground() {
        // Only the selected state has a drawable, so unselected menu items draw no background and
        // the selected one draws the highlight.
        StateListDrawable backgrounds = new StateListDrawable();
        backgrounds.addState(
                new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(getContext(), R.drawable.seller_group_menu_select_state)
        );

        return backgrounds;
    }

    protected ImageView getScrollButton(int resId) {
        // The arrow is 30dp by 40dp with a white background, so it covers the logos underneath it.
        ImageView menu = new ImageView(getContext());
        menu.setImageResource(resId);
        menu.setScaleType(ImageView.ScaleType.CENTER);
        menu.setBackgroundColor(Color.parseColor(backgroundColor));

        MarginLayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = ScreenUtils.getDP2PXValue(getContext(), ScrollButtonWidth);
        layoutParams.height = ScreenUtils.getDP2PXValue(getContext(), Height);
        menu.setLayoutParams(layoutParams);

        return menu;
    }

    /**
     * Scans from the left and returns the first logo that isVisibleSellerGroup accepts, or -1 when
     * the row is empty or no logo qualifies.
     */
    private int getFirstVisibleSellerGroupIndex() {
        LinearLayout layout = getSellerGroupLinearLayout();
        int sellerGroupCount = layout.getChildCount();
        if (sellerGroupCount <= 0) {
            return -1;
        }

        for (int idx = 0; idx < sellerGroupCount; idx++) {
            if (isVisibleSellerGroup(idx)) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * Same scan from the right end, returning the last qualifying index or -1.
     */
    private int getLastVisibleSellerGroupIndex() {
        LinearLayout layout = getSellerGroupLinearLayout();
        int sellerGroupCount = layout.getChildCount();
        if (sellerGroupCount <= 0) {
            return -1;
        }

        for (int idx = sellerGroupCount - 1; idx >= 0; idx--) {
            if (isVisibleSellerGroup(idx)) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * A logo counts as visible when it overlaps, even partly, the span from scrollX plus the left
     * arrow's width to scrollX plus the viewport minus the right arrow's width. For example, at
     * scrollX 100 with a 300px viewport and two 30px arrows the span is 130 to 370: a logo at
     * 120–180 counts, and one at 60–120 does not.
     */
    private boolean isVisibleSellerGroup(int index) {
        LinearLayout layout = getSellerGroupLinearLayout();
        OverScrollHorizontalScrollView scrollView = getSellerGroupScrollView();

        int sellerGroupCount = layout.getChildCount();
        if (sellerGroupCount <= 0 || sellerGroupCount <= index) {
            return false;
        }

        int scrollX = scrollView.getScrollX();

        // Laid-out widths are used here, so before the first layout every logo reports as not
        // visible.
        int layoutWidth = scrollView.getWidth();
        View sellerGroup = layout.getChildAt(index);

        if (sellerGroup.getVisibility() == INVISIBLE) {
            return false;
        }

        int groupLeft = sellerGroup.getLeft();
        int groupRight = sellerGroup.getRight();

        ImageView leftScrollButton = getLeftScrollButton();
        ImageView rightScrollButton = getRightScrollButton();

        int leftButtonWidth = leftScrollButton.getVisibility() == VISIBLE ? leftScrollButton.getWidth() : 0;
        int rightButtonWidth = rightScrollButton.getVisibility() == VISIBLE ? rightScrollButton.getWidth() : 0;

        if (groupRight > scrollX + leftButtonWidth && groupLeft < scrollX + layoutWidth - rightButtonWidth) {
            return true;
        }

        return false;
    }

    private void setFirstVisibleSellerGroup(int index) {
        LinearLayout layout = getSellerGroupLinearLayout();

        int sellerGroupCount = layout.getChildCount();
        if (sellerGroupCount <= 0 || sellerGroupCount <= index) {
            return;
        }

        View sellerGroup = layout.getChildAt(index);
        if (sellerGroup.getVisibility() == INVISIBLE) {
            return;
        }

        OverScrollHorizontalScrollView scrollView = getSellerGroupScrollView();
        int groupLeft = sellerGroup.getLeft();
        // Scrolls so the logo's left edge sits just right of the left arrow, except that index 0
        // scrolls fully to 0. For example, a logo with left 120px at density 2 subtracts 60px and
        // scrolls to 60; the result is clamped at 0.
        int left = Math.max(0, index > 0 ? groupLeft - ScreenUtils.getDP2PXValue(getContext(), ScrollButtonWidth) : groupLeft);
        scrollView.smoothScrollTo(left, 0);
    }

    private void setLastVisibleSellerGroup(int index) {
        LinearLayout layout = getSellerGroupLinearLayout();

        int sellerGroupCount = layout.getChildCount();
        if (sellerGroupCount <= 0 || sellerGroupCount <= index) {
            return;
        }

        View sellerGroup = layout.getChildAt(index);
        if (sellerGroup.getVisibility() == INVISIBLE) {
            return;
        }

        OverScrollHorizontalScrollView scrollView = getSellerGroupScrollView();
        int scrollViewLayoutWidth = scrollView.getWidth();
        int scrollViewScrollX = scrollView.getScrollX();

        int buttonWidth = 0;
        int groupRight = sellerGroup.getRight();
        int widthIfVisible = 0;

        // The final logo is aligned to the scroll end, including padding, with no room kept for
        // the right arrow, because that arrow hides at the end. Other logos keep room for the
        // arrow. For example, with a 300px viewport, a 60px arrow and a logo ending at 480px, the
        // view scrolls to 480 − 240 = 240.
        if (index == sellerGroupCount - 1) {
            widthIfVisible = groupRight + scrollView.getPaddingRight();
        } else {
            buttonWidth = ScreenUtils.getDP2PXValue(getContext(), ScrollButtonWidth);
            widthIfVisible = groupRight;
        }

        int layoutMargin = scrollViewLayoutWidth - buttonWidth;
        int scrollTo = Math.max(0, widthIfVisible - layoutMargin);
        scrollView.smoothScrollTo(scrollTo, 0);
    }

    /**
     * A non-static inner class, so its scroll callback can reach the enclosing cell's arrow logic.
     */
    private class OverScrollHorizontalScrollView extends HorizontalScrollView {

        public OverScrollHorizontalScrollView(Context context) {
            super(context);
        }

        public OverScrollHorizontalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public OverScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // Replaces the horizontal over-scroll limit with targetOverScroll dp in pixels, for
            // example 200dp at density 2 gives 400px; the vertical limit passes through unchanged.
            final float density = getResources().getDisplayMetrics().density;

            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, (int) (density * targetOverScroll), maxOverScrollY, isTouchEvent);
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Runs on every scroll change, including each step of smoothScrollTo and of a fling,
            // so the arrows track the position as it moves.
            setScrollButtonVisibility();
        }
    }

    //######################################################################
    //## -- constant
    //######################################################################

    private static final float targetOverScroll = 200.0F;
}
