/*
 * Shows a global shop category listing. It loads the header and sub tab data first, then loads
 * pages of items for the selected category level. buildList runs the header task and the sub tab
 * task together, and only when both finish does buildCategoryList request page `page` with the
 * current sort, filters and listing type. The fields page, sortType, mcode, scode,
 * tabGoodsGroupSeq, searchFilterSet and itemList are shared by the onEvent handlers, the scroll
 * callbacks and the filter delegate methods. Each of these resets or advances that state before it
 * reloads the list or navigates to a new URL.
 */
package com.ebay.kr.g9.body.lp.globalShopLP;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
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
import com.ebay.kr.g9.body.global.task.GetGlobalShopLPTask;
import com.ebay.kr.g9.body.global.task.GetGlobalShopSubTabListTask;
import com.ebay.kr.g9.body.global.task.GetGlobalShopTask;
import com.ebay.kr.g9.body.srp.event.ListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClearEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClickedEvent;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.AndroidCompat;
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
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.common.widget.SortPopupLayout;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.layout.RecyclerLayoutBuilder;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.global.GlobalShopLpCateMenuModel;
import com.ebay.kr.g9.models.global.GlobalShopLpModel;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 설명 글로벌 샵 카테고리 LP 뷰
 */
public class GlobalShopLP extends G9SwipeRefreshRecyclerViewLayoutBase implements OnListTopListener, OnScrollEvent, OnMoreListingListener, SearchDetailLayerListingLayout.SearchFilterHandleDelegator, SearchFilterSet.SearchFilterChangedListener {

    private static final String LOG_TAG = "GlobalShopLP";

    /**
     * Classification values: "s" when scode is set, "m" when only mcode is set. getClassification
     * also returns "tabGroup" and "all" for the sub tab navigation logic.
     */
    private static final String CLASSIFICATION_M = "m";
    private static final String CLASSIFICATION_S = "s";
    private static final String CLASSIFICATION_ALL = "all";
    private static final String CLASSIFICATION_TAB_GROUP = "tabGroup";

    /**
     * Number of items requested per page by buildCategoryList.
     */
    private static final int PAGE_SIZE = 27;
    /**
     * Count and sort info from the latest listing response. It is reapplied to the fixed count
     * cell when the listing type changes.
     */
    private CountSortInfo countSortInfo;

    /**
     * 서브 탭
     */
    @ViewId(id = R.id.sub_tab)
    private SubTab subTab;
    /**
     * 서브 탭 모델
     */
    private ArrayList<SubTabItemModel> subTabItemModelList = new ArrayList<>();
    /**
     * GlobalShop 검색 레이어
     */
    private SearchDetailLayerListingLayout searchDetailLayerLayout;
    /**
     * Lp 헤더 레이아웃
     */
    private HeaderLayout headerLayout;

    /**
     * Gets its total and visible index from each listing response.
     */
    private ItemListIndexIndicator indexIndicator;
    /**
     * Created lazily by getDefaultEventBus. The same bus is handed to subTab, fixedCountSortCell
     * and sortPopup.
     */
    private EventBus eventBus;

    /**
     * 스크롤 후 상단에 고정으로 나오는 SRP 셀
     */
    private CountSortSearchCell fixedCountSortCell;
    /**
     * Created hidden in createView, shown by SortClickEvent, and rebuilt after every listing
     * response with the current sortType.
     */
    private SortPopupLayout sortPopup;

    /**
     * Holds subTab and fixedCountSortCell, and receives the scroll callbacks forwarded from this
     * view.
     */
    private SubTabContainer subTabContainer;
    /**
     * Passed to the listing task and replaced on ListingTypeChangeEvent. Its get() value selects
     * the layout manager and the item type.
     */
    private ListingType listingType = new ListingType();
    // 공유, 위로 올리기 버튼
    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;
    /**
     * Created on first call to getRecyclerViewAdapter.
     */
    private G9BaseRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Created on first call to getListItems. Page 1 responses clear it and later pages append to
     * it.
     */
    private ArrayList<ListItem> itemList = null;
    private OnScrollEventListener onScrollEventListener;
    /**
     * One-based page to request. onRefresh, filter changes and sort changes all reset it to 1.
     */
    private int page = 1;
    /**
     * Last page count reported by the server. next() stops when page reaches it.
     */
    private int totalPage = 1;
    /**
     * Sort index from the sort spinner. It is reset to 0 whenever filters change.
     */
    private int sortType = 0;
    // 리스트뷰
    @ViewId(id = R.id.listing_listview)
    private RecyclerView recyclerView;
    /**
     * Top level of the category path, placed ahead of mcode and scode in URLs.
     */
    private String tabGoodsGroupSeq;
    /**
     * First visible row from the last scroll callback. It is used to restore the position after a
     * layout manager swap.
     */
    private int currentViewPosition = 0;

