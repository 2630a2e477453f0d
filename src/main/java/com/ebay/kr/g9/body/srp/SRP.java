/*
 * Shows search results for one keyword in a swipe-refresh RecyclerView: header rows (brand shop
 * banner, recommended keywords, promotion sections, banner), a count/sort row, an optional filter
 * row, result cells, an optional CPC ad row and, for sparse or empty results, extra gmarket and
 * best-item rows. buildList runs several service tasks together and, once all finish, rebuilds
 * headers and items from page 1 or appends; next and buildMore page in further results. Filter
 * changes from the detail layer, the grid menu, the floating bigSmile toggle and the onEvent
 * handlers all go into the one SearchFilterSet, whose change listener debounces and rebuilds from
 * page 1. The grid span lookups read headerModelList, the data start offset, totalCount,
 * gmarketResultExist and spanIndexList, so these are set before notifyDataSetChanged.
 */
package com.ebay.kr.g9.body.srp;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.ebay.kr.G9FacebookEvents;
import com.ebay.kr.PdsTracker;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.cell.CountSortSearchCell;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.layer.CPCAllItemsLayer;
import com.ebay.kr.g9.body.srp.cell.SearchFilterCell;
import com.ebay.kr.g9.body.srp.cell.SrpCategoryMenuCell;
import com.ebay.kr.g9.body.srp.event.CPCAllLayoutShowEvent;
import com.ebay.kr.g9.body.srp.event.GmktListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.GridMenuCheckedChangedEvent;
import com.ebay.kr.g9.body.srp.event.GridMenuOpenButtonClickedEvent;
import com.ebay.kr.g9.body.srp.event.ListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClearEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClickedEvent;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.body.srp.module.GetBrandShopIntroTask;
import com.ebay.kr.g9.body.srp.module.GetG9BestTask;
import com.ebay.kr.g9.body.srp.module.GetGmarketResultTask;
import com.ebay.kr.g9.body.srp.module.GetNewSearchResultTask;
import com.ebay.kr.g9.body.srp.module.GetRecommendationKeywordsTask;
import com.ebay.kr.g9.body.srp.module.GetSRPCPCAdInfoTask;
import com.ebay.kr.g9.body.srp.module.GetSRPItemManageListTask;
import com.ebay.kr.g9.body.srp.module.GetSrpBannerListTask;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.UserModel;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.HttpAsyncGetRequest;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.categorylayer.event.SortClickEvent;
import com.ebay.kr.g9.display.common.G9SwipeRefreshRecyclerViewLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.common.event.GoodsItemCellClickedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.common.widget.SortPopupLayout;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.layout.RecyclerLayoutBuilder;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.srp.NoSearchResultMessageInfo;
import com.ebay.kr.g9.models.srp.RecommendationKeywordListModel;
import com.ebay.kr.g9.models.srp.SRPBrandShopBannerInfo;
import com.ebay.kr.g9.models.srp.SRPCPCItemModel;
import com.ebay.kr.g9.models.srp.SRPCPCModel;
import com.ebay.kr.g9.models.srp.SRPPromotionItemsModel;
import com.ebay.kr.g9.models.srp.SRPPromotionModel;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.FloatingFilterController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SRP extends G9SwipeRefreshRecyclerViewLayoutBase implements OnScrollEvent, OnMoreListingListener, SearchDetailLayerListingLayout.SearchFilterHandleDelegator, SearchFilterSet.SearchFilterChangedListener {

    /**
     * Tag for EbayLog output only.
     */
    private static final String LOG_TAG = "SearchResultLayout";
    /**
     * Single filter set kept for the life of the view; callers' sets are copied into it with
     * set(), so the change listener registered in onAttachedToWindow stays attached.
     */
    private final SearchFilterSet searchFilterSet = new SearchFilterSet();
    /**
     * Facet names requested with every search; the allFacet result supplies the catel, catem,
     * cates, globalYN, ppYN, sellerGroupSeq and bigSmile lists read in removeSearchFilterByFacet
     * and setBigSmile.
     */
    private final String[] HISTOGRAMS = new String[]{"cashbackExistYN", "catel", "catem", "cates", "globalYN", "ppYN", "sellerGroupSeq", "brandSeq", "bigSmile"};
    /**
     * Adapter positions inside the data area that span the full grid width; buildListWithCPC adds
     * the CPC row position and page-1 builds clear the list.
     */
    private ArrayList<Integer> spanIndexList = new ArrayList<Integer>();
    private static final int PAGE_SIZE = 30;
    private ListingType listingType = new ListingType();
    /**
     * Layout managers used once gmarket rows may be present, indexed by listingType.get(): index 0
     * is two columns, 1 is one column, 2 is three columns.
     */
    protected ArrayList<RecyclerView.LayoutManager> gmktLayoutManager;
    protected GridLayoutManager gmktCellGridManager1;
    protected GridLayoutManager gmktCellGridManager2;
    protected GridLayoutManager gmktCellGridManager3;
    private G9BaseRecyclerViewAdapter recyclerViewAdapter = null;
    private ArrayList<ListItem> itemList = null;
    private EventBus eventBus = null;

    private String keyword = "";
    private String encodedKeyword = "";
    private boolean hasFilterParam = false;
    private boolean gmarketResultExist = false;
    /**
     * page is the last page requested and totalPage the count reported by the search task; next()
     * stops when page reaches totalPage.
     */
    private int page = 1, totalPage = 1;
    private int sortType = 0, totalCount = 0;
    private int cpcDisplayIndex = 0;
    /**
     * Set when a page-1 search has no hits or a later page comes back empty; it blocks next() and
     * the tutorial popup in onScrollDown.
     */
    private boolean noSearchResult = false;
    private boolean isCallPromotionDeals = false;
    /**
     * False only until the first build completes, so only the first search log reports rebrowseyn
     * as N.
     */
    private boolean isRebrowse = false;
    private List<ItemInfo> promotionItems = null;
    private CPCAllItemsLayer cpcAllItemsLayer;

    /**
     * Channel name sent with the CPC ad request.
     */
    private static String CPC_CHANNEL = "g9_android_srp";

    public SRP(Context context) {
        super(context);
    }

    public void setHasFilterParam(boolean hasFilterParam) {
        this.hasFilterParam = hasFilterParam;
    }

    /**
     * Keeps the raw keyword for titles and log paths and the URL-encoded form for requests, URLs
     * and log data.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.encodedKeyword = Urls.encode(keyword);
    }

    /**
     * Copies the given filters into the existing set instead of replacing the field, which keeps
     * the registered change listener.
     */
    public void setSearchFilterSet(SearchFilterSet searchFilterSet) {
        this.searchFilterSet.set(searchFilterSet);
    }

    /**
     * Valid only after createView has fetched searchDetailLayerLayout.
     */
    public boolean isSearchDetailLayerOpen() {
        return this.searchDetailLayerLayout.isLayerOpen();
    }

    public void closeSearchDetailLayer() {
        this.searchDetailLayerLayout.closeSearchDetailLayer();
    }

    @ViewId(value = R.id.listing_listview)
    private RecyclerView recyclerView;
    private OnScrollEventListener onScrollEventListener;

    @Override
    protected void initialize() {
        // With a view cache size of 0, every off-screen row is rebound from the adapter when it
        // scrolls back in.
        recyclerView.setItemViewCacheSize(0);
        super.initialize();
        gmktLayoutManager =  new ArrayList<RecyclerView.LayoutManager>();
        gmktCellGridManager1 = new GridLayoutManager(getContext(), 2);
        // Headers, footer, the gmarket section and CPC rows take the full width
        gmktCellGridManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 3 headers and no filter, data starts at 4; with totalCount 4 and
                // gmarket rows (3), positions 8 through 12 fill the width, as does the last
                // adapter position, and the rest take one span unless listed in spanIndexList.
                if (position >= headerModelList.size() + getRecyclerViewDataStartPosition() && position != headerModelList.size() + getListItems().size() + footerModelList.size() - 1
                        && !(position >= headerModelList.size() + getRecyclerViewDataStartPosition() + totalCount && position < headerModelList.size() + getRecyclerViewDataStartPosition() + totalCount + getGmarketResultPosition() + 2)) {
                    for (Integer integer : getSpanIndexList()) {
                        if (integer == position) {
                            return 2;
                        }
                    }
                    return 1;
                }

                return 2;
            }
        });
        // One-column grid needs no lookup because every row is already full width.
        gmktCellGridManager2 = new GridLayoutManager(getContext(), 1);
        gmktCellGridManager3 = new GridLayoutManager(getContext(), 3);
        gmktCellGridManager3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Same bounds as the two-column lookup, with full width meaning 3 spans.
                if (position >= headerModelList.size() + getRecyclerViewDataStartPosition() && position != headerModelList.size() + getListItems().size() + footerModelList.size() - 1
                        && !(position >= headerModelList.size() + getRecyclerViewDataStartPosition() + totalCount && position < headerModelList.size() + getRecyclerViewDataStartPosition() + totalCount + getGmarketResultPosition() + 2)) {
                    for (Integer integer : getSpanIndexList()) {
                        if (integer == position) {
                            return 3;
                        }
                    }
                    return 1;
                }

                return 3;
            }
        });
        // The order of these adds sets the index each listing type value selects.
        gmktLayoutManager.add(gmktCellGridManager1);
        gmktLayoutManager.add(gmktCellGridManager2);
        gmktLayoutManager.add(gmktCellGridManager3);
    }

    private SearchFilterCell filterLayout;

    private CountSortSearchCell fixedLayout;

    @Override
    protected void createView() {
        RecyclerLayoutBuilder.addRecyclerViews(this, getContext());
        ViewBinder.injectViews(this, this);

        // Count/sort row built as a separate sticky cell; it mirrors the list's count/sort row and
        // starts hidden.
        fixedLayout = new CountSortSearchCell(getContext());
        fixedLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));
        // A generated id gives the sticky cell a unique id in the hierarchy.
        int id = AndroidCompat.generateViewId();
        fixedLayout.setId(id);

        fixedLayout.hide();

        // Sticky copy of the filter row, also hidden until scrolling shows it.
        filterLayout = new SearchFilterCell(getContext());
        filterLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));
        filterLayout.hide();

        Injector inject = ((BaseActivity) getContext()).getInjector();

        indexIndicator = inject.getInstance(ItemListIndexIndicator.class);

        // The sort popup is added to this layout at the fixed size from the sort layer dimensions;
        // it is shown by SortClickEvent and hidden after a sort choice.
        sortPopup = new SortPopupLayout(getContext(), 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.sort_layer_width), getResources().getDimensionPixelSize(R.dimen.sort_layer_height));
        this.addView(sortPopup, layoutParams);

        subTabContainer = new SubTabContainer(getContext());
        subTabContainer.setDefaultTopMargin(0);
        this.addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both sticky cells live in the sub tab container so they appear above the list.
        subTabContainer.addSubTab(fixedLayout);
        subTabContainer.addSubTab(filterLayout);

		searchDetailLayerLayout = ((BaseActivity) getContext()).getInstance(SearchDetailLayerListingLayout.class);
        mSmileFilterViewManager = inject.getInstance(FloatingFilterController.class);
        // The floating bigSmile filter starts reset; setBigSmile later shows or hides it from the
        // facets.
        mSmileFilterViewManager.reset();

        // Must run after fixedLayout, filterLayout, indexIndicator and mSmileFilterViewManager are
        // created above, since it registers each of them for scroll callbacks.
        setOnScrollEventListener();
        srpHeader = (SrpHeader) inject.getInstance(HeaderLayout.class);
    }

    /**
     * Fetches the shared scroll listener from the activity injector and registers this layout and
     * its floating views so they all receive the same scroll updates.
     */
    private void setOnScrollEventListener() {
        Injector inject = ((BaseActivity) getContext()).getInjector();
        onScrollEventListener = inject.getInstance(OnScrollEventListener.class);
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForScroll(mSmileFilterViewManager);
        onScrollEventListener.addViewForScroll(fixedLayout);
        onScrollEventListener.addViewForScroll(filterLayout);
        onScrollEventListener.addViewForScroll(indexIndicator);
    }

    private SearchDetailLayerListingLayout searchDetailLayerLayout;
    /**
     * Registers this layout as the detail layer's filter delegator (so handle() receives its
     * results) and hands it the facets from the last page-1 search; does nothing if the layer was
     * not found.
     */
    private void initSearchDetailLayer(MultipleFacetGridModel.MultipleFacet multipleFacet) {
		if (searchDetailLayerLayout != null) {
			searchDetailLayerLayout.setSearchFilterHandleDeletagor(this);
			searchDetailLayerLayout.setFacetInfo(multipleFacet);
		}
	}

    @Override
    public int getRecyclerViewDataStartPosition() {
        if (this.searchFilterSet.size() > 0)
            return 2;
        else
            return 1;
    }

    /**
     * Extra full-width rows taken by gmarket results, used only by the span lookups; 0 until a
     * gmarket task reports a result.
     */
    private int getGmarketResultPosition() {
        return gmarketResultExist ? 3 : 0;
    }

    @Override
    public View getTopButton() {
        return ((BaseActivity) getContext()).getTopButton();
    }

    @Override
    public View getBackButton() {
        // This screen supplies no back button.
        return null;
    }

    @Override
    public View getShareButton() {
        return ((BaseActivity) getContext()).getShareButton();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(int index) {
        return layoutManagers.size() > index ? layoutManagers.get(index) : layoutManagers.get(0);
    }

    public RecyclerView.LayoutManager getGmktRecyclerViewLayoutManager(int index) {
        // Same fallback as getRecyclerViewLayoutManager, over the gmarket-aware managers.
        return gmktLayoutManager.size() > index ? gmktLayoutManager.get(index) : gmktLayoutManager.get(0);
    }

    @Override
    public G9BaseRecyclerViewAdapter getRecyclerViewAdapter() {
        if (recyclerViewAdapter == null) {
            recyclerViewAdapter = new SRPListAdapter(getContext());
            recyclerViewAdapter.setRefererUrl(Urls.getInstance().getSrpUrl(this.encodedKeyword));
        }

        return recyclerViewAdapter;
    }

    @Override
    public ArrayList<Integer> getSpanIndexList() {
        return spanIndexList;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        if (itemList == null)
            itemList = new ArrayList<ListItem>();

        return itemList;
    }

    @Override
    public EventBus getDefaultEventBus() {
        if (this.eventBus == null) {
            this.eventBus = new EventBus();
        }
        return this.eventBus;
    }

    @Override
    public String getCurrentUrl() {
        return Urls.getInstance().getSrpUrl(this.encodedKeyword);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers filterSetChanged, so any add, remove or clear on the filter set schedules a
        // rebuild.
        this.searchFilterSet.addSearchFilterChangedListener(this);
    }

    @Override
    protected String getPageTitlePrefix() {
        EbayLog.d(LOG_TAG, "keyword => " + this.keyword);
        return this.keyword;
    }

    private SrpHeader srpHeader;

    private ItemListIndexIndicator indexIndicator;
    private SortPopupLayout sortPopup;
    private SubTabContainer subTabContainer;

    @Override
    public void buildList() {
        // A plain build ends by moving to the top; see buildList(boolean).
        buildList(false);
    }

    /**
     * Runs the item-manage, recommended keyword, brand shop, banner, search and CPC tasks, then
     * rebuilds the list in one callback once all have completed. Pass true to keep the view at the
     * first row after the headers instead of moving to the top.
     */
    public void buildList(boolean isRefresh) {
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetSRPItemManageListTask(getContext(), this.keyword, this.encodedKeyword));
        taskRunner.addTask(new GetRecommendationKeywordsTask(getContext(), this.keyword, this.encodedKeyword));
        taskRunner.addTask(new GetBrandShopIntroTask(getContext(), this.keyword));
        taskRunner.addTask(new GetSrpBannerListTask(getContext(), encodedKeyword));

        taskRunner.addTask(new GetNewSearchResultTask(getContext(), this.listingType, this.page, PAGE_SIZE, this.getSortTypeString(this.sortType),
                this.encodedKeyword, HISTOGRAMS, this.searchFilterSet));
        taskRunner.addTask(new GetSRPCPCAdInfoTask(getContext(), this.encodedKeyword, searchFilterSet.getEncodedDetailKeyword(), CPC_CHANNEL));

        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> itemInfoList, HashMap<String, Object> result) {
                ArrayList<ListItem> tmpItemList = new ArrayList<ListItem>();
                // Missing counts fall back to 0 results and 1 page, so a failed search shows as no
                // results and disables paging.
                totalCount = result.get("total") != null ? (Integer) result.get("total") : 0;
                totalPage = result.get("totalpage") != null ? (Integer) result.get("totalpage") : 1;
                cpcData = result.get("SRPCPCModel") != null ? (SRPCPCModel)result.get("SRPCPCModel") : null;

                // Each ad's dataDisplay URL gets a fire-and-forget GET whenever the CPC row is to
                // be shown.
                if (cpcData != null && cpcData.display) {
                    for (SRPCPCItemModel ad: cpcData.ads) {
                        new HttpAsyncGetRequest().execute(ad.dataDisplay);
                    }
                }

                // An empty search counts as no-result only without user-chosen filters; with
                // filters, the no-hit message and CPC row are built below and the filters stay
                // visible.
                if (totalCount == 0 && (searchFilterSet.size() == 0 || hasFilterParam)) {
                    noSearchResult = true;
                }
                else {
                    noSearchResult = false;
                }

                // Page 1 starts over: the span positions, items and headers are cleared before the
                // headers are rebuilt.
                if (page == 1) {
                    boolean hasResult = totalCount > 0 ? true : false;
                    G9FacebookEvents.getInstance().sendSearchEvent(getContext(), keyword, hasResult);

                    indexIndicator.setTotal(totalCount);

                    spanIndexList.clear();
                    itemList.clear();
                    clearHeaderModelList();

                    //Brandshop banner(item)
                    buildBrandShopBanner(result);
                }

                if (page == 1 && noSearchResult == false) {
                    // Headers and the count/sort row are built only for a page-1 search with
                    // results or with user-chosen filters.
                    MultipleFacetGridModel.MultipleFacet allFacet = (MultipleFacetGridModel.MultipleFacet)result.get("allFacet");

                    // Facets are applied only when no filter is set or filters came from a
                    // parameter. For filters passed in as a parameter, those absent from the facets
                    // are dropped first.
                    if (page == 1 && (searchFilterSet.size() == 0 || hasFilterParam)) {
                        if (hasFilterParam) {
                            removeSearchFilterByFacet(allFacet);
                        }

                        initSearchDetailLayer(allFacet);
                        setBigSmile(allFacet);
                    }

                    //Recommendkeyword (item)
                    buildRecommendKeywords(result);

                    //sectionPromotion (item)
                    buildSrpPromotionSections(result);

                    //srp banner(item)
                    buildSrpBanner(result);

                    // A spacer keeps headerModelList non-empty so the size - 1 indexes below stay
                    // at 0 or above.
                    if (headerModelList.size() == 0) {
                        addHeaderModel(new BlankInfo(15));
                    }

                    //결과수와 정렬 표시
                    CountSortInfo countSortInfo = new CountSortInfo(0, totalCount, R.array.sort, sortType, listingType);
                    fixedLayout.setEventBus(getDefaultEventBus());
                    fixedLayout.setData(countSortInfo);
                    // The sticky count/sort cell is tied to the last header index.
                    fixedLayout.setCountSortSearchIndex(headerModelList.size() - 1);
                    tmpItemList.add(countSortInfo);

                    sortPopup.setEventBus(getDefaultEventBus());
                    sortPopup.setOffset(0.0f, 0.0f);
                    // The sort popup is rebuilt each time with the current sort as its selection.
                    sortPopup.createPopup(sortType);

                    if (searchFilterSet.size() > 0) {
                        SearchFilterInfo Filterinfo = new SearchFilterInfo(searchFilterSet);
                        tmpItemList.add(Filterinfo);

                        //필터고정 객체 설정.
                        filterLayout.setEventBus(getDefaultEventBus());
                        filterLayout.setData(new SearchFilterInfo(searchFilterSet));
                        filterLayout.setCountSortSearchIndex(headerModelList.size() - 1);
                    }

                    else
                        filterLayout.setData(new SearchFilterInfo(searchFilterSet));
                    // The index indicator starts counting after the headers and the count/sort and
                    // filter rows.
                    indexIndicator.setShowIndex(headerModelList.size() - 1 + getRecyclerViewDataStartPosition());
                    // Search view logging happens only for page-1 builds that produced a result
                    // section.
                    sendSearchResultLog(encodedKeyword, totalCount, "", "", page, getSortTypeString(sortType), isRebrowse);
                }

                // The no-result branch loads replacement content asynchronously; the
                // filtered-but-empty branch shows a message plus the CPC row; otherwise results
                // are added with the CPC row spliced in when it is shown.
                if(noSearchResult) {
                    buildNoResult();
                }
                else if(totalCount == 0 && searchFilterSet.size() > 0) {
                    tmpItemList.add(new NoSearchResultMessageInfo(keyword));
                    tmpItemList.addAll(buildListWithCPC(null));
                }
                else {
                    if(cpcData != null && cpcData.display) {
                        tmpItemList.addAll(buildListWithCPC(itemInfoList));
                    }
                    else {
                        tmpItemList.addAll(itemInfoList);
                    }

                    // Gmarket results are fetched only for 1 to 5 hits with no filters and no CPC
                    // row, e.g. 3 hits unfiltered triggers buildGMKTResult.
                    if(totalCount >= 1 && totalCount <= 5 && searchFilterSet.size() == 0 && (cpcData == null || cpcData.display == false)) {
                        buildGMKTResult();
                    }
                }

                // Appended after clearing on page 1, so a page-1 build replaces the whole list.
                itemList.addAll(tmpItemList);

                notifyDataSetChanged();

                if (isRefresh) {
                    ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(headerModelList.size(), 0);
                }
                else {
                    onMoveTop();
                }

                isRebrowse = true;

                // Re-enables the list a second after the build; filterSetChanged disables it when
                // a rebuild is scheduled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setEnabled(true);
                    }
                }, 1000);
            }
        });

        taskRunner.runTask();
    }

    private FloatingFilterController mSmileFilterViewManager;

    /**
     * Hides the floating smile filter when the first bigSmile facet is missing or has no count;
     * otherwise shows it with a click handler that copies its on/off state into the filter set and
     * rebuilds from page 1, keeping the scroll position after the headers.
     */
    private void setBigSmile(MultipleFacetGridModel.MultipleFacet allFacet) {
        if(allFacet.bigSmile == null || allFacet.bigSmile.size() <= 0 || allFacet.bigSmile.get(0).count <= 0) {
            mSmileFilterViewManager.show(false);
            return;
        }
        mSmileFilterViewManager.show(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOn = mSmileFilterViewManager.isOn();
                searchFilterSet.setBigSmile(isOn);
                page = 1;
                buildList(true);
            }
        });
    }

    /**
     * Drops parameter-supplied filters that the new facets do not list: category and seller group
     * filters need a facet with the same code, the global filter needs a Y facet with a positive
     * count, and a filter of any other type has no branch here, so it is removed as well.
     */
    private void removeSearchFilterByFacet(MultipleFacetGridModel.MultipleFacet allFacet) {
        for (SearchFilterSet.SearchFilterBase filter : searchFilterSet.toArray()) {
            boolean find = false;

            if (filter instanceof SearchFilterSet.CatelSearchFilter) {
                for (MultipleFacetGridModel.Facet facet : allFacet.catel) {
                    if (filter.code.equals(facet.code)) {
                        find = true;
                        break;
                    }
                }
            } else if (filter instanceof SearchFilterSet.CatemSearchFilter) {
                for (MultipleFacetGridModel.Facet facet : allFacet.catem) {
                    if (filter.code.equals(facet.code)) {
                        find = true;
                        break;
                    }
                }
            } else if (filter instanceof SearchFilterSet.CatesSearchFilter) {
                for (MultipleFacetGridModel.Facet facet : allFacet.cates) {
                    if (filter.code.equals(facet.code)) {
                        find = true;
                        break;
                    }
                }
            } else if (filter instanceof SearchFilterSet.SellerGroupSeqSearchFilter) {
                for (MultipleFacetGridModel.Facet facet : allFacet.sellerGroupSeq) {
                    if (filter.code.equals(facet.code)) {
                        find = true;
                        break;
                    }
                }
            } else if (filter instanceof SearchFilterSet.IsGlobalSearchFilter) {
                for (MultipleFacetGridModel.Facet facet : allFacet.globalYN) {
                    if ("Y".equals(facet.code) && facet.count > 0) {
                        find = true;
                        break;
                    }
                }
            } else if (filter instanceof SearchFilterSet.IsGlobalSearchFilter) {
                for (MultipleFacetGridModel.Facet facet : allFacet.ppYN) {
                    if ("Y".equals(facet.code) && facet.count > 0) {
                        find = true;
                        break;
                    }
                }
            }

            if (find == false) {
                searchFilterSet.remove(filter, false);
            }

            // Clears hasFilterParam whenever the set has at least one filter, so later page-1
            // builds treat the remaining filters as user-chosen.
            setHasFilterParam(false);
        }
    }

    /**
     * Adds the recommended keyword header only when the model has at least one keyword.
     */
    private void buildRecommendKeywords(HashMap<String, Object> result) {

        RecommendationKeywordListModel recommendKeywordModel = (RecommendationKeywordListModel)result.get("RecommendKeywordModel");

        if (recommendKeywordModel != null && recommendKeywordModel.recommendKeywordList != null && recommendKeywordModel.recommendKeywordList.size() > 0) {
            addHeaderModel(recommendKeywordModel);
        }
    }

    /**
     * The brand shop banner draws its bottom line only when no SRP banner or promotion section
     * follows it; it is added only for a positive brand group sequence.
     */
    private void buildBrandShopBanner(HashMap<String, Object> result) {
        SRPBrandShopBannerInfo tmpShopBanner = (SRPBrandShopBannerInfo)result.get("SRPBrandShopBannerInfo");
        ArrayList<MainBannerT> srpBanner  = (ArrayList<MainBannerT>)result.get("SrpBannerList");
        ArrayList<?> promotionDeals  = (ArrayList<?>)result.get("SectionModelList");

        if (tmpShopBanner != null) {
            if((srpBanner == null || srpBanner.size() == 0) && (promotionDeals == null || promotionDeals.size() == 0))  {
                tmpShopBanner.bottomLine = true;
            }
            else {
                tmpShopBanner.bottomLine = false;
            }
        }

        if(tmpShopBanner != null && tmpShopBanner.BrandGroupSeq > 0)
            addHeaderModel(tmpShopBanner);
    }

    /**
     * Only the first banner in the list is shown, followed by a spacer row.
     */
    private void buildSrpBanner(HashMap<String, Object> result) {
        //Srp Banner
        ArrayList<MainBannerT> srpBanner  = (ArrayList<MainBannerT>)result.get("SrpBannerList");

        if(srpBanner != null && srpBanner.size() > 0) {
            MainBannerT certificationBanner = srpBanner.get(0);
            addHeaderModel(certificationBanner);
            addHeaderModel(new BlankInfo(49));
        }
    }

    /**
     * The promotion banner is followed by its item row and a spacer, or by a different spacer when
     * no items came back; nothing is added without the banner.
     */
    private void buildSrpPromotionSections(HashMap<String, Object> result) {
        SRPPromotionModel sectionPromotionBannerModel = (SRPPromotionModel)result.get("SrpSectionPromotionBanner");
        if (sectionPromotionBannerModel != null) {
            addHeaderModel(sectionPromotionBannerModel);
            SRPPromotionItemsModel sectionPromotionItemModel = (SRPPromotionItemsModel)result.get("SrpSectionPromotionItemList");
            if(sectionPromotionItemModel != null) {
                addHeaderModel(sectionPromotionItemModel);
                addHeaderModel(new BlankInfo(60));
            }
            else {
                addHeaderModel(new BlankInfo(61));
                fixedLayout.setCountSortSearchIndex(headerModelList.size() - 1);
            }
        }
    }

    /**
     * Replaces an empty search with a no-result message, the CPC row when shown, and gmarket plus
     * best-item results. The best items are added only when no CPC row is shown. Switches to the
     * gmarket-aware layout manager for the current listing type before notifying.
     */
    public void buildNoResult() {
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();

        taskRunner.addTask(new GetGmarketResultTask(getContext(), keyword, encodedKeyword, 1, 2));
        taskRunner.addTask(new GetG9BestTask(getContext(), 1, 100));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> itemInfoList, HashMap<String, Object> result) {
                recyclerView.setLayoutManager(getGmktRecyclerViewLayoutManager(listingType.get()));

                gmarketResultExist = (result.get("gmarketResultExist") == null) ? false : (Boolean) result.get("gmarketResultExist");
                ArrayList<ListItem> tmpItemList = new ArrayList<ListItem>();
                tmpItemList.add(new NoSearchResultMessageInfo(keyword));
                // With null input, buildListWithCPC adds only the CPC row, at header count + data
                // start + 1.
                tmpItemList.addAll(buildListWithCPC(null));
                if(cpcData == null || cpcData.display == false) {
                    tmpItemList.addAll(itemInfoList);
                }
                fixedLayout.setCountSortSearchIndex(9999);
                itemList.addAll(tmpItemList);
                notifyDataSetChanged();
            }
        });

        taskRunner.runTask();
    }

     /**
      * Appends gmarket results after a sparse result list and records whether any exist, which
      * widens the full-width band in the span lookups.
      */
     public void buildGMKTResult() {
         ServiceTaskRunner taskRunner = new ServiceTaskRunner();
         taskRunner.addTask(new GetGmarketResultTask(getContext(), keyword, encodedKeyword, 1, 2));
         taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
             @Override
             public void allCompleted(ArrayList<ListItem> itemInfoList, HashMap<String, Object> result) {
                 recyclerView.setLayoutManager(getGmktRecyclerViewLayoutManager(listingType.get()));
                 gmarketResultExist = (result.get("gmarketResultExist") == null) ? false : (Boolean) result.get("gmarketResultExist");
                 itemList.addAll(itemInfoList);
                 notifyDataSetChanged();
             }
         });

         taskRunner.runTask();
     }


    private SRPCPCModel cpcData;

    /**
     * Inserts the CPC row into a result page and records its adapter position as full width and
     * excluded from the index indicator. With results, cpcData must be non-null. Example: 3
     * headers and no filter give base 4; displayPosition 6 and totalCount 30 put the ad after 6
     * items at position 10. With totalCount 4, the ad follows all 4 items at position 8, which
     * needs at least totalCount items in the list. With no results, the ad alone is added when
     * shown.
     */
    private ArrayList<ListItem> buildListWithCPC(ArrayList<ListItem> itemInfoList) {
        ArrayList<ListItem> listWithCPC = new ArrayList<ListItem>();

        if(itemInfoList != null && itemInfoList.size() > 0) {
            List<ListItem> left, right;
            int index = headerModelList.size() + getRecyclerViewDataStartPosition();
            if(totalCount > cpcData.displayPosition) {
                left = itemInfoList.subList(0, cpcData.displayPosition);
                right = itemInfoList.subList(cpcData.displayPosition, itemInfoList.size());

                index = index + cpcData.displayPosition;
            }
            else {
                left = itemInfoList.subList(0, totalCount);
                right = new ArrayList<ListItem>();
                index = index + totalCount;
            }

            spanIndexList.add(index);
            indexIndicator.setExcludeIndex(index);
            listWithCPC.addAll(left);
            listWithCPC.add(cpcData);
            listWithCPC.addAll(right);
        }
        else if(cpcData != null && cpcData.display) {
            listWithCPC.add(cpcData);
            int index = headerModelList.size() + getRecyclerViewDataStartPosition() + 1;
            spanIndexList.add(index);
            indexIndicator.setExcludeIndex(index);
        }

        return listWithCPC;
    }

    /**
     * Fetches the current page with the current sort and filters and appends it; an empty page
     * sets noSearchResult, which ends paging.
     */
    public void buildMore() {
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetNewSearchResultTask(getContext(), this.listingType, this.page, PAGE_SIZE, this.getSortTypeString(this.sortType), this.encodedKeyword, HISTOGRAMS, this.searchFilterSet));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> itemInfoList, HashMap<String, Object> result) {
                if (itemInfoList.size() > 0) {
                    itemList.addAll(itemInfoList);
                } else {
                    noSearchResult = true;
                }
                notifyDataSetChanged();
            }
        });

        taskRunner.runTask();
    }

    /**
     * Maps the sort index to the search API value; unknown values fall back to the same value as
     * index 0.
     */
    public String getSortTypeString(int sortType) {
        String sortTypeString;
        switch (sortType) {
            case 0:
                sortTypeString = "g9best";
                break;
            case 1:
                sortTypeString = "latest";
                break;
            case 2:
                sortTypeString = "lowprice";
                break;
            case 3:
                sortTypeString = "highprice";
                break;
            default:
                sortTypeString = "g9best";
                break;

        }
        return sortTypeString;
    }

    protected void clearHeaderModelList() {
        headerModelList.clear();
    }

    @Override
    public void next() {
        if (this.noSearchResult)
            return;

        if (this.page < this.totalPage) {
            this.page++;
            buildMore();
        }


    }

    @Override
    public void onRefresh() {
        // Resets to page 1 before the base refresh runs.
        page = 1;
        super.onRefresh();
    }

    private void openSearchDetailLayer() {
        this.searchDetailLayerLayout.openSearchDetailLayer(searchFilterSet, null);
    }

    /**
     * Opens the detail layer on the current filters, focused on the given category code.
     */
    private void openSearchDetailLayer(String categoryId) {
        this.searchDetailLayerLayout.openSearchDetailLayer(searchFilterSet, categoryId);
    }

    @Override
    public void handle(String detailKeyword, SearchFilterSet searchFilterSet) {
        this.setSearchFilterSet(searchFilterSet);

        if (!TextUtils.isEmpty(detailKeyword)) {
            for (String word : detailKeyword.split(" ")) {
                this.searchFilterSet.add(new SearchFilterSet.DetailKeywordSearchFilter(word));
            }
        }
    }

    private Handler buildListHandler = null;
    private Runnable buildListRunnable = null;

    @Override
    public void filterSetChanged(SearchFilterSet searchFilterSet) {
        this.recyclerView.setEnabled(false);

        if (buildListHandler != null && buildListRunnable != null) {
            buildListHandler.removeCallbacks(buildListRunnable);
            buildListHandler = null;
            buildListRunnable = null;
        }

        buildListRunnable = new Runnable() {
            @Override
            public void run() {
                page = 1;
                sortType = 0;
                buildList(true);

                buildListHandler = null;
                buildListRunnable = null;
            }
        };

        buildListHandler = new Handler();
        buildListHandler.postDelayed(buildListRunnable, 500);
    }

    private SrpCategoryMenuCell largeCategoryMenuCell = null;

    /**
     * Checking a large category adds its filter; add returns false when the set refuses it, and a
     * toast then shows the maximum from CategoryHelper. Unchecking removes the large category and
     * every middle or small category filter whose large code matches.
     */
    public void onEvent(GridMenuCheckedChangedEvent event) {

        if (event.checked) {
            if (!this.searchFilterSet.add(new SearchFilterSet.CatelSearchFilter(event.code))) {
                Toast.makeText(getContext(), "카테고리 선택은 최대 " + CategoryHelper.getInstance().getSrpCategorySelectMaxCount() + "개 까지만 가능합니다", Toast.LENGTH_SHORT).show();
            }

        } else {
            this.searchFilterSet.remove(new SearchFilterSet.CatelSearchFilter(event.code));

            for (SearchFilterSet.SearchFilterBase filter : searchFilterSet.toArray()) {
                if (filter instanceof SearchFilterSet.CatemSearchFilter) {
                    String catemCode = filter.code;

                    ListingCategoryItemInfo currentMidCategory = CategoryHelper.getInstance().getMiddleCategory(catemCode);

                    if (currentMidCategory != null && currentMidCategory.LCode.equals(event.code)) {
                        searchFilterSet.remove(filter);
                    }
                } else if (filter instanceof SearchFilterSet.CatesSearchFilter) {
                    String catesCode = filter.code;

                    ListingCategoryItemInfo currentSmallCategory = CategoryHelper.getInstance().getSmallCategory(catesCode);

                    if (currentSmallCategory != null && currentSmallCategory.LCode.equals(event.code)) {
                        searchFilterSet.remove(filter);
                    }
                }
            }

        }
    }

    /**
     * Clearing goes through the filter set, so its change listener schedules the rebuild.
     */
    public void onEvent(SearchFilterClearEvent event) {
        this.searchFilterSet.clear();
    }

    public void onEvent(SearchFilterClickedEvent event) {
        this.searchFilterSet.remove(event.filter);
    }


    public void onEvent(GridMenuOpenButtonClickedEvent event) {
        openSearchDetailLayer(event.code);
    }

    /**
     * Logs the detail button click with the encoded keyword, then opens the detail layer without a
     * category.
     */
    public void onEvent(OpenDetailClickedEvent event) {
        JSONObject adata = new JSONObject();

        try {
            adata.put("keyword", encodedKeyword);
        } catch (Exception e) {
            EbayLog.d(LOG_TAG, "exception make json data");
        }
        PdsTrackerWrapper.sendPdsTrackerLog("/Display/Search/" + keyword, "click", "300000135", "utility", adata);

        openSearchDetailLayer();
    }

    /**
     * Logs an item click with keyword, goods code and position; the sort index is added only for
     * one specific area code.
     */
    public void onEvent(GoodsItemCellClickedEvent event) {
        JSONObject adata = new JSONObject();

        try {
            adata.put("keyword", encodedKeyword);
            adata.put("goodscode", event.goodsCode);
            adata.put("ASN", event.position);

            if (event.areaCode.equals("300000136")) {
                adata.put("sort", this.sortType);
            }
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception json data make => " + event.goodsCode);
        }

        PdsTrackerWrapper.sendPdsTrackerLog("/Display/Search/" + keyword, "click", event.areaCode, "item", adata);
    }

    /**
     * Switches between the base layout managers, then rewrites every ItemInfo's itemType so cells
     * rebind in the new style.
     */
    public void onEvent(ListingTypeChangeEvent event) {
        final RecyclerView.LayoutManager layoutManager = getRecyclerViewLayoutManager(event.type.get());

        this.recyclerView.setLayoutManager(layoutManager);
        this.listingType = event.type;
        this.indexIndicator.setListingType(listingType);

        sendViewTypeClickLog();

        for (ListItem listItem : itemList) {
            if (listItem instanceof ItemInfo) {
                ((ItemInfo) listItem).itemType = this.listingType.get();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Same as the listing type change above but picks from the gmarket-aware managers.
     */
    public void onEvent(GmktListingTypeChangeEvent event) {
        final RecyclerView.LayoutManager layoutManager = getGmktRecyclerViewLayoutManager(event.type.get());

        this.recyclerView.setLayoutManager(layoutManager);
        this.listingType = event.type;
        this.indexIndicator.setListingType(listingType);

        sendViewTypeClickLog();

        for (ListItem listItem : itemList) {
            if (listItem instanceof ItemInfo) {
                ((ItemInfo) listItem).itemType = this.listingType.get();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Opens the full CPC ad layer only when hosted by SRPActivity.
     */
    public void onEvent(CPCAllLayoutShowEvent event) {
        if (this.getContext() instanceof SRPActivity) {
            SRPActivity ac = (SRPActivity) this.getContext();
            ac.showCPCAllItemLayerShow(cpcData);
        }
    }

    /**
     * Logs the view type switch, sending one value for the one-column type and another for every
     * other type.
     */
    private void sendViewTypeClickLog() {
        JSONObject adata = new JSONObject();

        try {
            int param = 103;
            if (this.listingType.get() == ListingType.ONE_COLUMN_TYPE)
                param = 108;

            adata.put("viewtype", param);
        } catch (JSONException e) {

        }

        PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl(), "click", "300000133", "utility", adata);
    }

    /**
     * Only spinner 0 changes the sort (resetting to page 1 and hiding the popup), but every
     * spinner event logs and rebuilds the list.
     */
    public void onEvent(SpinnerChangedEvent event) {
        if (event.spinnerId == 0) {
            this.sortType = event.position;
            this.page = 1;
            sortPopup.hide();
        }

        JSONObject adata = new JSONObject();

        try {
            adata.put("keyword", encodedKeyword);
            adata.put("ASN",this.sortType);
        } catch (Exception e) {
            EbayLog.d(LOG_TAG, "exception make json data");
        }
        PdsTrackerWrapper.sendPdsTrackerLog("/Display/Search/" + keyword, "click", "300000134", "utility", adata);

        buildList(true);
    }

    public void onEvent(SortClickEvent event) {
        if (sortPopup != null) {
            sortPopup.show(event.parent);
        }
    }

    /**
     * Sends the search view log with paging, sort and rebrowse state, and a tablet or phone
     * environment value; any exception is logged and dropped.
     */
    private void sendSearchResultLog(String encodeKeyword, int total, String rcode, String lcode, int page, String sort, boolean isRebrowse) {
        try {
            UserModel user = AppSession.currentUser;

            JSONObject adata = new JSONObject();
            adata.put("keyword", encodeKeyword);
            adata.put("total", total);
            adata.put("rcode", rcode);
            adata.put("lcode", lcode);
            adata.put("page", page);
            adata.put("sort", sort);
            adata.put("rebrowseyn", isRebrowse ? "Y" : "N");
            adata.put("env", user.isIsTablet() ? "40" : "30");

            EbayLog.d(LOG_TAG, "sendSearchResultLog adata => " + adata.toString());

            PdsTracker.getInstance().sendEventDetailed("/Display/Search/" + keyword, "view", "list:result", "list", adata.toString());
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception sendSearchResultLog");
        }
    }

    @Override
    public void onScrollUp(int scrollY) {
    }

    @Override
    public void onScrollDown(int scrollY) {
        if (scrollY > headerModelList.size() - 1 && noSearchResult == false) {
            ((BaseActivity) getContext()).showTutorialPopupView();
        }
    }
}
