/*
 * Shows a coupon listing with pull-to-refresh, a sub-tab bar of categories and a paged list of hot
 * coupons. buildList and each category change call buildECouponCppBody, which runs the header,
 * category-menu, optional brand-grid and hot-coupon tasks together and writes the merged results
 * into the shared itemList that ECouponListAdapter renders. next() loads further pages through
 * buildECouponMore until an empty page clears hasNextPage. Sub-tab clicks and grid-menu changes go
 * through setMCategory, reset page to 1 and reload. Scroll callbacks are passed on to the sub-tab
 * container and the index indicator. createView must run before buildList, and getListItems must
 * have created itemList before any load finishes.
 */
package com.ebay.kr.g9.body.ecoupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.CategoryStatus;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.event.SubTabMoreEvent;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppBannerFlipperCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppCategoryMenuCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppMyECouponBannerCell;
import com.ebay.kr.g9.body.ecoupon.layout.ECouponUtilizeLayout;
import com.ebay.kr.g9.body.ecoupon.layout.ECouponUtilizeShowEvent;
import com.ebay.kr.g9.body.ecoupon.task.ECouponCppBrandGridSetTask;
import com.ebay.kr.g9.body.ecoupon.task.ECouponCppCategoryHotCouponSetTask;
import com.ebay.kr.g9.body.ecoupon.task.ECouponCppCategoryMenuSetTask;
import com.ebay.kr.g9.body.ecoupon.task.ECouponCppHeaderSetTask;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnListingScrollListener;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.cell.BaseGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.ecoupon.common.event.PageChangedEvent;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.ecoupon.ECouponCppBannerListInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppMyECouponBannerItemInfo;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

public class ECoupon extends G9SwipeRefreshListingLayoutBase implements OnListTopListener, OnScrollEvent, OnMoreListingListener {

	/**
	 * Number of hot coupon items asked for per page, passed to every
	 * ECouponCppCategoryHotCouponSetTask.
	 */
	private final static int PAGE_SIZE = 35;
	/**
	 * Fixed code passed to the header, category-menu and hot-coupon tasks, whatever category is
	 * selected.
	 */
	public static final String LCODE = "400000082";
    private static final String LOG_TAG = "ECoupon";

    /**
     * Filled by ViewBinder.injectViews in createView, so it is null before createView runs.
     */
    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;
    private EventBus eventBus;
    private G9BaseListAdapter listAdapter;
	/**
	 * Created lazily by getListItems; after clearItemList its first element is always the
	 * BlankInfo spacer.
	 */
	private ArrayList<ListItem> itemList;
	private ArrayList<ECouponCppCategoryMenuCell> cateMenuCellList;
    private boolean showCppBannerList;
    private boolean isShowTodaysHot = true;

    /**
     * 1-based page sent to the hot-coupon task; set back to 1 on refresh, tab click and grid-menu
     * change, and raised only by next().
     */
    private int page = 1;
	/**
	 * Selected middle-category code; empty or null means the Today's Hot tab, and setMCategory
	 * turns the string "null" into "".
	 */
	private String mCode;
    private ItemListIndexIndicator indexIndicator;
    private int total;
	/**
	 * Scroll threshold for showing or hiding the sub tab; -1 turns that off until the first page
	 * has loaded and sets it to 2.
	 */
	private int middleCategoryIndex = -1;

	/**
	 * Position in subTabList of the selected tab, where 0 is always Today's Hot.
	 */
	private int selectedIndex = 0;
	private ArrayList<ListingCategoryItemInfo> middleCategoryList;
	private ArrayList<SubTabItemModel> subTabList;

	private SubTabContainer subTabContainer;
	private SubTab subTab;

	/**
	 * Gate checked by next(); cleared by an empty page and set again only on a first-page load
	 * with a category selected.
	 */
	private boolean hasNextPage = true;

    public ECoupon(Context context) {
        super(context);
        cateMenuCellList = new ArrayList<ECouponCppCategoryMenuCell>();

    }

