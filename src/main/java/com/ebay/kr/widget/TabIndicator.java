/*
 * A horizontally scrolling strip of text tabs kept in step with a ViewPager. Tabs are TabView
 * children of one inner LinearLayout, each carrying the page index it stands for. Clicking a tab
 * moves the pager, and the pager's page-selected callback calls setCurrentItem, which marks the
 * matching tab, calls the decorateTabView hook and posts a smooth scroll that centres it.
 * onMeasure works out a per-tab width cap from the available width, which TabView.onMeasure then
 * enforces. setViewPager needs a pager that already has an adapter; tabs are added separately
 * through addTabItem.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Plain holder for one tab's text, text colour and background resource; the icon id stays 0
     * unless assigned directly.
     */
    public static class TabItem {
    	public int tabIconResId = 0;
    	public int tabBgResId = 0;
        public String tabText = "";
        public int tabTextColor = 0;

        public TabItem(String tabText, int tabTextColor, int tabBgResId) {
            this.tabText = tabText;
            this.tabTextColor = tabTextColor;
            this.tabBgResId = tabBgResId;
        }
    }

    public class TabView extends TextView {
    	/**
    	 * Page index matched by setCurrentItem; it is set by addTabItem and may differ from the
    	 * view's position in the layout.
    	 */
    	public int mIndex;

        public TabView(Context context) {
            super(context, null);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A cap of -1 turns this off. Example: 3 tabs in 1000px give a 400px cap, so a tab
            // first measured at 450px is measured again at exactly 400px.
            if (mMaxTabWidth > 0 && (getMeasuredWidth() > mMaxTabWidth)) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
        
        public int getIndex() {
			return mIndex;
		}
    }

    protected final LinearLayout mTabLayout;
    /**
     * Pending centring scroll, kept so that a newer selection can cancel one not yet run.
     */
    protected Runnable mTabSelector;
    /**
     * Moves the pager to the clicked tab's page; the highlight follows through onPageSelected, so
     * setViewPager must have been called before any tab is clicked.
     */
    protected final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
        	TabView tabView = (TabView) view;
        	ViewPager viewPager = mViewPager;
        	int oldSelected = viewPager.getCurrentItem();
        	int newSelected = tabView.getIndex();
        	viewPager.setCurrentItem(newSelected);
        }
    };

    protected ViewPager mViewPager;
    /**
     * Last item passed to setCurrentItem, reused to recentre after a resize.
     */
    protected int mSelectedTabIndex;
    protected int mMaxTabWidth;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // Content width lets the strip grow wider than this view and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewpager) {
        // Binding the same pager again returns at once, so neither the listener nor the selection
        // is set again.
        if (mViewPager == viewpager)
            return;

        final PagerAdapter adapter = viewpager.getAdapter();
        // A pager without adapter is rejected before detaching, so the previous pager stays bound.
        if (adapter == null)
            throw new IllegalStateException("ViewPager does not have adapter instance.");

        // The old pager's listener is cleared so it no longer drives this indicator.
        if (mViewPager != null)
            mViewPager.setOnPageChangeListener(null);

        mViewPager = viewpager;
        viewpager.setOnPageChangeListener(this);
        // Syncs the highlight to the pager's current page when binding.
        setCurrentItem(viewpager.getCurrentItem());
    }


	/**
	* 이 메소드는 ViewPager 객체에서 스크롤링 상태가 변경될때 호출되는 이벤트입니다.
	* @param state  스크롤 상태 값 중 하나
	* ViewPager.SCROLL_STATE_IDLE : 0
	* ViewPager.SCROLL_STATE_DRAGGING : 1
	* ViewPager.SCROLL_STATE_SETTLING : 2
	*/
    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    /**
     * 이 메소드는 ViewPager 객체에서 스크롤링이 진행되는
     * 동안 계속 호출되는 이벤트입니다.
     * @param position	현재 선택되어진 페이지 위치
     * @param positionOffset	오프셋
     * @param positionOffsetPixels	페이지 픽셀값
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }


	/**
	* 이 메소드는 ViewPager 객체에서 새로운
	* 페이지가 선택되어졌을 때 호출되는 이벤트입니다.
	* @param position	선택된 페이지 위치
	*/  
    @Override
    public void onPageSelected(final int position) {
        setCurrentItem(position);
    }

    public void addTabItem(final String tabName, final int textColorResId, final int tabBgResId) {
        // Appends using the child count as index, so tabs added this way get 0, 1, 2 in order,
        // with no icon.
        addTabItem(mTabLayout.getChildCount(), tabName, textColorResId, 0, tabBgResId);
	}

	/**
	 * The index only becomes the tab's page index; the view itself is always appended at the end.
	 */
	public void addTabItem(final int index, final String tabName, final int textColorResId, final int tabIconResId, final int tabBgResId) {
        TabView tabBtn = new TabView(getContext());
        tabBtn.mIndex = index;
        tabBtn.setOnClickListener(mTabClickListener);
        if (!TextUtils.isEmpty(tabName)) {
        	tabBtn.setText(tabName);
        }
        if (tabIconResId != 0) {
        	tabBtn.setCompoundDrawablesWithIntrinsicBounds(tabIconResId,0,0,0);
		}
        // The id must name a colour-state-list XML resource; if loading or parsing throws, the tab
        // keeps its default text colour.
        if (textColorResId != 0) {
        	XmlResourceParser parser = null;
        	try {
        		parser = getResources().getXml(textColorResId);
        		ColorStateList colors;
        		colors = ColorStateList.createFromXml(getResources(), parser);
	        	tabBtn.setTextColor(colors);
			} catch (Exception e) {
			} finally {
				// Closed in finally whether or not parsing succeeded.
				if (parser != null) {
					parser.close();
				}
			}
		}
        if (tabBgResId != 0) {
        	tabBtn.setBackgroundResource(tabBgResId);
		}
        // Zero width with weight 1 makes the tabs share the layout's width equally.
        mTabLayout.addView(tabBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The viewport is filled only for an exact width, so the layout stretches and the weights
        // split it; otherwise it wraps its tabs and may scroll.
        final boolean lockedExpanded = (widthMode == MeasureSpec.EXACTLY);
        setFillViewport(lockedExpanded);
        
        int childCount = mTabLayout.getChildCount();
        // Cap rule for a 1080px width: three or more tabs get 40% (432px), two tabs get half
        // (540px), and one tab or an unspecified width means no cap.
        if (childCount > 1 && 
        		(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // A change in measured width moves tab positions, so the selected tab is centred again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(mSelectedTabIndex);
        }
    }

    public void setCurrentItem(final int item) {
        mSelectedTabIndex = item;
        int tabCount = mTabLayout.getChildCount();
        int curIdx = 0;
        // Only TabView children are considered, and a tab matches item by its mIndex, so other
        // views in the layout are skipped.
        for (int i = 0; i < tabCount; ++i) {
            View child = mTabLayout.getChildAt(i);
            if (!(child instanceof TabView)) {
				continue;
			}
            
            // Several tabs sharing one index would all be selected.
            final boolean isSelected = (((TabView)child).getIndex() == item);
            child.setSelected(isSelected);
            if (isSelected) {
                // Takes the child position i, not the page index, because animateToTab looks the
                // view up by position.
                animateToTab(i);
            }
            decorateTabView((TabView)child, isSelected);
            ++curIdx;
        }
    }
    
    /**
     * Subclass hook, run for every tab on each selection, after its selected state is set.
     */
    protected void decorateTabView(TabView tabView, boolean selected) {
    }

	public void removeAllTab() {
		mTabLayout.removeAllViews();
	}

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        // The scroll is posted so it runs after layout, when getLeft and getWidth are valid.
        mTabSelector = new Runnable() {
            public void run() {
                // Centres the tab: left 600, tab width 200 and strip width 1000 give 600 - 400 =
                // 200; tabs near the start give a negative value, which smoothScrollTo clamps.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }
}