    private String mcode;
    private String scode;
    private String globalCountryCode;

    /**
     * Final, and changed only through set, add, remove and clear. The listener added in
     * onAttachedToWindow therefore stays on this same instance.
     */
    private final SearchFilterSet searchFilterSet = new SearchFilterSet();

    /**
     * Pending debounced reload from filterSetChanged. Both fields are null when nothing is queued.
     */
    private Handler buildListHandler = null;
    private Runnable buildListRunnable = null;
    /**
     * Makes initSearchDetailLayer run its setup only once per instance.
     */
    private boolean callInitSearchDetailLayer = false;

    public GlobalShopLP(Context context) {
        super(context);
    }

    /**
     * 필터 목록 설정
     */
    public void setSearchFilterSet(SearchFilterSet filterSet) {
        // Replaces the contents of the held set, not the reference.
        searchFilterSet.set(filterSet);
    }

    /**
     * 카테고리 키값 설정
     */
    public void setTabGoodsGroupSeq(String tabGoodsGroupSeq) {
        // A null argument keeps the previous value, but an empty string is accepted.
        if (tabGoodsGroupSeq != null) {
            this.tabGoodsGroupSeq = tabGoodsGroupSeq;
        }
    }

    /**
     * mcode 설정
     */
    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    /**
     * scode 설정
     */
    public void setScode(String scode) {
        this.scode = scode;
    }

    public boolean isSearchDetailLayerOpen() {
        // Needs createView to have run, because that is where searchDetailLayerLayout is taken
        // from the activity.
        return searchDetailLayerLayout.isLayerOpen();
    }

    public void closeSearchDetailLayer() {
        searchDetailLayerLayout.closeSearchDetailLayer();
    }

    /**
     * 뷰 구성
     */
    @Override
    protected void createView() {
        // The recycler views must be added before ViewBinder.bind so the @ViewId fields can find
        // them.
        RecyclerLayoutBuilder.addRecyclerViews(this, getContext());
        ViewBinder.bind(this);

        // A new SubTab is built here with a generated id, replacing whatever was bound to the
        // field.
        subTab = new SubTab(getContext(), false);
        final int subTabId = AndroidCompat.generateViewId();
        subTab.setId(subTabId);

        // The tab shares the screen's bus with the count cell and sort popup.
        subTab.setEventBus(getDefaultEventBus());
        subTab.setTabOption(SubTab.TAB_OPTION_LP);
        subTab.onCreateView(getContext());

        // 검색 결과 : 0건
        fixedCountSortCell = new CountSortSearchCell(getContext());
        // The fixed count cell starts hidden. Only onScrollDown makes it visible, once the list
        // has scrolled past the header rows.
        fixedCountSortCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        fixedCountSortCell.setId(R.id.rl_count_sort_search);
        fixedCountSortCell.setVisibility(View.GONE);

        // The sort popup is sized from dimension resources and stays hidden until a SortClickEvent
        // shows it.
        sortPopup = new SortPopupLayout(getContext(), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.sort_layer_width), getResources().getDimensionPixelSize(R.dimen.sort_layer_height));
        sortPopup.setVisibility(View.GONE);
        addView(sortPopup, params);

        // The cast requires the context to be a BaseActivity. The indicator comes from that
        // activity's injector.
        indexIndicator = ((BaseActivity) getContext()).getInjector().getInstance(ItemListIndexIndicator.class);