    @Override
    protected void createView() {
        ListLayoutBuilder.addListingViews(this, this.getContext());
        ViewBinder.injectViews(this, this);

		subTab = new SubTab(getContext());
		subTab.setEventBus(getDefaultEventBus());
		subTab.onCreateView(getContext());
		subTab.hide(); // 감춰놔야함.

		subTabContainer = new SubTabContainer(getContext());
		// The top margin is the main tab height plus the main header height, so the sub tabs sit
		// just below both bars.
		subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) + getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height));

		addView(subTabContainer,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		subTabContainer.addSubTab(subTab);
        subTabContainer.setHiddenSubTabsWhenScrollUp(subTab);
		// The cast requires the hosting context to be a BaseActivity that provides an injector.
		indexIndicator = ((BaseActivity) getContext()).getInjector().getInstance(ItemListIndexIndicator.class);
		ListingType listingType = new ListingType();
		listingType.set(ListingType.ONE_COLUMN_TYPE);
		indexIndicator.setListingType(listingType);

    }

	/**
	 * Rebuilds the tab models: index 0 is always "Today's Hot" with no code, and each middle
	 * category follows at indexes 1..n in server order with its code. For example, two categories
	 * give tabs 0, 1 and 2, and selectedIndex 2 marks the second category. middleCategoryList must
	 * not be null.
	 */
	private void updateSubTab(){
		subTabList = new ArrayList<SubTabItemModel>();

		SubTabItemModel todaysHotItem = new SubTabItemModel();
		todaysHotItem.title = "Today's Hot";
		todaysHotItem.index = 0;
		if(selectedIndex == todaysHotItem.index){
			todaysHotItem.selected = true;
		}
		subTabList.add(todaysHotItem);
		int index = 1;
		for(ListingCategoryItemInfo item : middleCategoryList){
			SubTabItemModel subTabItem = new SubTabItemModel();
			subTabItem.index = index++;
			subTabItem.title = item.Name;
			subTabItem.code = item.Code;
			if(subTabItem.index == selectedIndex){
				subTabItem.selected = true;
			}
            subTabList.add(subTabItem);
		}
		subTab.setData(subTabList);
	}

    @Override
    public void buildList() {
    	buildECouponCppBody(PAGE_SIZE, false);

		//스크롤 이벤트를 담당하는 리스너 생성하고
		//리스팅 스크롤 리스너에 연결하고
		OnScrollEventListener listener = new OnScrollEventListener(getContext());
		// This layout gets both the scroll-direction callbacks (onScrollUp/onScrollDown) and the
		// top callbacks (onTop/outTop).
		listener.addViewForScroll(this);
		listener.addViewForOnTop(this);
		OnListingScrollListener listingScrollListener = new OnListingScrollListener(getContext(), null,null);
		listingScrollListener.setOnScrollEventListener(listener);
		setOnListingScrollListener(listingScrollListener);
    }

    /**
     * Runs all tasks in one runner, so the callback gets every task's items in one list and their
     * extra values in one map. The hot-coupon task reads the page field as it is now, which is why
     * callers set page to 1 first.
     */
    private void buildECouponCppBody(int pageSize, final boolean refresh) {
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new ECouponCppHeaderSetTask(getContext(), LCODE));
        taskRunner.addTask(new ECouponCppCategoryMenuSetTask(getContext(), LCODE, mCode));
		// The brand grid is requested only when a category is selected.
		if(mCode != null && !mCode.isEmpty()){
			taskRunner.addTask(new ECouponCppBrandGridSetTask(getContext(), mCode));
		}
		taskRunner.addTask(new ECouponCppCategoryHotCouponSetTask(getContext(), LCODE, mCode, page, pageSize));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> values) {
                EbayLog.d(LOG_TAG, "taskRunner OnAllServiceTasksCompletedListener allCompleted");
				// On the first page the list is reset and the header-level values are read again.
				// Later pages only append.
				if (page == 1) {
					// Only a selected category pages further; Today's Hot is a single page, so
					// next() does nothing there.
					if(mCode != null && !mCode.isEmpty()){
						hasNextPage = true;
					}else{
						hasNextPage = false;
					}
                    clearItemList();
                    // A missing "showCppBannerList" value counts as false.
                    showCppBannerList = values.get("showCppBannerList") == null ? false : (boolean) values.get("showCppBannerList");
					middleCategoryList = (ArrayList<ListingCategoryItemInfo>) values.get("MiddleCategoryList");
					if(middleCategoryList != null){
						updateSubTab();
					}
					middleCategoryIndex = 2;
					// A missing total counts as 0.
					total = values.get("total") != null ? (int) values.get("total") : 0;

					if(indexIndicator != null) {
						indexIndicator.setTotal(total);
						// The indicator gets show index 3 without a category and 5 with one.
						if(TextUtils.isEmpty(mCode)) {
							indexIndicator.setShowIndex(3);
						} else {
							indexIndicator.setShowIndex(5);
						}
					}
				}

				// New items go after the blank spacer, or after earlier pages when page is above
				// 1, and the list scrolls back to the top after each body load.
				itemList.addAll(items);
				notifyDataSetChanged();
				itemListView.smoothScrollToPosition(0);
			}
        });
        taskRunner.runTask();
    }

    /**
     * Fetches only hot coupons for the current page and appends them without clearing. A null or
     * empty result sets hasNextPage to false. For example, an empty page 2 makes every later
     * next() a no-op until a first-page reload with a category sets the flag again.
     */
    private void buildECouponMore(int pageSize, final boolean refresh) {
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new ECouponCppCategoryHotCouponSetTask(getContext(), LCODE, mCode, page, pageSize));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> values) {
				if(items != null && items.size() > 0){
					itemList.addAll(items);
				}else{
					hasNextPage = false;
				}
				notifyDataSetChanged();
			}
        });
        taskRunner.runTask();
    }

    /**
     * Adds header views straight to the ListView instead of the adapter list. Banner-list,
     * my-coupon banner and grid-menu items each get a matching cell, and items of any other type
     * are skipped.
     */
    private void buildECouponCppHeader() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();

        taskRunner.addTask(new ECouponCppHeaderSetTask(getContext(), LCODE));
        taskRunner.addTask(new ECouponCppCategoryMenuSetTask(getContext(), LCODE, mCode));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> values) {
                EbayLog.d(LOG_TAG, "headerTaskRunner OnAllServiceTasksCompletedListener allCompleted");
                showCppBannerList = values.get("showCppBannerList") == null ? false : (boolean) values.get("showCppBannerList");
                for (int i = 0; i < items.size(); i++) {

                    ListItem item = items.get(i);
                    G9BaseListCell cell = null;
                    if (item instanceof ECouponCppBannerListInfo) {
                        cell = new ECouponCppBannerFlipperCell(getContext());
                    } else if (item instanceof ECouponCppMyECouponBannerItemInfo) {
                        cell = new ECouponCppMyECouponBannerCell(getContext());
                    } else if (item instanceof BaseGridMenuInfo) {
                        cell = new BaseGridMenuCell(getContext());
                        ((BaseGridMenuInfo) item).selectedMenuIndex = 0;
                    }

                    if (cell != null) {
                        cell.setEventBus(getDefaultEventBus());
                        View cellView = cell.onCreateView(getContext(), inflater);
                        cell.setData(item);
                        itemListView.addHeaderView(cellView);
                    }
                }
            }
        });
        taskRunner.runTask();
    }

	public void clearItemList(){
		itemList.clear();

		// 헤더와 탭 높이만큼 빈 셀을 맨 앞에 추가
		int blankHeight = (int)((getResources().getDimension(R.dimen.main_header_height) + getResources().getDimension(R.dimen.main_tab_height)) / getResources().getDisplayMetrics().density);
		itemList.add(new BlankInfo(blankHeight));
	}

    @Override
    protected void initialize() {

        super.initialize();
    }

    @Override
    public String getCurrentUrl() {
        return Urls.getInstance().getECouponUrl();
    }

    @Override
    public EventBus getDefaultEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    @Override
    public ListView getListView() {
        return itemListView;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
        // The adapter is created once and reused.
        if (listAdapter == null) {
            listAdapter = new ECouponListAdapter(getContext());
        }
        return listAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        if (itemList == null) {
            itemList = new ArrayList<ListItem>();
        }
        return itemList;
    }

    @Override
    public View getTopButton() {
        return null;
    }

    @Override
    public View getShareButton() {
        return null;
    }

    @Override
    public View getBackButton() {
        return null;
    }

	/**
	 * Shows ECouponUtilizeLayout as a full-screen popup. The cast requires a DefaultActivity, and
	 * nothing is shown if it has no popup container.
	 */
	public void showUtilizeLayout(){
		PopupViewContainer container = ((DefaultActivity)this.getContext()).getPopupViewContainer();
		if(container !=  null){
			container.addPopupView(new ECouponUtilizeLayout(getContext()), RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Stores the category and marks the tab whose code matches, where the last match wins. It then
	 * hands that event directly to subTab.onEvent to update its selection. subTabList must already
	 * have been built by updateSubTab.
	 */
	public void setMCategory(String mCode){
		this.mCode = mCode;
		if(TextUtils.isEmpty(mCode) || mCode.equals("null")){
			isShowTodaysHot = true;
			this.mCode = "";
		}else{
			isShowTodaysHot = false;
		}
		SubTabClickEvent event = new SubTabClickEvent();
		for(SubTabItemModel model : subTabList){
			if(TextUtils.equals(model.code, mCode)) {
				event.index = model.index;
				selectedIndex = event.index;
			}
		}
		subTab.onEvent(event);
	}

	@Override
	public void next() {
		if(hasNextPage){
			++page;
			buildECouponMore(PAGE_SIZE, true);
		}

	}

	@Override
	public void onRefresh() {
    	// Resets to the first page before the base refresh reloads the list.
    	page = 1;
    	super.onRefresh();
	}


	//=======이벤트 영역 =========

	public void onEvent(ECouponUtilizeShowEvent event){
		showUtilizeLayout();
	}
	public void onEvent(GridMenuChangedEvent event){
		// A grid-menu selection switches the category and reloads from page 1.
		setMCategory(event.code);
		page = 1;
		buildECouponCppBody(PAGE_SIZE, false);
    }

	public void onEvent(SubTabClickEvent event){  //서브탭 클릭 이벤트

		// The clicked index looks up the tab's code. Tab 0 has no code, so setMCategory sets mCode
		// to "" and the reload shows Today's Hot without a brand grid or further pages.
		selectedIndex = event.index;
		setMCategory(subTabList.get(event.index).code);
		page = 1;
		buildECouponCppBody(PAGE_SIZE, false);
	}

	public void onEvent(PageChangedEvent event){
		if(event.page == 3 && TextUtils.isEmpty(mCode)){
		}
	}


	public void onEvent(SubTabMoreEvent event){
		// Reports whether the sub-tab "more" panel was opened or closed, as a JSON category status
		// sent to PdsTrackerWrapper.
		CategoryStatus categoryStatus = new CategoryStatus();
		categoryStatus.setOpenYn(event.isShow);

		PdsTrackerWrapper.sendUtilityClickWithString("", "300000219", categoryStatus.toJsonString());
	}


	@Override
	public void onScrollUp(int value) {
		subTabContainer.onScrollUp(value);
		indexIndicator.onScrollUp(value);
		if (middleCategoryIndex > 0 && value < middleCategoryIndex) {
			subTab.hide();
		}
	}

	@Override
	public void onScrollDown(int value) {

		subTabContainer.onScrollDown(value);
		indexIndicator.onScrollDown(value);
		if (middleCategoryIndex > 0 && value > middleCategoryIndex) {
			subTab.show(false);
		}
	}

	@Override
	public void onTop() {

		subTabContainer.onTop();

	}

	@Override
	public void outTop() {
		subTabContainer.outTop();
	}
}
