/*
 * Shows a paged product listing for one category, picked by large, middle and small codes, in a
 * swipe-to-refresh RecyclerView with a sub-tab strip, a floating count/sort cell and a
 * search-filter cell. buildList first fetches banner and focus items for the header rows, then
 * buildCategoryList fetches one page of items; a first-page response also rebuilds the sub-tabs,
 * counts, sort popup and floating filter. Handlers on a private EventBus (sub-tab clicks, sort and
 * spinner changes, listing type, filter clicks) change the shared page, sortType, category codes,
 * admin codes and searchFilterSet, then reload. Filter-set changes are debounced by 500 ms before
 * page 1 reloads. Scroll callbacks compare positions against the header row count to show or hide
 * the floating cells.
 */
package com.ebay.kr.g9.body.lp.lp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.cell.CountSortSearchCell;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.lp.task.GetCategoryFocusTask;
import com.ebay.kr.g9.body.lp.task.GetG9CategoryTask;
import com.ebay.kr.g9.body.lp.task.GetLpBannerListTask;
import com.ebay.kr.g9.body.srp.cell.SearchFilterCell;
import com.ebay.kr.g9.body.srp.event.ListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClearEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClickedEvent;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.event.SortClickEvent;
import com.ebay.kr.g9.display.common.G9SwipeRefreshRecyclerViewLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.G9LpServiceInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.common.widget.G9SwipeRefreshLayout;
import com.ebay.kr.g9.display.common.widget.SortPopupLayout;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.layout.RecyclerLayoutBuilder;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.FloatingFilterController;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 전체 카테고리목록 레이아웃 클래스 입니다.
 */
public class LP extends G9SwipeRefreshRecyclerViewLayoutBase implements OnListTopListener, OnScrollEvent, OnMoreListingListener, SearchDetailLayerListingLayout.SearchFilterHandleDelegator, SearchFilterSet.SearchFilterChangedListener {
	/**
	 * Number of items asked for in each page request.
	 */
	private static final int PAGE_SIZE = 27;
	@ViewId(value = R.id.swipe_container)
	private G9SwipeRefreshLayout refreshLayout;
	@ViewId(value = R.id.listing_listview)
	private RecyclerView recyclerView;
	/**
	 * Taken from the injector in createView. setBigSmile shows it only when the first bigSmile
	 * facet has a positive count.
	 */
	private FloatingFilterController mSmileFilterViewManager; //Big Smile 관련
	public static final String LOG_TAG = "CategoryListingLayout";
	public static final String MENU_CODE_CATEGORY = "lcode";
	public static final String MENU_CODE_ADMIN_CATEGORY = "admin_md";
	public static final String MENU_CODE_ADMIN_MD = "admin_cate";
	private G9BaseRecyclerViewAdapter recyclerViewAdapter = null;
	private ArrayList<ListItem> itemList = null;
	/**
	 * 1-based page of the next request. totalPage is only read from first-page responses, and
	 * next() advances page only while it is below totalPage.
	 */
	private int page = 1;
	private int totalPage = 1;
	/**
	 * Sort index, mapped by getSortTypeString (0 to 3). The spinner handler sets it, and a filter
	 * change or admin category tab resets it to 0.
	 */
	private int sortType = 0;
	private String lcode = "";
	private String mcode = "";
	private String scode = "";
	private ListingType listingType = new ListingType();
	/**
	 * Last position reported by the scroll callbacks. It is restored after a listing type change
	 * and reset to 0 by onTop.
	 */
	private int currentViewPosition = 0;
	private EventBus eventBus;
	/**
	 * Filled from the bundle of an ADMIN_CATEGORY sub-tab and cleared by a CATEGORY tab click.
	 * When non-empty, getLcode, getMcode and getScode return these instead of the plain codes.
	 */
	private String adminCategory = "";
	private String adminDivision = "";
	private String adminScode = "";
	private SearchFilterSet searchFilterSet;
	/**
	 * Handler and Runnable pair that holds the pending debounced reload posted by
	 * filterSetChanged. Both are nulled once it runs or is cancelled.
	 */
	private Handler buildListHandler;
	private Runnable buildListRunnable;
	private SortPopupLayout sortPopup;
	private SubTab subTab;
	/**
	 * Full tab list in display order: an "all" entry, then admin entries, then an optional extra
	 * entry, then child categories. CATEGORY click events index into it.
	 */
	private ArrayList<SubTabItemModel> subTabItemModelList = new ArrayList<SubTabItemModel>();
	/**
	 * Admin entries only; admin click events use event.index to look up this list.
	 */
	private ArrayList<SubTabItemModel> subTabAdminItemModelList = new ArrayList<SubTabItemModel>();
	private CountSortSearchCell fixedCountSortCell;
	private SearchFilterCell searchFilterCell;
	private ItemListIndexIndicator indexIndicator;
	private CountSortInfo countSortInfo;
	private SearchFilterInfo searchFilterInfo;
	private SubTabContainer subTabContainer;
	private SearchDetailLayerListingLayout searchDetailLayerLayout;
	/**
	 * Histogram field names, sent only with the first-page request.
	 */
	private final String[] HISTOGRAMS = new String[]{"cashbackExistYN", "sellerGroupSeq", "brandSeq", "bigSmile"};
	private LpHeader lpHeader;
	private Context context;

