/*
 * Shows a paged grid of category menu entries under a breadcrumb of the selected large and medium
 * categories. setData works out how many entries fit on a page and sizes the pager to the rows it
 * needs. It also rebuilds the dot indicator and installs a new MenuPagerAdapter, each of whose
 * pages builds a BrandShopCategoryMenuGridLayout for one slice of the menu list. Clicks on the
 * breadcrumb and grid entries go out as BrandShopCategoryMenuClickEvent posts on the event bus,
 * and breadcrumb clicks also send a tracking log. As an OnScrollEvent listener the cell hides
 * itself on scroll, and show brings it back in front.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCategoryMenuInfo;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryMenuClickEvent;
import com.ebay.kr.g9.body.brandShop.layout.BrandShopCategoryMenuGridLayout;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.display.common.widget.PagerBottomDotIndicator;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.premiumfeedback.editor.view.SwipeViewPager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopCategoryMenuCell extends G9BaseListCell<BrandShopCategoryMenuInfo> implements OnScrollEvent {

	@ViewId(value = R.id.brandshop_category_menu_pager_indicator_wrapper)
	private LinearLayout pagerIndicator;
	@ViewId(value = R.id.brandshop_category_menu_selected_title_all)
	private G9TextView selectedTitleAll;
	@ViewId(value = R.id.brandshop_category_menu_selected_title_lcategory_arrow)
	private ImageView selectedTitleLCategoryArrow;
	@ViewId(value = R.id.brandshop_category_menu_selected_title_lcategory)
	private G9TextView selectedTitleLCategory;
	@ViewId(value = R.id.brandshop_category_menu_selected_title_mcategory_arrow)
	private ImageView selectedTitleMCategoryArrow;
	@ViewId(value = R.id.brandshop_category_menu_selected_title_mcategory)
	private G9TextView selectedTitleMCategory;
	@ViewId(value = R.id.brandshop_category_menu_pager)
	private SwipeViewPager menuPager;
	@ViewId(value = R.id.brandshop_category_menu_swipe_wrapper)
	private LinearLayout menuWrapper;

	/**
	 * Recreated in setData only when there is more than one page; the page listener reads it to
	 * move the selected dot.
	 */
	private PagerBottomDotIndicator indicator;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Number of pager pages: the menu count divided by entries per page, rounded up.
	 */
	private int categoryMenuMaxPage;
	/**
	 * Set only by the two-argument constructor; when true, onCreateView also attaches the inflated
	 * view as a child of this cell.
	 */
	private boolean isFixed = false;
	private int brandGroupSeq;
	/**
	 * List position checked in onScrollUp; scrolling up above this position hides the cell.
	 */
	private int filterBarCellIndex;

	public BrandShopCategoryMenuCell(Context context) {
		super(context);
	}

	public BrandShopCategoryMenuCell(Context context, boolean isFixed) {
		super(context);
		this.isFixed = isFixed;
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.brandshop_category_menu_cell, null);
		ViewBinder.bindTo(this, view);
		// Starts at three rows of height until setData recomputes it from the actual menu size.
		setMenuPagerHeight(3);

		if (isFixed) {
			this.addView(view);
		}

		// consume clicks on the menu area
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		return view;
	}

	@Override
	public void setData(final BrandShopCategoryMenuInfo info) {
		buildSelectedCategoryTitle(info.lCategoryName, info.mCategoryName, info.params);
		brandGroupSeq = info.brandGroupSeq;
		int columnCount = info.columnCount;
		// Entries per page is rows times columns and is written back into info. For example, 2
		// rows of 3 columns give 6, and 14 entries give 14 / 6 = 2 pages plus one more for the
		// remaining 2, so three pages.
		int menuCountPerPage = info.defaultRowCount * columnCount;
		info.menuCountPerPage = menuCountPerPage;
		categoryMenuMaxPage = info.menuList.size() / menuCountPerPage;
		if (info.menuList.size() % menuCountPerPage > 0) {
			++categoryMenuMaxPage;
		}
		// Written back because MenuPagerAdapter.setData reads maxPageCount as its page count.
		info.maxPageCount = categoryMenuMaxPage;
		// With a single page the pager shrinks to the first row count that holds all entries. For
		// example, 4 entries in 3 columns fail the one-row test (4 <= 3) and stop at 2 rows, while
		// an empty list stops at 1 row.
		if (categoryMenuMaxPage <= 1) {
			for (int i = 0; i < (menuCountPerPage / info.columnCount); i++) {
				if (info.menuList.size() <= (info.columnCount * (i + 1))) {
					setMenuPagerHeight(i + 1);
					break;
				}
			}
		} else {
			// With several pages the full default row count is used, so every page gets the same
			// height.
			setMenuPagerHeight(menuCountPerPage / info.columnCount);
		}
		selectedTitleAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BrandShopCategoryMenuClickEvent menu = new BrandShopCategoryMenuClickEvent();
				eventBus.post(menu);
			}
		});
		// Old dots are removed first because setData can run again on the same cell, which would
		// otherwise stack indicators.
		pagerIndicator.removeAllViews();
		if (categoryMenuMaxPage > 1) {
			pagerIndicator.setVisibility(View.VISIBLE);
			indicator = new PagerBottomDotIndicator(getContext());
			indicator.setCount(categoryMenuMaxPage);
			indicator.setSelectedDotImage(R.drawable.category_pagenation_on);
			indicator.setUnSelectedDotImage(R.drawable.category_pagenation_off);
			indicator.setDistance(5f);
			View indicatorView = indicator.createLayout();
			pagerIndicator.addView(indicatorView);
		} else {
			pagerIndicator.setVisibility(View.GONE);
		}

		// A fresh adapter per bind drops pages built for earlier data.
		MenuPagerAdapter menuAdapter = new MenuPagerAdapter(getContext());
		menuAdapter.setData(info);
		menuPager.setAdapter(menuAdapter);
		// The earlier listener is removed before the new one is added, so rebinding leaves one
		// listener updating the indicator.
		if (pageChangeListener != null) {
			menuPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the page at the left edge while scrolling, so the dot follows the drag.
				if (indicator != null) indicator.pageChanged(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {

			}
		};
		menuPager.addOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Height in pixels is the row count times one grid cell's height, read from a throwaway
	 * BrandShopCategoryMenuGridLayout and passed through getDP2PXValue, plus the top and bottom
	 * padding dimensions.
	 */
	public void setMenuPagerHeight(int height) {
		ViewGroup.LayoutParams layp = menuPager.getLayoutParams();
		layp.height = ScreenUtils.getDP2PXValue(getContext(), (new BrandShopCategoryMenuGridLayout(getContext())).getGridCellDPHeight()) * height;
		layp.height += (int) getResources().getDimension(R.dimen.brandshop_category_menu_top_padding);
		layp.height += (int) getResources().getDimension(R.dimen.brandshop_category_menu_bottom_padding);
		menuPager.setLayoutParams(layp);
	}

	public void setFilterBarCellIndex(int filterBarCellIndex) {
		this.filterBarCellIndex = filterBarCellIndex;
	}

	private class MenuPagerAdapter extends PagerAdapter {
		private Context context;
		/**
		 * Full menu info given to setData; each page reads a slice of its menuList.
		 */
		BrandShopCategoryMenuInfo categoryData;
		/**
		 * These defaults hold only until setData copies the counts from the info.
		 */
		private int maxPageCount = 1;
		private int menuCountPerPage = 6;

		public MenuPagerAdapter(Context context) {
			this.context = context;
		}

		public void setData(BrandShopCategoryMenuInfo data) {
			this.categoryData = data;
			this.menuCountPerPage = data.columnCount * data.defaultRowCount;
			this.maxPageCount = data.maxPageCount;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Builds a fresh info for this page holding only the entries from menuCountPerPage *
			// position up to the next page start, skipping indexes past the list end. For example,
			// page 2 of 14 entries at 6 per page gets indexes 12 and 13.
			BrandShopCategoryMenuInfo info;
			info = new BrandShopCategoryMenuInfo();
			info.columnCount = categoryData.columnCount;
			info.defaultRowCount = categoryData.defaultRowCount;
			for (int i = 0; i < menuCountPerPage; i++) {
				if ((menuCountPerPage * position) + i < categoryData.menuList.size())
					info.menuList.add(categoryData.menuList.get((menuCountPerPage * position) + i));
			}
			BrandShopCategoryMenuGridLayout cell = new BrandShopCategoryMenuGridLayout(context);
			View view = cell.onCreateView(context, LayoutInflater.from(context));
			// The grid receives the cell's event bus before setData so its entries can post
			// clicks.
			cell.setEventBus(eventBus);
			cell.setData(info);
			container.addView(view);

			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity and destroyItem casts it back to a View.
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return maxPageCount;
		}

		@Override
		public int getItemPosition(Object object) {
			// PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps
			// pages already built; new data arrives through a new adapter in setData.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}
	}

	/**
	 * Builds the All, large and medium breadcrumb: an empty name hides that level, the deepest
	 * shown level gets the highlight colour and the others turn black. Names must be non-null
	 * because isEmpty is called on them, and params supplies the category and division values put
	 * on click events.
	 */
	public void buildSelectedCategoryTitle(final String lCategoryName, final String mCategoryName, final HashMap<String, String> params) {
		if (!lCategoryName.isEmpty()) {
			selectedTitleAll.setTextColor(Color.parseColor("#000000"));
			selectedTitleLCategoryArrow.setVisibility(View.VISIBLE);
			selectedTitleLCategory.setText(lCategoryName);
			selectedTitleLCategory.setTextColor(getResources().getColor(R.color.Point_00c6ff));
			selectedTitleLCategory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pdsTrackingLogging(brandGroupSeq, lCategoryName);
					if (eventBus != null) {
						BrandShopCategoryMenuClickEvent event = new BrandShopCategoryMenuClickEvent();
						// The large-category click carries only the category, with no division.
						event.category = params.get("category");
						eventBus.post(event);
					}
				}
			});
			selectedTitleLCategory.setVisibility(View.VISIBLE);
		} else {
			selectedTitleAll.setTextColor(getResources().getColor(R.color.Point_00c6ff));
			selectedTitleLCategoryArrow.setVisibility(View.GONE);
			selectedTitleLCategory.setVisibility(View.GONE);
		}
		if (!mCategoryName.isEmpty()) {
			selectedTitleMCategoryArrow.setVisibility(View.VISIBLE);
			selectedTitleMCategory.setText(mCategoryName);
			// A shown medium level moves the highlight off the large category, which was coloured
			// above.
			selectedTitleLCategory.setTextColor(Color.parseColor("#000000"));
			selectedTitleMCategory.setTextColor(getResources().getColor(R.color.Point_00c6ff));
			selectedTitleMCategory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (eventBus != null) {
						pdsTrackingLogging(brandGroupSeq, mCategoryName);
						BrandShopCategoryMenuClickEvent event = new BrandShopCategoryMenuClickEvent();
						event.category = params.get("category");
						event.division = params.get("division");
						eventBus.post(event);
					}
				}
			});
			selectedTitleMCategory.setVisibility(View.VISIBLE);
		} else {
			selectedTitleMCategoryArrow.setVisibility(View.GONE);
			selectedTitleMCategory.setVisibility(View.GONE);
		}
	}

	public void show() {
		this.setVisibility(VISIBLE);
		// bringToFront draws the cell above its siblings in the parent.
		this.bringToFront();
	}

	public void hide() {
		this.setVisibility(GONE);
	}

	@Override
	public void onScrollDown(int position) {
		hide();
	}

	@Override
	public void onScrollUp(int position) {
		// Scrolling up hides the cell only while the list position is above filterBarCellIndex; at
		// or below it the current visibility is kept.
		if (position < filterBarCellIndex)
			hide();
	}

	private void pdsTrackingLogging(int BrandGroupSeq, String categoryText){
		JSONObject logObject = new JSONObject();
		try {
			logObject.put("brandGroupSeq", BrandGroupSeq);
			logObject.put("categoryText", categoryText);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The page label is the text after the last "#/" in the current URL, or the whole URL when
		// it has none; for example, "a#/b#/c" gives "c". The context must be a BaseActivity for
		// this cast.
		String[] urlToken = ((BaseActivity) getContext()).getInjector().getInstance(HistoryHelper.class).getCurrentUrl().split("#/");
		int pageLength = urlToken.length;
		String pageLabel = urlToken[pageLength-1];
		PdsTrackerWrapper.sendPdsTrackerLog(pageLabel, "click", "300000083", "utility", logObject);
	}
}