        subTabContainer = new SubTabContainer(getContext());
        // Sub tabs sit below the main tab bar, so their default top margin equals main_tab_height.
        subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height));

        addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        subTabContainer.addSubTab(subTab);
        subTabContainer.addSubTab(fixedCountSortCell);

        // Marks the count cell as the sub tab to hide when the list scrolls up.
        subTabContainer.setHiddenSubTabsWhenScrollUp(fixedCountSortCell);

        // The search detail layer and the header are shared instances owned by the hosting
        // activity.
        searchDetailLayerLayout = ((BaseActivity) getContext()).getInstance(SearchDetailLayerListingLayout.class);
        headerLayout = ((BaseActivity) getContext()).getInstance(HeaderLayout.class);
    }

    /* 슈퍼클래스의 추상 메소드 구현 */
    @Override
    public int getRecyclerViewDataStartPosition() {
        // Returns 2 when any filter is set and 1 otherwise. The scroll callbacks add this to the
        // header count to find where the count cell should appear.
        return ((searchFilterSet.size() > 0) ? 2 : 1);
    }

    @Override
    public ArrayList<Integer> getSpanIndexList() {
        return new ArrayList<>();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getTopButton() {
        return ivbtnTop;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public View getShareButton() {
        return ivBtnShare;
    }

    /**
     * 파라메터로 넘어오는 리스트 타입에 맞는 매니저 리턴
     */
    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(int type) {
        // Falls back to the first manager when type is out of range. For example, type 3 with two
        // managers uses index 0.
        return (layoutManagers.size() > type) ? layoutManagers.get(type) : layoutManagers.get(0);
    }

    @Override
    public G9BaseRecyclerViewAdapter getRecyclerViewAdapter() {
        if (recyclerViewAdapter == null) {
            recyclerViewAdapter = new GlobalShopLPListAdapter(getContext());
        }
        return recyclerViewAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        if (itemList == null) {
            itemList = new ArrayList<ListItem>();
        }
        return itemList;
    }

    @Override
    public EventBus getDefaultEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        searchFilterSet.addSearchFilterChangedListener(this);
    }


    /**
     * 현재 화면의 Url 추출
     */
    @Override
    public String getCurrentUrl() {

        Urls urls = Urls.getInstance();
        // Builds host/GlobalShopUrl/seq. mcode is added only when present, and scode only when
        // mcode is also present. With seq "10", mcode "m1" and scode "" the result is
        // host/GlobalShopUrl/10/m1.
        String url = urls.getHostURL() + "/" + urls.GlobalShopUrl + "/" + this.tabGoodsGroupSeq;

        if (!TextUtils.isEmpty(mcode)) {
            url += ("/" + mcode);
            if (!TextUtils.isEmpty(scode)) {
                url += ("/" + scode);
            }
        }

        return url;
    }

    /**
     * 리스트 구성
     */
    @Override
    public void buildList() {
        GetGlobalShopTask getHeaderTask = new GetGlobalShopTask(getContext(), tabGoodsGroupSeq);
        // The banner is requested only at the top tab level, when mcode is empty.
        getHeaderTask.setDisplayBanner(TextUtils.isEmpty(mcode)); // 상탭인 경우에만 배너 show 처리

        // Both tasks run under one runner. The listener receives their combined header items and a
        // map of optional data.
        ServiceTaskRunner runner = new ServiceTaskRunner();
        runner.addTask(getHeaderTask);
        runner.addTask(new GetGlobalShopSubTabListTask(getContext(), getCategoryPath()));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> headerList, HashMap<String, Object> optionalData) {
                // Headers are reset to a single spacer row before the fetched header items are
                // appended.
                clearHeaderModelList();
                headerModelList.addAll(headerList);

                // A missing country code becomes "" so later requests never receive null.
                globalCountryCode = ((optionalData.get("COUNTRY_CODE") != null) ? (String) optionalData.get("COUNTRY_CODE") : "");

                String title = "";
                String cateName = "";
                // Defaults are kept when the response carries no GlobalShopLpModel.
                LpCateLayerModel layerModel = new LpCateLayerModel();

                GlobalShopLpModel globalShopLayerModel = ((GlobalShopLpModel) optionalData.get("GlobalShopLpModel"));
                if (globalShopLayerModel != null) {
                    title = globalShopLayerModel.title;
                    cateName = globalShopLayerModel.cateName;

                    layerModel = globalShopLayerModel.cateLayerModel;

                    setCategorySubTab(globalShopLayerModel);
                }

                // The country code is applied to the header only at the top tab group level, when
                // seq is set and both mcode and scode are empty.
                if (headerLayout != null && headerLayout instanceof LpHeader && !TextUtils.isEmpty(tabGoodsGroupSeq) && TextUtils.isEmpty(mcode) && TextUtils.isEmpty(scode)) {
                    ((LpHeader) headerLayout).setGlobalCountryCode(globalCountryCode);
                }

                ((LpHeader) headerLayout).setGlobalShopCode(title, cateName, layerModel);

                // Items are fetched only after the header tasks finish, because the listing
                // request needs globalCountryCode from them.
                buildCategoryList();
            }
        });
        runner.runTask();
    }

    /**
     * 현재 화면의 카테고리 아이템 구성
     */
    private void buildCategoryList() {

        // scode takes precedence over mcode. With neither set, both the classification and the
        // code stay empty.
        String classification = "";
        String selectedCode = "";

        if (!TextUtils.isEmpty(this.scode)) {
            classification = CLASSIFICATION_S;
            selectedCode = this.scode;

        } else if (!TextUtils.isEmpty(this.mcode)) {
            classification = CLASSIFICATION_M;
            selectedCode = this.mcode;
        }

        ServiceTaskRunner runner = new ServiceTaskRunner();
        // Requests page `page` of PAGE_SIZE items, with the facet names listed in the array, the
        // current filters and the listing type.
        runner.addTask(new GetGlobalShopLPTask(getContext(), page, PAGE_SIZE, globalCountryCode, classification, selectedCode, sortType, new String[]{"brandSeq", "sellerGroupSeq", "catem", "cates"}, searchFilterSet, listingType));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> optionalData) {
                // A page 1 response replaces the list. It also initialises the detail layer, which
                // only has an effect the first time.
                if (page == 1) {
                    clearItemList();
                    MultipleFacetGridModel.MultipleFacet facet = (MultipleFacetGridModel.MultipleFacet) optionalData.get("allFacets");
                    initSearchDetailLayer(facet);
                }
                itemList.addAll(items);
                countSortInfo = (CountSortInfo) optionalData.get("countSortInfo");
                totalPage = (Integer) optionalData.get("totalPage");
                int totalCount = (Integer) optionalData.get("total");

                // When the total is zero, a no-result message row follows the returned items and
                // the count cell stays hidden.
                if (totalCount == 0) {
                    fixedCountSortCell.setVisibility(View.GONE);
                    itemList.add(new NoResultMessageInfo());
                }

                // The count cell data and the indicator total are set only from a page 1 response
                // with results. Any other response hides the cell until the next scroll down.
                if (page == 1 && totalCount > 0) {
                    fixedCountSortCell.setEventBus(getDefaultEventBus());
                    fixedCountSortCell.setData(countSortInfo);
                    indexIndicator.setTotal(totalCount);
                } else {
                    fixedCountSortCell.setVisibility(View.GONE);
                }

                // The indicator skips the header rows when numbering items.
                indexIndicator.setShowIndex(headerModelList.size());
                sortPopup.setEventBus(getDefaultEventBus());
                // The popup gets a fixed offset and is rebuilt with the current sortType, so it
                // reflects the active sort.
                final float dw = -20f;
                final float dh = -6f;
                sortPopup.setOffset(dw, dh);
                sortPopup.createPopup(sortType);

                notifyDataSetChanged();
            }
        });

        runner.runTask();
    }


    /**
     * 리스트에 들어있는 아이템들 clear
     */
    protected void clearItemList() {
        itemList.clear();
    }

    /**
     * 최초 headerModelList에 존재하는 blank 높이값 변경하기 위한 메소드
     */
    protected void clearHeaderModelList() {
        headerModelList.clear();

        // Converts the header and sub tab heights from pixels to density-independent units. For
        // example, 150 px plus 60 px at density 3 gives a spacer of 70.
        int headerTotalHeight = (int) ((getResources().getDimension(R.dimen.lp_header_height) + getResources().getDimension(R.dimen.sub_tab_height)) / getResources().getDisplayMetrics().density);
        headerModelList.add(new BlankInfo(headerTotalHeight));
    }

    /**
     * 서브탭 데이타 설정
     */
    private void setCategorySubTab(final GlobalShopLpModel globalShopLPModel) {
        // Rebuilt from the response each time. The entry with index 0 always gets the code "all",
        // whatever the menu's own code is.
        subTabItemModelList.clear();

        if (globalShopLPModel.cateNaviMenuList != null) {
            for (GlobalShopLpCateMenuModel menu : globalShopLPModel.cateNaviMenuList) {
                SubTabItemModel model = new SubTabItemModel();
                model.count = menu.count;
                model.title = menu.menuName;
                model.menu_name = menu.menuName;
                model.index = menu.index;
                model.selected = menu.isSelected;

                if (model.index == 0) {
                    model.code = CLASSIFICATION_ALL;

                } else {
                    model.code = menu.code;
                }

                subTabItemModelList.add(model);
            }
        }
        subTab.setData(subTabItemModelList);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and shows the loading layout before the base refresh runs.
        page = 1;
        loadingLayout.setVisibility(View.VISIBLE);
        super.onRefresh();
    }

    @Override
    public void next() {
        // Loads more only while pages remain. On page 2 of 3 this fetches page 3, and on page 3 of
        // 3 it does nothing.
        if (page < totalPage) {
            page++;
            buildCategoryList();
        }
    }

    /**
     * Unlike buildCategoryList, this falls through to "tabGroup" when only tabGoodsGroupSeq is
     * set, and to "all" when nothing is set.
     */
    private String getClassification() {
        return !TextUtils.isEmpty(this.scode) ? CLASSIFICATION_S
                : !TextUtils.isEmpty(this.mcode) ? CLASSIFICATION_M
                : !TextUtils.isEmpty(this.tabGoodsGroupSeq) ? CLASSIFICATION_TAB_GROUP : CLASSIFICATION_ALL;
    }

    /**
     * 카테고리 경로 생성
     */
    public String getCategoryPath() {
        // Each level is appended on its own check, so the path can skip levels. For example, seq
        // "10", mcode "m1" and scode "s1" give "/10/m1/s1".
        String categoryPath = "";

        if ((tabGoodsGroupSeq != null) && (tabGoodsGroupSeq.isEmpty() == false)) {
            categoryPath = "/" + tabGoodsGroupSeq;
        }

        if ((mcode != null) && (mcode.isEmpty() == false)) {
            categoryPath = categoryPath + "/" + mcode;
        }

        if ((scode != null) && (scode.isEmpty() == false)) {
            categoryPath = categoryPath + "/" + scode;
        }

        return categoryPath;
    }

    /**
     * 검색 필터 처리
     */
    @Override
    public void handle(String keyword, SearchFilterSet filterSet) {
        // With a keyword, this opens the search results page. The current filters go with it, plus
        // a cates filter for scode or otherwise a catem filter for mcode. Without a keyword, it
        // resets the page and sort and applies the filters to this screen.
        if (TextUtils.isEmpty(keyword) == false) {
            SearchFilterSet defaultFilters = new SearchFilterSet();
            defaultFilters.set(filterSet);

            if (!TextUtils.isEmpty(this.scode)) {
                defaultFilters.add(new SearchFilterSet.CatesSearchFilter(this.scode));
            } else if (!TextUtils.isEmpty(this.mcode)) {
                defaultFilters.add(new SearchFilterSet.CatemSearchFilter(this.mcode));

            }

            Urls urls = Urls.getInstance();
            Navigator navigator = Navigator.getInstance();
            navigator.go(urls.getSearchResultUrl(keyword) + "/" + Urls.encode(defaultFilters.getStringFilterParam()), getContext());
        } else {
            // The list is disabled while the filtered reload is pending.
            recyclerView.setEnabled(false);
            page = 1; // 필터 클릭시 1페이지로 이동
            sortType = 0;
            setSearchFilterSet(filterSet);
        }
    }

    @Override
    public void filterSetChanged(SearchFilterSet filterSet) {
        // Disables the list and cancels any queued reload. A burst of filter changes within 500 ms
        // therefore triggers a single reload.
        recyclerView.setEnabled(false);
        if ((buildListHandler != null) && (buildListRunnable != null)) {
            buildListHandler.removeCallbacks(buildListRunnable);
            buildListHandler = null;
            buildListRunnable = null;
        }

        buildListRunnable = new Runnable() {
            @Override
            public void run() {
                // The delayed reload starts from page 1 with the default sort and an empty list,
                // then clears its own pending references.
                page = 1;
                sortType = 0;
                clearItemList();
                buildCategoryList();

                buildListHandler = null;
                buildListRunnable = null;
            }
        };
        // The Handler is tied to the looper of the thread that calls filterSetChanged.
        buildListHandler = new Handler();
        buildListHandler.postDelayed(buildListRunnable, 500);
    }

    /**
     * 서치 디테일 레이어 알아 보기 위한 초기화
     */
    private void initSearchDetailLayer(MultipleFacetGridModel.MultipleFacet facet) {
        // Only the first call sets the delegate and the facets. Later page 1 responses leave the
        // facets the layer already has.
        if (callInitSearchDetailLayer == false) {
            searchDetailLayerLayout.setSearchFilterHandleDeletagor(this);
            searchDetailLayerLayout.setFacetInfo(facet, 0);

            callInitSearchDetailLayer = true;
        }
    }

    /**
     * 서치 디테일 레이어 열기
     */
    private void openSearchDetailLayer() {
        searchDetailLayerLayout.openSearchDetailLayer(searchFilterSet);
    }

    /* 다른 곳에서 던진 이벤트 처리하기 위한 메소드 */
    public void onEvent(OpenDetailClickedEvent e) {

        // pds
        JSONObject jsonObject = new JSONObject();

        // Builds the logged category code from the levels present. For example, mcode "m1" and
        // scode "s1" give "/m1/s1".
        String categoryCode = "";
        if ((mcode != null) && (!mcode.isEmpty())) {
            categoryCode += ("/" + mcode);
        }
        if ((scode != null) && (!scode.isEmpty())) {
            categoryCode += ("/" + scode);
        }

        try {
            jsonObject.put("category_code", categoryCode);
        } catch (Exception ex) {
            EbayLog.d(LOG_TAG, "exception make json data");
        }

        // Sends the click log, then opens the detail layer with the current filters.
        pdsClickLogging(Urls.getUrlFromPath(Urls.getInstance().G9CategoryUrl), "click", "300000043", "utility", jsonObject);
        //검색결과 LP 상세보기 레이어 오픈
        openSearchDetailLayer();
    }

    /**
     * 서브 탭 클릭 처리
     */
    public void onEvent(SubTabClickEvent e) {
        int index = e.index;
        // The event index must be a valid position in subTabItemModelList, or get throws.
        SubTabItemModel subTabItemModel = subTabItemModelList.get(index);

        // The level is read before any code changes. At the s or m level the tab sets scode, at
        // the tabGroup level it sets mcode, and otherwise it sets tabGoodsGroupSeq. An "all" tab
        // clears that same level instead. For example, at mcode "m1" choosing tab "s2" sets scode
        // to "s2" and navigates to /seq/m1/s2.
        String classification = getClassification();

        if (subTabItemModel.code.equals(CLASSIFICATION_ALL)) {
            if (CLASSIFICATION_S.equals(classification) || CLASSIFICATION_M.equals(classification)) { // 하위
                scode = "";

            } else if (CLASSIFICATION_TAB_GROUP.equals(classification)) { // tabGroup
                mcode = "";

            } else { // 전체
                tabGoodsGroupSeq = "";
            }

        } else {
            if (CLASSIFICATION_S.equals(classification) || CLASSIFICATION_M.equals(classification)) { // 하위
                scode = subTabItemModel.code;

            } else if (CLASSIFICATION_TAB_GROUP.equals(classification)) { // tabGroup
                mcode = subTabItemModel.code;

            } else { // 전체
                tabGoodsGroupSeq = subTabItemModel.code;
            }
        }

        Navigator navigator = Navigator.getInstance();
        Urls urls = Urls.getInstance();
        // The URL stops at the first empty level, so clearing mcode also drops scode from the
        // path.
        String url = urls.getHostURL() + "/" + urls.GlobalShopUrl;

        if (!TextUtils.isEmpty(tabGoodsGroupSeq)) {
            url += ("/" + tabGoodsGroupSeq);
            if (!TextUtils.isEmpty(mcode)) {
                url += "/" + mcode;
                if (!TextUtils.isEmpty(scode)) {
                    url += "/" + scode;
                }
            }
        }

        navigator.go(url, getContext());
    }

    public void onEvent(SearchFilterClearEvent e) {
        // Empties the held filter set. This handler does not reload the list itself.
        searchFilterSet.clear();
    }

    public void onEvent(SearchFilterClickedEvent e) {
        // Removes only the clicked filter from the held set.
        searchFilterSet.remove(e.filter);
    }

    public void onEvent(SpinnerChangedEvent e) {
        // Only spinner 0 changes the sort. Events from other spinners still log and reload the
        // list with the sort unchanged.
        if (e.spinnerId == 0) {
            sortType = e.position;
            page = 1;
            sortPopup.hide();
        }

        // pds
        JSONObject jsonObject = new JSONObject();

        String categoryCode = "";
        if ((mcode != null) && (!mcode.isEmpty())) {
            categoryCode += ("/" + mcode);
        }
        if ((scode != null) && (!scode.isEmpty())) {
            categoryCode += ("/" + scode);
        }

        try {
            jsonObject.put("category_code", categoryCode);
            // The log entry records the sort index under ASN.
            jsonObject.put("ASN", sortType);
        } catch (Exception ex) {
            EbayLog.d(LOG_TAG, "exception make json data");
        }

        pdsClickLogging(Urls.getUrlFromPath(Urls.getInstance().GlobalShopUrl), "click", "300000042", "utility", jsonObject);

        // Disables the list, clears it and fetches again with the current page and sort.
        recyclerView.setEnabled(false);
        clearItemList();
        buildCategoryList();
    }

    /**
     * 클릭한 뷰의 소단을 띄우기 위해
     */
    public void onEvent(SortClickEvent e) {
        // Shows the popup next to the view that was clicked.
        if (sortPopup != null) sortPopup.show(e.parent);
    }

    public void onEvent(ListingTypeChangeEvent event) {
        // Swaps in the layout manager for the new type, using the fallback from
        // getRecyclerViewLayoutManager when the type is out of range.
        RecyclerView.LayoutManager layoutManager = getRecyclerViewLayoutManager(event.type.get());
        recyclerView.setLayoutManager(layoutManager);
        listingType = event.type;
        indexIndicator.setListingType(listingType);
        // Reapplies the stored count and sort info so the cell reflects the new listing type.
        fixedCountSortCell.setData(countSortInfo);

        // Updates every loaded item's type so the adapter renders the new layout. Non-item rows
        // are left unchanged.
        for (ListItem item : itemList) {
            if (item instanceof ItemInfo) {
                ((ItemInfo) item).itemType = listingType.get();
            }
        }

        // Restores the row that was first visible before the swap, then redraws.
        recyclerView.scrollToPosition(currentViewPosition);
        notifyDataSetChanged();
    }

    /**
     * PDS type 별 로깅 처리
     */
    private void pdsClickLogging(String page, String type, String eventCode, String category, JSONObject jsonObject) {
        // Sends the log entry through PdsTrackerWrapper with the given page, type, event code,
        // category and payload.
        PdsTrackerWrapper.sendPdsTrackerLog(page, type, eventCode, category, jsonObject);
    }

    /*
     * 슈퍼클래스 인터페이스 구현 메소드 구현
     * 1. 리스트 스크롤되는 이벤트
     * 2. 상단에 도달한 이벤트
     * 3. 상단이 아닌 경우
     */
    @Override
    public void onScrollUp(int firstVisibleItem) {
        // 서브탭 스크롤 처리
        subTabContainer.onScrollUp(firstVisibleItem);

        // 리스트와 카운트 셀이 겹치는 영역 전에 카운트 셀 숨김 처리 (스크롤 방향에 따라 위 또는 아래 각각 판단)
        if (firstVisibleItem <= headerModelList.size() - 1 + getRecyclerViewDataStartPosition()) {
            fixedCountSortCell.setVisibility(View.GONE);
            fixedCountSortCell.hideTopLine();
        }

        // Kept so onEvent(ListingTypeChangeEvent) can scroll back to this row.
        currentViewPosition = firstVisibleItem;
    }

    @Override
    public void onScrollDown(int firstVisibleItem) {
        // 서브탭 스크롤 처리
        subTabContainer.onScrollDown(firstVisibleItem);

        // 리스트와 카운트 셀이 겹치는 영역 전에 카운트 셀 표시 (스크롤 방향에 따라 위 또는 아래 각각 판단)
        if (firstVisibleItem > headerModelList.size() - 1 + getRecyclerViewDataStartPosition()) {
            // Shows the cell once the first visible row passes the same threshold used in
            // onScrollUp.
            fixedCountSortCell.setVisibility(View.VISIBLE);
            fixedCountSortCell.showTopLine();
        }

        currentViewPosition = firstVisibleItem;
    }

    @Override
    public void onTop() {
        // At the top, the restore position is reset to row 0.
        currentViewPosition = 0;
        // 서브탭 스크롤 처리
        subTabContainer.onTop();
    }

    @Override
    public void outTop() {
        // 서브탭 스크롤 처리
        subTabContainer.outTop();
    }
}