	public LP(Context context) {
		super(context);
		this.context = context;
		searchFilterSet = new SearchFilterSet();
	}

	/**
	 * Set once initSearchDetailLayer has run, so the detail layer gets its delegate and facets a
	 * single time per instance.
	 */
	private boolean callInitSearchDetailLayer = false;

	public void setLcode(String lcode) {
		this.lcode = lcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}


	public boolean isSearchDetailLayerOpen() {
		return searchDetailLayerLayout.isLayerOpen();
	}

	public void closeSearchDetailLayer() {
		searchDetailLayerLayout.closeSearchDetailLayer();
	}

	/**
	 * Admin code wins when non-empty. Example: adminCategory "" and lcode "A" returns "A". The
	 * same rule applies to getMcode and getScode.
	 */
	public String getLcode() {
		if (!TextUtils.isEmpty(adminCategory))
			return adminCategory;
		return lcode;
	}

	public String getMcode() {
		if (!TextUtils.isEmpty(adminDivision))
			return adminDivision;
		return mcode;
	}

	public String getScode() {
		if (!TextUtils.isEmpty(adminScode))
			return adminScode;
		return scode;
	}

	/**
	 * Copies into the held instance, which is the one onAttachedToWindow registers this layout on
	 * as a change listener.
	 */
	public void setSearchFilterSet(SearchFilterSet set) {
		searchFilterSet.set(set);
	}

	@Override
	protected void initialize() {
		recyclerView.setItemViewCacheSize(0);
		super.initialize();
	}

	/**
	 * 기본적인 View 생성을 담당합니다.
	 */
	@Override
	protected void createView() {
		// Views are added before ViewBinder.bind so the @ViewId fields refreshLayout and
		// recyclerView can be found.
		RecyclerLayoutBuilder.addRecyclerViews(this, getContext());
		ViewBinder.bind(this);
		subTab = new SubTab(getContext());
		int id = AndroidCompat.generateViewId();
		subTab.setId(id);
		// The sub-tab posts its clicks to this layout's own bus, where onEvent(SubTabClickEvent)
		// handles them.
		subTab.setEventBus(getDefaultEventBus());
		subTab.onCreateView(getContext());
		subTab.setTabOption(SubTab.TAB_OPTION_LP);

		// Starts hidden. onScrollDown shows it once the list scrolls past the header and filter
		// rows.
		fixedCountSortCell = new CountSortSearchCell(getContext());
		fixedCountSortCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
		fixedCountSortCell.setId(R.id.rl_count_sort_search);
		fixedCountSortCell.setVisibility(View.GONE);

		searchFilterCell = new SearchFilterCell(getContext());
		searchFilterCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
		searchFilterCell.setVisibility(View.GONE);

		// Hidden until a SortClickEvent calls show. buildCategoryList rebuilds its content on each
		// response.
		sortPopup = new SortPopupLayout(getContext(), 0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.sort_layer_width), getResources().getDimensionPixelSize(R.dimen.sort_layer_height));
		sortPopup.setVisibility(View.GONE);
		addView(sortPopup, params);

		// The context must be a BaseActivity; any other context fails this cast.
		Injector injector = ((BaseActivity) getContext()).getInjector();
		indexIndicator = injector.getInstance(ItemListIndexIndicator.class);

