/*
 * Builds a horizontally scrolling strip of text tabs that follows a ViewPager and draws a thin
 * underline beneath the selected tab. The outer RelativeLayout holds a HorizontalScrollView whose
 * only child is a LinearLayout; that LinearLayout lays out the tab views and also paints the
 * underline. Optional arrow image views can sit on either side. setupWithViewPager must run before
 * any page event or tab click, because those paths read the stored pager and cast its adapter to
 * MainPagerAdapter. A selection from onPageSelected or markMenu goes through moveTo, which posts
 * both the underline move and the scroll so they read child positions after the pending layout
 * pass.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;
import com.ebay.kr.g9.activity.main.widget.PagerItem;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONObject;

/**
 * MenuScrollView와 MenuIndicator 클래스를 이용해 구현한 메뉴 레이아웃.
 * View의 index에 따라 menu indicator view의 변경이 가능하며, ScrollView로
 * 사용자가 view를 slide 할 수 있다.
 */
public class MainScrollMenuLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
	private final static String LOG_TAG = "MainScrollMenuLayout";
	/**
	 * Duration in milliseconds that moveTo hands to MenuIndicator.animateTo.
	 */
	private static final int ANIMATION_DURATION = 300;
	/**
	 * Every use of the arrows is guarded by a null check. When an arrow is present, a click
	 * scrolls the strip by one tab, and MenuScrollView.computeScroll hides or shows it.
	 */
	private ImageView ivLeftArrow;
	private ImageView ivRightArrow;

	/**
	 * menuIndicator is added as this scroll view's only child, and later code relies on
	 * getChildAt(0) being that LinearLayout.
	 */
	protected MenuScrollView menuScrollView;
	protected MenuIndicator menuIndicator;
	/**
	 * Null until setupWithViewPager stores it, so tab clicks and onPageSelected need that call
	 * first.
	 */
	protected ViewPager viewPager;

	/**
	 * Tab style values are read once in the constructor and applied to every MenuItemView by
	 * initStyle. Top and bottom padding keep their default of zero.
	 */
	private ColorStateList mMenuTextColor;
	private int mMenuTextSize;
	private Paint.Style mMenuTextStyle;
	private int mMenuPaddingLeft;
	private int mMenuPaddingTop;
	private int mMenuPaddingRight;
	private int mMenuPaddingBottom;
	private Context context;

	public MainScrollMenuLayout(Context context) {
		this(context, null);
	}

	public MainScrollMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads the tab style resources, nests the indicator inside the scroll view, then adds the
	 * arrows and the scroll view with RelativeLayout rules. The scroll view is added last, after
	 * the arrow ids its RIGHT_OF and LEFT_OF rules point to have been generated.
	 */
	public MainScrollMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		mMenuTextColor = getResources().getColorStateList(R.color.main_tab_text);
		mMenuTextSize = getResources().getDimensionPixelSize(R.dimen.main_tab_text_size);
		mMenuPaddingLeft = mMenuPaddingRight = getResources().getDimensionPixelSize(R.dimen.main_tab_padding);

		menuScrollView = new MenuScrollView(context);
		menuIndicator = new MenuIndicator(context);
		menuScrollView.addView(menuIndicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams menuScrollViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// left arrow layout
		RelativeLayout.LayoutParams leftArrowViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		// right arrow layout
		RelativeLayout.LayoutParams rightArrowViewParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		// Arrow touch padding of 6dp, converted to pixels for this screen's density.
		int paddingSize = ScreenUtils.getDP2PXValue(context, 6.0f);

		// The generated id lets RelativeLayout rules refer to this view.
		menuScrollView.setId(AndroidCompat.generateViewId());

		// When a left arrow exists, the strip is anchored to its right and a click steps back one
		// tab.
		if (ivLeftArrow != null) {
			ivLeftArrow.setId(AndroidCompat.generateViewId());
			menuScrollViewParams.addRule(RelativeLayout.RIGHT_OF, ivLeftArrow.getId());
			leftArrowViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ivLeftArrow.setPadding(paddingSize, ivLeftArrow.getPaddingTop(),
					paddingSize, ivLeftArrow.getPaddingBottom());
			ivLeftArrow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					moveScrollTo(MenuScrollTarget.Prev);
				}
			});
			addView(ivLeftArrow, leftArrowViewParams);
		}
		// When a right arrow exists, the strip ends to its left and a click steps forward one tab.
		if (ivRightArrow != null) {
			ivRightArrow.setId(AndroidCompat.generateViewId());
			menuScrollViewParams.addRule(RelativeLayout.LEFT_OF, ivRightArrow.getId());
			rightArrowViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivRightArrow.setPadding(paddingSize, ivRightArrow.getPaddingTop(),
					paddingSize, ivRightArrow.getPaddingBottom());
			ivRightArrow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					moveScrollTo(MenuScrollTarget.Next);
				}
			});
			addView(ivRightArrow, rightArrowViewParams);
		}
		addView(menuScrollView, menuScrollViewParams);
	}

	/**
	 * Adds one tab per looping item, titled by getPageTitle; a tab click logs the event and sets
	 * the pager to that index. The adapter must be a MainPagerAdapter or the cast throws, and a
	 * null title throws at toString. Existing tabs are kept, so call removeAllMenu before
	 * rebuilding. This does not register the layout as a page change listener.
	 */
	public void setupWithViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		int size = ((MainPagerAdapter) adapter).getLoopingItemCount();
		for (int i = 0; i < size; i++) {
			CharSequence menuName = adapter.getPageTitle(i);
			addMenuWithPager(menuName.toString(), i);
		}
		menuIndicator.invalidate();
	}

	/**
	 * Left and Right jump to the strip's ends. Prev and Next step one tab from the first visible
	 * tab.
	 */
	private enum MenuScrollTarget {
		Left, Prev, Next, Right
	}

	/**
	 * Posted so child positions are read after layout. Prev and Next use the index that
	 * onScrollChanged last recorded. Prev needs a tab before that one and Next a tab after it,
	 * since getChildAt returns null outside the range.
	 */
	public void moveScrollTo(final MenuScrollTarget target) {
		menuIndicator.post(new Runnable() {
			@Override
			public void run() {
				if (target == MenuScrollTarget.Left) {
					menuScrollView.smoothScrollTo(0, 0);
				} else if (target == MenuScrollTarget.Prev) {
					int firstVisibleViewIndex = menuScrollView.getFirstVisibleIndex();
					LinearLayout firstViewGroup = (LinearLayout) menuScrollView.getChildAt(0);
					View prevChildView = firstViewGroup.getChildAt(firstVisibleViewIndex - 1);
					int prevViewLeftLocation = prevChildView.getLeft();
					EbayLog.d(LOG_TAG, "prevChildView.getLeft() => " + prevChildView.getLeft());
					menuScrollView.smoothScrollTo(prevViewLeftLocation, 0);
				} else if (target == MenuScrollTarget.Next) {
					int firstVisibleViewIndex = menuScrollView.getFirstVisibleIndex();
					LinearLayout firstViewGroup = (LinearLayout) menuScrollView.getChildAt(0);
					View nextChildView = firstViewGroup.getChildAt(firstVisibleViewIndex + 1);
					int nextViewLeftLocation = nextChildView.getLeft();
					EbayLog.d(LOG_TAG, "nextChildView.getLeft() => " + nextChildView.getLeft());
					menuScrollView.smoothScrollTo(nextViewLeftLocation, 0);
				} else if (target == MenuScrollTarget.Right) {
					// The content's right edge is larger than the maximum scroll, and
					// smoothScrollTo clamps it, so the strip lands at its end.
					int realScrollViewWidth = menuScrollView.getChildAt(0).getRight();
					EbayLog.d(LOG_TAG, "realScrollViewWidth => " + realScrollViewWidth);
					menuScrollView.smoothScrollTo(realScrollViewWidth, 0);
				} else {
					EbayLog.w(LOG_TAG, "unsupported MenuScrollTo type");
				}
			}
		});
	}

	/**
	 * Moves the underline to the tab, then scrolls so that tab sits at the strip's left edge.
	 * Index 0 or 1 scrolls to the start instead: index 1 goes to x=0, while index 4 goes to tab
	 * 4's left. An index at or past the child count only reaches animateTo, which returns on the
	 * missing child.
	 */
	public void moveTo(final int index) {
		menuIndicator.post(new Runnable() {
			@Override
			public void run() {
				menuIndicator.animateTo(index, ANIMATION_DURATION);
				EbayLog.d(LOG_TAG, "moveTo index => " + index);

				if (index < 2) {
					menuScrollView.smoothScrollTo(0, 0);
				} else if (index < menuIndicator.getChildCount()) {
					menuScrollView.smoothScrollTo(getMenuLeftOffset(index), 0);
				}
			}
		});
	}

	/**
	 * Resetting the indicator also clears the selection, so the next animateTo starts from a
	 * zero-width bar.
	 */
	public void removeAllMenu() {
		menuIndicator.removeAllViews();
		menuIndicator.reset();
	}

	/**
	 * A tab's left in the indicator is used as the scroll x that brings it to the strip's start.
	 * Out-of-range positions throw; moveTo checks the upper bound before calling.
	 */
	private int getMenuLeftOffset(int position) {
		if (position < 0 || position > menuIndicator.getChildCount() - 1) {
			throw new ArrayIndexOutOfBoundsException("position out of bound");
		}
		return menuIndicator.getChildAt(position).getLeft();
	}

	/**
	 * The selected state is set at once while the underline move is posted. Other tabs keep their
	 * state, so use clearMarkMenu to unselect them.
	 */
	public void markMenu(int index) {
		moveTo(index);
		View view = menuIndicator.getChildAt(index);
		if (view != null) {
			view.setSelected(true);
		}
	}

	/**
	 * Unselects every tab and drops the underline, leaving no selected index.
	 */
	public void clearMarkMenu() {
		for (int index = 0; index < menuIndicator.getChildCount(); index++) {
			menuIndicator.getChildAt(index).setSelected(false);
		}
		menuIndicator.reset();
	}

	/**
	 * The captured index is the adapter position, and the click is logged before the page
	 * switches.
	 */
	private void addMenuWithPager(String menuText, final int index) {
		View childView = createMenuView(menuText, null);
		childView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pdsClickLogging(index);
				viewPager.setCurrentItem(index);
			}
		});

		menuIndicator.addView(childView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Tapping opens linkUrl through Navigator. A null or empty link gets no click listener.
	 */
	public void addMenu(String menuText, final String linkUrl) {
		View childView = createMenuView(menuText, linkUrl);

		menuIndicator.addView(childView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		menuIndicator.invalidate();
	}

	public void addMenu(View childView, int width, int height) {
		menuIndicator.addView(childView, width, height);
		menuIndicator.invalidate();
	}

	public void addMenu(View childView, LinearLayout.LayoutParams layoutParams) {
		menuIndicator.addView(childView, layoutParams);
		menuIndicator.invalidate();
	}

	/**
	 * Empty text leaves the new view's text unset, because setMenuText returns early.
	 */
	public View createMenuView(String menuText, final String linkUrl) {
		MenuItemView menuItemView = new MenuItemView(context);
		menuItemView.setMenuText(menuText);
		if (!TextUtils.isEmpty(linkUrl)) {
			menuItemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.getInstance().go(linkUrl, context);
				}
			});
		}
		return menuItemView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The modulo maps pager positions onto tabs: position 7 with 5 looping items selects tab 2. A
	 * count of zero throws ArithmeticException.
	 */
	@Override
	public void onPageSelected(int position) {
		moveTo(position % ((MainPagerAdapter) viewPager.getAdapter()).getLoopingItemCount());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Reads the HOME_URL extra of the item at position and compares it with each known home URL. A
	 * match sends a click event with that URL's own code, and a URL matching none sends nothing. A
	 * missing HOME_URL makes equals throw.
	 */
	protected void pdsClickLogging(int position) {
		Urls urls = Urls.getInstance();
		MainPagerAdapter adapter = (MainPagerAdapter)viewPager.getAdapter();
		String url = ((PagerItem) adapter.getPagerItemList().get(position)).extras.getString("HOME_URL");

		if (url.equals(Urls.getUrlFromPath(urls.HomeMainUrl))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.HomeMainUrl), "click", "300000005", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.G9Today))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.G9Today), "click", "300000006", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.HotDealBestUrl))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.HotDealBestUrl), "click", "300000007", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.GlobalMainUrl))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.GlobalMainUrl), "click", "300000010", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.MallMainUrl))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.MallMainUrl), "click", "300000015", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.CPPUrl + "/2"))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.CPPUrl + "/2"), "click", "300000020", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.CPPUrl + "/3"))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.CPPUrl + "/3"), "click", "300000021", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.DealHistory))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.DealHistory), "click", "300000022", "link", (JSONObject) null);
		} else if (url.equals(Urls.getUrlFromPath(urls.Benefit))) {
			PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(urls.Benefit), "click", "300000023", "link", (JSONObject) null);
		}
	}

	/**
	 * A LinearLayout of tab views that also draws the underline between indicatorLeft and
	 * indicatorRight.
	 */
	private class MenuIndicator extends LinearLayout {
		/**
		 * Fraction from 0 to 1 toward the next tab, blended in updateIndicatorPosition. animateTo
		 * resets it to 0.
		 */
		private float indicatorOffset;
		/**
		 * -1 means no tab is selected; reset sets it.
		 */
		private int selectedIndex = 0;
		/**
		 * -1 draws nothing, since onDraw needs left >= 0 and right > left.
		 */
		private int indicatorLeft = -1;
		private int indicatorRight = -1;
		private int startLeft = 0;
		private int startRight = 0;
		private int indicatorHeight;
		private ValueAnimator animator;
		private boolean isAnimating = false;
		private boolean isDirty = false;
		private final Paint indicatorPaint;

		public MenuIndicator(Context context) {
			super(context);
			indicatorPaint = new Paint();
			// The bar is 2dp tall.
			indicatorHeight = ScreenUtils.getDP2PXValue(context, 2);

			// Without this, LinearLayout skips onDraw and no underline would appear.
			setWillNotDraw(false);
		}

		/**
		 * Zero left and right fail the right > left check, so the bar disappears.
		 */
		public void reset() {
			setIndicatorPosition(0, 0);
			selectedIndex = -1;
		}

		/**
		 * Invalidates only when the bounds change, on the next animation frame.
		 */
		private void setIndicatorPosition(int left, int right) {
			EbayLog.d("MenuIndicator", "setIndicatorPosition : mIndicatorLeft => " + indicatorLeft
					+ ", mIndicatorRight => " + indicatorRight
					+ ", left => " + left
					+ ", right => " + right);
			if (left != indicatorLeft || right != indicatorRight) {
				indicatorLeft = left;
				indicatorRight = right;

				ViewCompat.postInvalidateOnAnimation(this);
			}
		}

		/**
		 * Puts the underline under the tab at index at once and records it as selected. If the
		 * bounds match the current tab's, such as when the same tab is picked again, nothing
		 * changes. The view becomes visible even when index has no child.
		 */
		public void animateTo(int index, int duration) {
			setVisibility(View.VISIBLE);
			final boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;

			final View targetView = getChildAt(index);
			if (targetView == null) {
				return;
			}
			final int targetLeft = targetView.getLeft();
			final int targetRight = targetView.getRight();

			// With no selection the start is taken as 0,0. Tab 0 still moves the bar, since its
			// right edge is above 0.
			if(selectedIndex <= -1) {
				startLeft = startRight = 0;
			} else {
				final View startView = getChildAt(selectedIndex);
				startLeft = startView.getLeft();
				startRight = startView.getRight();
			}

			EbayLog.d("MenuIndicator", "startLeft => " + startLeft
					+ ", targetLeft => " + targetLeft
							+ ", startRight => " + startRight
					+ ", targetRight => " + targetRight);

			if (startLeft != targetLeft || startRight != targetRight) {
				setIndicatorPosition(targetLeft, targetRight);
				selectedIndex = index;

				indicatorOffset = 0f;
			}
		}

		/**
		 * Tab bounds are known only after layout, so the bar is placed again from the selected
		 * tab's new bounds.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			EbayLog.d("MenuIndicator", "onLayout : mIndicatorLeft => " + indicatorLeft
					+ ", mIndicatorRight => " + indicatorRight);

			if (animator != null && animator.isRunning() && selectedIndex >= 0) {
				// While animating, move again to the selected index with the remaining time
				long duration = animator.getDuration();
				// Restarts toward the same tab with the time left: 300 ms at 0.4 done gives 180.
				animateTo(selectedIndex, Math.round(duration * (1f - animator.getAnimatedFraction())));
			} else {
				updateIndicatorPosition();
			}


		}

		/**
		 * Example: with offset 0.25, the current tab at 100..180 and the next at 180..300, left =
		 * 0.25*180 + 0.75*100 = 120 and right = 0.25*300 + 0.75*180 = 210. An out-of-range
		 * selection returns without change.
		 */
		private void updateIndicatorPosition() {
			EbayLog.d("MenuIndicator", "updateIndicatorPosition : mIndicatorLeft => " + indicatorLeft
					+ ", mIndicatorRight => " + indicatorRight);

			if (selectedIndex > getChildCount() - 1 || selectedIndex < 0) {
				return;
			}
			final View selectedTitleView = getChildAt(selectedIndex);
			int left, right;

			if (selectedTitleView != null && selectedTitleView.getWidth() > 0) {
				left = selectedTitleView.getLeft();
				right = selectedTitleView.getRight();

				if (indicatorOffset > 0f && selectedIndex < getChildCount() - 1) {
					View nextTitleView = getChildAt(selectedIndex + 1);
					left = (int)(indicatorOffset * nextTitleView.getLeft() +
							(1.0f - indicatorOffset) * left);
					right = (int)(indicatorOffset * nextTitleView.getRight() +
							(1.0f - indicatorOffset) * right);
				}
			} else {
				// A tab not yet measured to a nonzero width hides the bar.
				left = right = -1;
			}

			setIndicatorPosition(left, right);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			EbayLog.d("MenuIndicator", "onDraw : mIndicatorLeft => " + indicatorLeft
					+ ", mIndicatorRight => " + indicatorRight);

			// The bar spans the bottom indicatorHeight pixels of the strip.
			if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
				canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight,
						indicatorRight, getHeight(), indicatorPaint);
			}
		}
	}

	/**
	 * A centered, styled text tab whose height fills the strip.
	 */
	private class MenuItemView extends G9TextView {
		private int textWidth = 0;

		public MenuItemView(Context context) {
			super(context);
			initStyle();
		}

		private void initStyle() {
			this.setGravity(Gravity.CENTER);
			this.setTextColor(mMenuTextColor);
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);
			this.setPadding(mMenuPaddingLeft, mMenuPaddingTop, mMenuPaddingRight, mMenuPaddingBottom);
		}

		/**
		 * Null or empty text is ignored. Otherwise textWidth stores the width of the text's pixel
		 * bounds.
		 */
		public void setMenuText(String menuText) {
			if (TextUtils.isEmpty(menuText)) {
				return;
			}
			setText(menuText);

			Rect bounds = new Rect();
			getPaint().getTextBounds(menuText, 0, menuText.length(), bounds);
			textWidth = bounds.width();
		}

		/**
		 * Width comes from normal TextView measuring, but height is forced to the spec size so
		 * every tab spans the strip's full height whatever its text height.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			setMeasuredDimension(getMeasuredWidth(), heightSize);
		}

	}

	/**
	 * Records the first visible tab for Prev and Next, and toggles the arrows as scrolling
	 * proceeds.
	 */
	private class MenuScrollView extends HorizontalScrollView {

		private int firstVisibleIndex = 0;

		public MenuScrollView(Context context) {
			super(context);
			this.setSmoothScrollingEnabled(true);
			setHorizontalScrollBarEnabled(false);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			LinearLayout firstViewGroup = (LinearLayout) getChildAt(0);
			int childCount = firstViewGroup.getChildCount();

			for (int index = 0; index < childCount; index++) {
				View v = firstViewGroup.getChildAt(index);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				if (x >= 0) {
					EbayLog.d("MainScrollMenuLayout", "firstVisibleViewIndex => " + index);
					setFirstVisibleIndex(index);
					break;
				}
			}

			super.onScrollChanged(l, t, oldl, oldt);
		}

		@Override
		public void computeScroll() {
			super.computeScroll();
			int scrollGap = 100;
			if (this.getScrollX() < 10) {
				if (ivLeftArrow != null) {
					ivLeftArrow.setVisibility(GONE);
				}
				EbayLog.d(LOG_TAG,"left");
			} else if (this.getScrollX() + this.getWidth() > this.computeHorizontalScrollRange()  - scrollGap) {
				if (ivRightArrow != null) {
					ivRightArrow.setVisibility(GONE);
				}
				EbayLog.d(LOG_TAG,"right");
			} else {
				if (ivLeftArrow != null) {
					ivLeftArrow.setVisibility(VISIBLE);
				}

				if (ivRightArrow != null) {
					ivRightArrow.setVisibility(VISIBLE);
				}
				EbayLog.d(LOG_TAG,"middle");
			}
		}

		public void setFirstVisibleIndex(int index) {
			this.firstVisibleIndex = index;
		}

		public int getFirstVisibleIndex() {
			return firstVisibleIndex;
		}
	}
}