		// The container stacks the sub-tab, count/sort cell and filter cell below a top margin
		// equal to the main tab height.
		subTabContainer = new SubTabContainer(getContext());
		subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height));
		addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		subTabContainer.addSubTab(subTab);
		subTabContainer.addSubTab(fixedCountSortCell);
		subTabContainer.addSubTab(searchFilterCell);

		searchDetailLayerLayout = ((BaseActivity) getContext()).getInstance(SearchDetailLayerListingLayout.class);

		// Reset on each view creation and registered with the shared scroll listener so it follows
		// scrolling.
		mSmileFilterViewManager = injector.getInstance(FloatingFilterController.class);
		mSmileFilterViewManager.reset();

		OnScrollEventListener mOnScrollEventListener = ((BaseActivity) getContext()).getInjector().getInstance(OnScrollEventListener.class);
		mOnScrollEventListener.addViewForScroll(mSmileFilterViewManager);

		// The injected header is cast to LpHeader. Its visibility decides the scroll offset in a
		// refreshed first page.
		lpHeader = (LpHeader) injector.getInstance(HeaderLayout.class);
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public View getTopButton() {
		return null;
	}

	@Override
	public View getBackButton() {
		return null;
	}

	@Override
	public View getShareButton() {
		return null;
	}

	/**
	 * RecyclerView 레이아웃 매니저를 반환합니다.
	 *
	 * @param type 레이아웃 타입
	 * @return RecyclerView 레이아웃 매니저
	 */
	@Override
	public RecyclerView.LayoutManager getRecyclerViewLayoutManager(int type) {
		// Falls back to the first manager when type is out of range. Example: type 3 with two
		// managers returns index 0.
		return layoutManagers.size() > type ? layoutManagers.get(type) : layoutManagers.get(0);
	}

	/**
	 * RecyclerView 아답터를 반환합니다. 아답터가 없으경우 아답터를 생성합니다.
	 *
	 * @return RecyclerView 아답터
	 */
	@Override
	public G9BaseRecyclerViewAdapter getRecyclerViewAdapter() {
		// Created on first request and reused after that.
		if (recyclerViewAdapter == null)
			recyclerViewAdapter = new LPListAdapter(getContext());
		return recyclerViewAdapter;
	}

	@Override
	public ArrayList<Integer> getSpanIndexList() {
		// Always returns a new empty list.
		ArrayList<Integer> spanIndexList = new ArrayList<Integer>();
		return spanIndexList;
	}

	/**
	 * RecyclerView에 통해 표시되는 Item 목록을 반환합니다.
	 *
	 * @return 아답터의 ListItem 목록
	 */
	@Override
	public ArrayList<ListItem> getListItems() {
		if (itemList == null)
			itemList = new ArrayList<ListItem>();
		return itemList;
	}

	/**
	 * 기본적인 EventBus를 반환합니다.
	 *
	 * @return EventBus
	 */
	@Override
	public EventBus getDefaultEventBus() {
		// A private bus created lazily, separate from any default bus. The sub-tab, cells and sort
		// popup all receive this instance.
		if (eventBus == null) {
			eventBus = new EventBus();
		}
		return eventBus;
	}

	/**
	 * 현재 카테고리의 url을 반환합니다.
	 *
	 * @return 현재카테고리의 url
	 */
	@Override
	public String getCurrentUrl() {
		// Appends codes in order and stops at the first empty one. Example: lcode "1", mcode "",
		// scode "3" gives host/path/1. Reads the plain fields, not the admin overrides.
		Urls urls = Urls.getInstance();
		String url = urls.getHostURL() + "/" + urls.G9CategoryUrl;
		if (!TextUtils.isEmpty(lcode)) {
			url += "/" + lcode;
			if (!TextUtils.isEmpty(mcode)) {
				url += "/" + mcode;
				if (!TextUtils.isEmpty(scode)) {
					url += "/" + scode;
				}
			}
		}
		return url;
	}

	/**
	 * 상속결과로 Layout Title 문자열을 반환합니다.
	 *
	 * @return Layout Title 문자열(대분류 > 중분류)
	 */
	@Override
	protected String getPageTitlePrefix() {
		// Gives "Large>Middle " when both lookups succeed, "Large " when only the large one does,
		// otherwise "".
		ListingCategoryItemInfo largeCodeInfo = CategoryHelper.getInstance().getLargeCategory(lcode);
		ListingCategoryItemInfo middleCodeInfo = CategoryHelper.getInstance().getMiddleCategory(mcode);
		String prefix = "";
		if (largeCodeInfo != null && middleCodeInfo != null) {
			prefix = largeCodeInfo.Name + ">" + middleCodeInfo.Name + " ";
		} else if (largeCodeInfo != null) {
			prefix = largeCodeInfo.Name + " ";
		}
		return prefix;
	}

	/**
	 * 새로고침해 사용할수 있는 메소드입니다.
	 * 배너와 카테고리 포커스를 요청한 뒤 상품 목록을 구성합니다.
	 */
	@Override
	public void buildList() {
		// Uses the most specific non-empty code from the getters, so admin codes take part here.
		String code;
		String scode = getScode();
		String mcode = getMcode();
		String lcode = getLcode();
		if (!TextUtils.isEmpty(scode))
			code = scode;
		else if (!TextUtils.isEmpty(mcode))
			code = mcode;
		else if (!TextUtils.isEmpty(lcode))
			code = lcode;
		else
			code = "";

		// Both tasks run, and their combined items become the header rows after the blank spacer.
		// The item list then loads without refresh scrolling. page is not reset here; the admin
		// sub-tab handler and onRefresh set it to 1 first.
		ServiceTaskRunner taskRunner = new ServiceTaskRunner();
		taskRunner.addTask(new GetLpBannerListTask(getContext(), lcode, mcode, scode));
		taskRunner.addTask(new GetCategoryFocusTask(getContext(), 9, code));
		taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> lists, HashMap<String, Object> params) {
				clearHeaderModelList();
				headerModelList.addAll(lists);
				buildCategoryList(false);
			}
		});
		taskRunner.runTask();
	}

	/**
	 * 목록을 보여줄 기본 데이터 위치를 반환합니다.
	 *
	 * @return 목록을 보여줄 데이터 위치
	 */
	@Override
	public int getRecyclerViewDataStartPosition() {
		// Data starts one row later when filters are active. The scroll callbacks use this to
		// place their show/hide threshold.
		return (searchFilterSet.size() > 0) ? 2 : 1;
	}

	/**
	 * Sends the type letter (s, m or l) with the matching code from the getters. Only page 1 asks
	 * for histograms.
	 */
	private void buildCategoryList(final boolean isRefresh) {
		String type = "", code = "";
		String scode = getScode();
		String mcode = getMcode();
		String lcode = getLcode();
		if (!TextUtils.isEmpty(scode)) {
			type = "s";
			code = scode;
		} else if (!TextUtils.isEmpty(mcode)) {
			type = "m";
			code = mcode;
		} else if (!TextUtils.isEmpty(lcode)) {
			type = "l";
			code = lcode;
		}
		ServiceTaskRunner taskRunner = new ServiceTaskRunner();
		if (this.page == 1) {
			taskRunner.addTask(new GetG9CategoryTask(getContext(), this.page, PAGE_SIZE, type, code, sortType, HISTOGRAMS, searchFilterSet, listingType));
		} else {
			taskRunner.addTask(new GetG9CategoryTask(getContext(), this.page, PAGE_SIZE, type, code, sortType, searchFilterSet, listingType));
		}
		taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> lists, HashMap<String, Object> params) {
				// total stays 0 when the response has no count.
				int total = 0;
				if (params.get("total") != null) {
					total = (int) params.get("total");
				}

				// Read for every response and passed to setBigSmile on page 1 and to
				// initSearchDetailLayer.
				MultipleFacetGridModel.MultipleFacet facet = (MultipleFacetGridModel.MultipleFacet) params.get("allFacets");

				// A first page replaces the list: totalPage is unboxed from params, items are
				// cleared, and the sub-tabs, indicator total and floating filter are rebuilt.
				if (page == 1) {
					totalPage = (int) params.get("totalPage");
					clearItemList();

					HashMap<String, String> codes = new HashMap<String, String>();
					codes.put("lcode", LP.this.lcode);
					codes.put("mcode", LP.this.mcode);

					setCategorySubTab();
					indexIndicator.setTotal(total);

					setBigSmile(facet);
				}

				// The count/sort cell gets new data only for a first page with results. A zero
				// total hides it, and later pages leave it as is.
				if (page == 1 && total > 0) {
					countSortInfo = (CountSortInfo) params.get("countSortInfo");
					fixedCountSortCell.setEventBus(getDefaultEventBus());
					fixedCountSortCell.setData(countSortInfo);
				} else if (total == 0) {
					fixedCountSortCell.setVisibility(View.GONE);
				}

				// Replaced on every response, so a response without filter info hides the filter
				// cell.
				if (params.get("searchFilterInfo") != null) {
					searchFilterInfo = (SearchFilterInfo) params.get("searchFilterInfo");
				} else {
					searchFilterInfo = null;
				}

				if (searchFilterInfo != null) {
					searchFilterCell.setEventBus(getDefaultEventBus());
					searchFilterCell.setData(searchFilterInfo);
				} else {
					searchFilterCell.setVisibility(View.GONE);
				}

				// Appends, so a page after the first extends the list while page 1 starts from the
				// list cleared above.
				itemList.addAll(lists);
				sortPopup.setEventBus(getDefaultEventBus());
				sortPopup.setOffset(0, 0);
				sortPopup.createPopup(sortType);

				// A first page with no results shows one no-result row.
				if (page == 1 && total == 0) {
					NoResultMessageInfo noResultInfo = new NoResultMessageInfo();
					itemList.add(noResultInfo);
				}

				notifyDataSetChanged();

				if (page == 1) {
					// A refresh scrolls to the first data row, at index headerModelList.size().
					// The offset adds the main header height when the last header row is first
					// visible with the header shown, or when the list is already past the headers.
					// Example: 3 header rows and first visible 5 gives sub_tab_height plus
					// main_header_height.
					if (isRefresh) {
						GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
						int offset = (int) getResources().getDimension(R.dimen.sub_tab_height);
						if (layoutManager.findFirstVisibleItemPosition() + 1 == headerModelList.size() && lpHeader.getVisibility() == View.VISIBLE
								|| layoutManager.findFirstVisibleItemPosition() >= headerModelList.size()) {
							offset += getResources().getDimension(R.dimen.main_header_height);
						}
						layoutManager.scrollToPositionWithOffset(headerModelList.size(), offset);
					} else {
						onMoveTop();
					}
				}
				initSearchDetailLayer(facet);
				indexIndicator.setShowIndex(headerModelList.size());
			}
		});
		taskRunner.runTask();
	}

	protected void clearItemList() {
		itemList.clear();
	}

	/**
	 * 상위의 ItemList목록을 1개만큼 공백으로 만듭니다.
	 */
	protected void clearHeaderModelList() {
		// Leaves one blank row as tall as the header plus the sub-tab, converted from px to dp.
		// Example: 150 px + 120 px at density 3 gives 90.
		headerModelList.clear();
		float dpHeight = getResources().getDimension(R.dimen.lp_header_height);
		dpHeight += getResources().getDimension(R.dimen.sub_tab_height);
		dpHeight = dpHeight / getResources().getDisplayMetrics().density;
		headerModelList.add(new BlankInfo((int) dpHeight));
	}


	private void initSearchDetailLayer(MultipleFacetGridModel.MultipleFacet facet) {
		if (!callInitSearchDetailLayer) {
			searchDetailLayerLayout.setSearchFilterHandleDeletagor(this);
			searchDetailLayerLayout.setFacetInfo(facet, 0);
			callInitSearchDetailLayer = true;
		}
	}

	private void setBigSmile(MultipleFacetGridModel.MultipleFacet facet) {

		// Hides the floating filter when the bigSmile list is null or empty or its first count is
		// not above 0. Otherwise a click copies its on/off state into the filter set and reloads
		// page 1 with refresh scrolling.
		if (facet.bigSmile == null || facet.bigSmile.size() <= 0 || !(facet.bigSmile.get(0).count > 0)) {
			mSmileFilterViewManager.show(false);
			return;
		}
		mSmileFilterViewManager.show(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOn = mSmileFilterViewManager.isOn();
				searchFilterSet.setBigSmile(isOn);
				page = 1;
				buildCategoryList(true);
			}
		});
	}

	/**
	 * Builds the tab list from the plain codes. An "l" listing lists the large category's
	 * children; "m" and "s" list the middle category's children. "all" is preselected for "l" and
	 * "m", while for "s" the child whose code matches scode is selected instead.
	 */
	private void setCategorySubTab() {
		CategoryHelper categoryHelper = CategoryHelper.getInstance();
		String classification = getClassification();
		ListingCategoryItemInfo largeInfo = null;

		subTabItemModelList.clear();
		subTabAdminItemModelList.clear();
		String curCode = null;
		if (classification.equals("l")) {
			largeInfo = categoryHelper.getLargeCategory(lcode);
			curCode = lcode;

			SubTabItemModel item = new SubTabItemModel();
			item.title = "전체";
			item.code = "all";
			item.index = 0;
			item.selected = true;
			subTabItemModelList.add(item);
		} else if (classification.equals("m")) {
			largeInfo = categoryHelper.getMiddleCategory(mcode);
			curCode = mcode;

			SubTabItemModel item = new SubTabItemModel();
			item.title = "전체";
			item.code = "all";
			item.index = 0;
			item.selected = true;
			subTabItemModelList.add(item);
		} else if (classification.equals("s")) {
			largeInfo = categoryHelper.getMiddleCategory(mcode);
			curCode = scode;

			SubTabItemModel item = new SubTabItemModel();
			item.title = "전체";
			item.code = "all";
			item.index = 0;
			subTabItemModelList.add(item);
		}
		// Admin entries follow the "all" entry only when the service list for the current code is
		// non-null. Their index is the position in that service list.
		if (!TextUtils.isEmpty(curCode)) {
			ArrayList<G9LpServiceInfo> list = categoryHelper.getLpServiceList(curCode);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					G9LpServiceInfo service = list.get(i);
					String key = "admin" + i;
					if ("E".equals(service.DispType)) {

						Bundle bulb = new Bundle();
						bulb.putString("linkUrl", service.LinkUrl);
						SubTabItemModel item = new SubTabItemModel();
						item.title = service.ServiceName;
						item.type = SubTabItemModel.Type.ADMIN_EXHIBIT;
						item.bundle = bulb;
						item.index = i;
						subTabAdminItemModelList.add(item);

					} else if ("C".equals(service.DispType)) {
						SubTabItemModel item = new SubTabItemModel();
						item.title = service.ServiceName;
						item.type = SubTabItemModel.Type.ADMIN_CATEGORY;
						item.index = i;

						Bundle bulb = new Bundle();
						// A zero code counts as absent and its key is left out. getString then
						// returns null, and the getters fall back to the plain codes.
						if (0 != service.ServiceShopGdlcCd) {
							bulb.putString(MENU_CODE_CATEGORY, String.valueOf(service.ServiceShopGdlcCd));
						}
						if (0 != service.ServiceShopGdmcCd) {
							bulb.putString("mcode", String.valueOf(service.ServiceShopGdmcCd));
						}
						if (0 != service.ServiceShopGdscCd) {
							bulb.putString("scode", String.valueOf(service.ServiceShopGdscCd));
						}
						item.bundle = bulb;

						subTabAdminItemModelList.add(item);
					} else if ("L".equals(service.DispType)) {
						Bundle bulb = new Bundle();
						bulb.putString("linkUrl", service.DisplayMobileLink);
						SubTabItemModel item = new SubTabItemModel();
						item.title = service.ServiceName;
						item.type = SubTabItemModel.Type.ADMIN_LINK;
						item.bundle = bulb;
						item.index = i;
						subTabAdminItemModelList.add(item);
					}

				}
				subTabItemModelList.addAll(subTabAdminItemModelList);
			}
		}
		if (largeInfo != null) {
			ArrayList<ListingCategoryItemInfo> list = largeInfo.childrenList;
			// Adds an extra tab with code "mair" only for a large-category listing with this
			// lcode. The click handler sends "mair" to a separate URL.
			if (!TextUtils.isEmpty(lcode) && classification.equals("l") && lcode.equals("400000081")) { //항공권 추가
				SubTabItemModel item = new SubTabItemModel();
				item.title = "항공권";
				item.code = "mair";
				item.index = subTabItemModelList.size();
				subTabItemModelList.add(item);
			}
			if (list.size() > 0) {
				// Child indexes continue after the existing entries. Example: "all" plus two admin
				// entries gives size 3, so the first child gets index 3.
				int size = subTabItemModelList.size();
				for (int i = 0; i < list.size(); i++) {
					ListingCategoryItemInfo listingCategoryItemInfo = list.get(i);
					String title = listingCategoryItemInfo.Name;
					String code = listingCategoryItemInfo.Code;
					SubTabItemModel item = new SubTabItemModel();
					item.title = title;
					item.code = code;
					item.index = i + size;
					if (classification.equals("s")) {
						if (!TextUtils.isEmpty(curCode) && curCode.equals(item.code)) {
							item.selected = true;
						} else {
							item.selected = false;
						}
					}
					subTabItemModelList.add(item);
				}
			}
		}
		subTab.setData(subTabItemModelList);
	}

	/**
	 * Picks the most specific non-empty plain code and throws when all three are empty.
	 */
	private String getClassification() {
		if (!TextUtils.isEmpty(scode)) {
			return "s";
		} else if (!TextUtils.isEmpty(mcode)) {
			return "m";
		} else if (!TextUtils.isEmpty(lcode)) {
			return "l";
		} else {
			throw new IllegalArgumentException("lcode, mcode, scode have no code");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for filter-set changes so filterSetChanged schedules the debounced reload.
		searchFilterSet.addSearchFilterChangedListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 다음 페이지가 있으면 다음 페이지 목록을 요청합니다.
	 */
	@Override
	public void next() {
		if (page < totalPage) {
			page++;
			buildCategoryList(false);
		}
	}

	/**
	 * Builds "lcode/mcode/scode", skipping empty parts, logs the click with that code, then opens
	 * the detail layer on the current filters.
	 */
	public void onEvent(OpenDetailClickedEvent event) {
		JSONObject jsonObject = new JSONObject();

		String code = "" + lcode;
		if (mcode != null && !mcode.isEmpty()) {
			code += "/" + mcode;
		}
		if (scode != null && !scode.isEmpty()) {
			code += "/" + scode;
		}

		try {
			jsonObject.put("category_code", code);
		} catch (Exception e) {
			EbayLog.d(LOG_TAG, "exception make json data");
		}
		pdsClickLogging(Urls.getUrlFromPath(Urls.getInstance().G9CategoryUrl), "click", "300000043", "utility", jsonObject);

		openSearchDetailLayer();
	}

	public void onEvent(SubTabClickEvent event) {
		// Category tabs clear the admin codes and navigate to a new URL instead of reloading in
		// place. "all" clears scode only. Any other child sets mcode on an "l" listing and scode
		// on "m" or "s". Example: lcode "A" and child "B" on an "l" listing gives host/path/A/B.
		if (event.type == SubTabItemModel.Type.CATEGORY) {
			SubTabItemModel item = subTabItemModelList.get(event.index);
			adminScode = "";
			adminDivision = "";
			adminCategory = "";

			Navigator navigator = Navigator.getInstance();
			Urls urls = Urls.getInstance();
			String url;
			if (item.code.equals("mair")) {
				url = urls.getAirHostURL() + urls.AirCPPUrl;
			} else {
				if (item.code.equals("all")) {
					scode = "";
				} else {
					String classification = getClassification();
					if ("l".equals(classification)) {
						mcode = item.code;
					} else if ("m".equals(classification) || "s".equals(classification)) {
						scode = item.code;
					}
				}

				url = urls.getHostURL() + "/" + urls.G9CategoryUrl + "/";
				if (!TextUtils.isEmpty(lcode)) {
					url += lcode;
					if (!TextUtils.isEmpty(mcode)) {
						url += "/" + mcode;
						if (!TextUtils.isEmpty(scode)) {
							url += "/" + scode;
						}
					}
				}
			}
			navigator.go(url, getContext());
		} else if (event.type == SubTabItemModel.Type.ADMIN_EXHIBIT) {
			SubTabItemModel item = subTabAdminItemModelList.get(event.index);
			String url = item.bundle.getString("linkUrl");
			if (!TextUtils.isEmpty(url)) {
				Navigator navigator = Navigator.getInstance();
				navigator.go(url, getContext());
			}
		} else if (event.type == SubTabItemModel.Type.ADMIN_CATEGORY) {

			SubTabItemModel item = subTabAdminItemModelList.get(event.index);
			adminCategory = item.bundle.getString(MENU_CODE_CATEGORY);
			adminDivision = item.bundle.getString("mcode");
			adminScode = item.bundle.getString("scode");
			sortType = 0;
			page = 1;
			searchFilterSet.clear();
			buildList();
		} else if (event.type == SubTabItemModel.Type.ADMIN_LINK) {
			SubTabItemModel item = subTabAdminItemModelList.get(event.index);
			String url = item.bundle.getString("linkUrl");
			if (!TextUtils.isEmpty(url)) {
				Navigator navigator = Navigator.getInstance();
				navigator.go(url, getContext());
			}
		}
	}

	public void onEvent(SearchFilterClearEvent event) {
		searchFilterSet.clear();
	}

	public void onEvent(SearchFilterClickedEvent event) {
		searchFilterSet.remove(event.filter);
	}

	/**
	 * Spinner 상태가 변경되었을때 잔달되는 이벤트를 처리합니다.
	 *
	 * @param event SpinnerChangedEvent
	 */
	public void onEvent(com.ebay.kr.g9.display.common.event.SpinnerChangedEvent event) {
		// Any spinner change reloads from page 1, but only spinner 0 changes the sort. The logged
		// extra carries the category path and the sort index.
		page = 1;
		if (event.spinnerId == 0) {
			sortType = event.position;
			sortPopup.hide();
		}
		JSONObject jsonObject = new JSONObject();

		String code = "" + lcode;
		if (mcode != null && !mcode.isEmpty()) {
			code += "/" + mcode;
		}
		if (scode != null && !scode.isEmpty()) {
			code += "/" + scode;
		}

		try {
			jsonObject.put("category_code", code);
			jsonObject.put("ASN", sortType);
		} catch (Exception e) {
			EbayLog.d(LOG_TAG, "exception make json data");
		}
		pdsClickLogging(Urls.getUrlFromPath(Urls.getInstance().G9CategoryUrl), "click", "300000042", "utility", jsonObject);
		recyclerView.setEnabled(false);
		buildCategoryList(true);
	}

	/**
	 * 아이템 정렬형식의 SortClickEvent 이벤트를 처리합니다.
	 *
	 * @param event SortClickEvent
	 */
	public void onEvent(SortClickEvent event) {
		if (sortPopup != null) {
			sortPopup.show(event.parent);
		}
	}

	/**
	 * ListingTypeChangeEvent를 통해 노출타입이 변경되었을때 처리합니다.
	 *
	 * @param event ListingTypeChangeEvent
	 */
	public void onEvent(ListingTypeChangeEvent event) {
		// Swaps the layout manager for the new type and stamps the type on each ItemInfo so rows
		// rebind in the new style. It then scrolls back to the last seen position.
		RecyclerView.LayoutManager layoutManager = getRecyclerViewLayoutManager(event.type.get());
		recyclerView.setLayoutManager(layoutManager);
		listingType = event.type;

		indexIndicator.setListingType(listingType);
		fixedCountSortCell.setData(countSortInfo);
		for (ListItem item : itemList) {
			if (item instanceof ItemInfo) {
				((ItemInfo) item).itemType = listingType.get();
			}
		}
		notifyDataSetChanged();

		recyclerView.scrollToPosition(currentViewPosition);
	}

	/**
	 * Any value other than 0 to 3 gives the default "g9best".
	 */
	public static String getSortTypeString(int type) {
		String code = "g9best";
		switch (type) {
			case 0:
				code = "g9best";
				break;
			case 1:
				code = "latest";
				break;
			case 2:
				code = "lowprice";
				break;
			case 3:
				code = "highprice";
				break;
		}
		return code;
	}

	@Override
	public void onRefresh() {
		// Resets to the first page and shows the loading view before the base refresh runs.
		page = 1;
		loadingLayout.setVisibility(View.VISIBLE);
		super.onRefresh();
	}

	private void openSearchDetailLayer() {
		searchDetailLayerLayout.openSearchDetailLayer(searchFilterSet);
	}

	@Override
	public void handle(String keyword, SearchFilterSet searchFilterSet) {
		// Copies the returned filters, then adds one keyword filter per space-separated word.
		// Example: "red shoe" adds "red" and "shoe".
		setSearchFilterSet(searchFilterSet);
		if (!TextUtils.isEmpty(keyword)) {
			String[] ary = keyword.split(" ");
			if (ary != null && ary.length > 0) {
				for (String item : ary) {
					SearchFilterSet.DetailKeywordSearchFilter filter = new SearchFilterSet.DetailKeywordSearchFilter(item);
					this.searchFilterSet.add(filter);
				}
			}
		}
		recyclerView.setEnabled(false);
	}

	@Override
	public void filterSetChanged(SearchFilterSet searchFilterSet) {
		recyclerView.setEnabled(false);
		// Debounce: a pending reload is cancelled before a new one is posted 500 ms later.
		// Example: three changes within 500 ms cause one reload. The Handler posts to the calling
		// thread's looper.
		if (buildListHandler != null && buildListRunnable != null) {
			buildListHandler.removeCallbacks(buildListRunnable);
			buildListHandler = null;
			buildListRunnable = null;
		}
		buildListRunnable = new Runnable() {
			public void run() {
				page = 1;
				sortType = 0;
				buildCategoryList(true);
				buildListHandler = null;
				buildListRunnable = null;
			}
		};
		buildListHandler = new Handler();
		buildListHandler.postDelayed(buildListRunnable, 500);
	}

	private void pdsClickLogging(String url, String targetid, String siteid, String targetType, JSONObject extra) {
		PdsTrackerWrapper.sendPdsTrackerLog(url, targetid, siteid, targetType, extra);
	}

	@Override
	public void onScrollUp(int viewPosition) {
		subTabContainer.onScrollUp(viewPosition);
		// Threshold is the last header row plus the data start offset. Example: one header row and
		// no filters gives 1, so positions up to 1 hide the count/sort cell. The filter cell
		// appears past it only when filter info exists.
		if (viewPosition <= headerModelList.size() - 1 + getRecyclerViewDataStartPosition()) { //searchFilterRow
			fixedCountSortCell.setVisibility(View.GONE);
			fixedCountSortCell.hideTopLine();
			if (searchFilterInfo != null)
				searchFilterCell.setVisibility(View.GONE);
		} else {
			if (searchFilterInfo != null)
				searchFilterCell.setVisibility(View.VISIBLE);
		}
		currentViewPosition = viewPosition;
	}

	@Override
	public void onScrollDown(int viewPosition) {
		subTabContainer.onScrollDown(viewPosition);
		// Shows the count/sort cell past the same threshold and hides the filter cell while
		// scrolling down.
		if (viewPosition > headerModelList.size() - 1 + getRecyclerViewDataStartPosition()) {
			fixedCountSortCell.setVisibility(View.VISIBLE);
			fixedCountSortCell.showTopLine();
			if (searchFilterInfo != null)
				searchFilterCell.setVisibility(View.GONE);
		}

		currentViewPosition = viewPosition;
		// Once the list is past the header rows, the activity is asked to show its tutorial popup.
		if (viewPosition > headerModelList.size() - 1) {
			((BaseActivity) getContext()).showTutorialPopupView();
		}
	}

	@Override
	public void onTop() {
		subTabContainer.onTop();
		currentViewPosition = 0;
	}

	@Override
	public void outTop() {
		subTabContainer.outTop();
	}
}
