/*
 * Shows a paged, swipe-refreshable product listing for one mall category, chosen by the deepest
 * non-empty of the three codes lcode, mcode and scode. buildList runs the category item task
 * through a ServiceTaskRunner. On page 1 it also runs the sub-tab task, and its callback resets
 * the header rows, the items, the sub-tabs, the count/sort cell and the page header before
 * appending results. next() requests later pages until totalPage is reached. Sub-tab clicks, sort
 * choices, listing-type switches and filter events arrive through this layout's own EventBus. They
 * either rebuild the list or navigate to another category URL. Filter-set changes trigger a
 * rebuild only after a 500 ms pause.
 */
package com.ebay.kr.g9.body.lp.mallLP;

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
import com.ebay.kr.g9.body.mall.task.GetMallG9CategoryTask;
import com.ebay.kr.g9.body.mall.task.GetMallLpSubTabTask;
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
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.common.widget.G9SwipeRefreshLayout;
import com.ebay.kr.g9.display.common.widget.SortPopupLayout;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.layout.RecyclerLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.mall.MallCateMenuModel;
import com.ebay.kr.g9.models.mall.MallLpModel;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MallLP extends G9SwipeRefreshRecyclerViewLayoutBase implements OnListTopListener, OnScrollEvent, OnMoreListingListener, SearchDetailLayerListingLayout.SearchFilterHandleDelegator, SearchFilterSet.SearchFilterChangedListener {
    @ViewId(id = R.id.listing_listview)
    private RecyclerView recyclerView;
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;
    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;
    @ViewId(id = R.id.swipe_container)
    private G9SwipeRefreshLayout refreshLayout;

    /**
     * Upper bound for next(); replaced by the "totalPage" entry of each first-page result, so only
     * one page is fetched before that.
     */
    private int totalPage = 1;
    public static final String LOG_TAG = "MallLP";
    /**
     * Number of items requested per page from GetMallG9CategoryTask.
     */
    private static final int PAGE_SIZE = 27;
    private CountSortInfo countSortInfo;
    private EventBus eventBus;
    private SubTab subTab;
    private ArrayList<SubTabItemModel> subTabItemModelList = new ArrayList<>();
    private SubTabContainer subTabContainer;
    private ListingType listingType = new ListingType();
    private G9BaseRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Created lazily by getListItems, but the load callback calls addAll on the field directly, so
     * it must be non-null before the first load completes.
     */
    private ArrayList<ListItem> itemList = null;
    /**
     * One-based page. Page 1 is a fresh load: it clears headers and items, requests facets and
     * sub-tabs, and updates the count/sort cell.
     */
    private int page = 1;
    /**
     * Sort index as mapped by getSortTypeString. It is set by spinner 0 and reset to 0 when the
     * filter set changes.
     */
    private int sortType = 0;
    /**
     * An empty code means that level is not chosen; getClassification picks the deepest non-empty
     * one.
     */
    private String lcode = "";
    private String mcode = "";
    private String scode = "";
    /**
     * Last position reported by the scroll callbacks, restored after a listing-type switch; onTop
     * resets it to 0.
     */
    private int currentViewPosition = 0;
    private ItemListIndexIndicator indexIndicator;
    /**
     * The handler and runnable are non-null together only while a delayed rebuild from
     * filterSetChanged is pending.
     */
    private Handler buildListHandler = null;
    private Runnable buildListRunnable = null;

    private final SearchFilterSet searchFilterSet = new SearchFilterSet();
    /**
     * Facet fields sent only with the first-page request.
     */
    private String[] histograms = new String[]{"cashbackExistYN", "sellerGroupSeq", "brandSeq"};
    private SortPopupLayout sortPopup;
    /**
     * Guards initSearchDetailLayer, so the detail layer gets its facets only from the first
     * completed load.
     */
    private boolean callInitSearchDetailLayer = false;
    private Context context;
    private CountSortSearchCell fixedCountSortCell;
    private SearchDetailLayerListingLayout searchDetailLayerLayout;
    private HeaderLayout headerLayout;
    @ViewId(id = R.id.sub_header_layout)
    private SubHeaderLayout subHeaderLayout;
    private OnScrollEventListener onScrollEventListener;

    public MallLP(Context context) {
        super(context);
        this.context = context;
    }


    public void setLcode(String lcode) {
        this.lcode = lcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    /**
     * Relies on createView having set searchDetailLayerLayout; the same holds for
     * closeSearchDetailLayer.
     */
    public boolean isSearchDetailLayerOpen() {
        return searchDetailLayerLayout.isLayerOpen();
    }

    public void closeSearchDetailLayer() {
        searchDetailLayerLayout.closeSearchDetailLayer();
    }

    public String getLcode() {
        return lcode;
    }

    public String getMcode() {
        return mcode;
    }

    public String getScode() {
        return scode;
    }

    /**
     * Copies into the existing set rather than replacing the reference, because the field is final
     * and onAttachedToWindow registered the listener on that instance.
     */
    public void setSearchFilterSet(SearchFilterSet filterSet) {
        this.searchFilterSet.set(filterSet);
    }

    @Override
    protected void createView() {
        // The recycler views must be added before ViewBinder.bind, because bind looks up the
        // @ViewId ids in this layout.
        RecyclerLayoutBuilder.addRecyclerViews(this, getContext());
        ViewBinder.bind(this);
        subTab = new SubTab(getContext(), false);
        int id = AndroidCompat.generateViewId();
        subTab.setId(id);
        // The sub-tab, count cell and sort popup all share this layout's EventBus, so their click
        // events reach the onEvent methods below.
        subTab.setEventBus(getDefaultEventBus());
        subTab.onCreateView(getContext());
        subTab.setTabOption(SubTab.TAB_OPTION_LP);

        // Docked under the sub-tab and kept hidden until a first page reports results; the scroll
        // callbacks then show or hide it.
        fixedCountSortCell = new CountSortSearchCell(getContext());
        fixedCountSortCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        fixedCountSortCell.setId(R.id.rl_count_sort_search);
        fixedCountSortCell.setVisibility(View.GONE);

        // Overlay kept hidden until a SortClickEvent calls show.
        sortPopup = new SortPopupLayout(getContext(), 0);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.sort_layer_width),
                        getResources().getDimensionPixelSize(R.dimen.sort_layer_height));
        sortPopup.setVisibility(View.GONE);
        this.addView(sortPopup, params);

        // The cast assumes the context is a BaseActivity; the index indicator, search detail layer
        // and header all come from it.
        indexIndicator = ((BaseActivity) getContext()).getInjector().getInstance(ItemListIndexIndicator.class);
        subTabContainer = new SubTabContainer(getContext());
        subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        this.addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTabContainer.addSubTab(subTab);
        subTabContainer.addSubTab(fixedCountSortCell);
        subTabContainer.setHiddenSubTabsWhenScrollUp(fixedCountSortCell);

        searchDetailLayerLayout = ((BaseActivity) getContext()).getInstance(SearchDetailLayerListingLayout.class);
        headerLayout = ((BaseActivity) getContext()).getInstance(HeaderLayout.class);
    }

    @Override
    public int getRecyclerViewDataStartPosition() {
        if (searchFilterSet.size() > 0) {
            return 2;
        }
        return 1;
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

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(int columnCount) {
        if (layoutManagers.size() > columnCount) {
            return layoutManagers.get(columnCount);
        }
        return layoutManagers.get(0);
    }

    @Override
    public G9BaseRecyclerViewAdapter getRecyclerViewAdapter() {
        // Created once and reused for every later call.
        if (recyclerViewAdapter == null) {
            recyclerViewAdapter = new MallLPListAdapter(getContext());
        }
        return recyclerViewAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    @Override
    public EventBus getDefaultEventBus() {
        // A private bus rather than the global default, so events from this page's widgets stay
        // within this layout.
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    @Override
    public String getCurrentUrl() {
        Urls URLS = Urls.getInstance();
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append(URLS.getHostURL()).append("/")
                .append(URLS.MallCategoryUrl).append("/")
                .append(lcode).append("/").append(mcode).append("/")
                .append(scode);

        return uriBuilder.toString();
    }

    @Override
    protected String getPageTitlePrefix() {
        ListingCategoryItemInfo largeCategory = CategoryHelper.getInstance().getLargeCategory(lcode);
        ListingCategoryItemInfo middleCategory = CategoryHelper.getInstance().getMiddleCategory(mcode);
        if (largeCategory != null && middleCategory != null) {
            return largeCategory.Name + ">" + middleCategory.Name + " ";
        } else if (largeCategory != null) {
            return largeCategory.Name + " ";
        }
        return "";
    }

    @Override
    public void buildList() {
        // For "all" the code stays empty; otherwise it is the code of the deepest chosen level.
        String searchType = getClassification();
        String code = "";
        if (searchType.equals("l")) {
            code = lcode;
        } else if (searchType.equals("m")) {
            code = mcode;
        } else if (searchType.equals("s")) {
            code = scode;
        }

        final ServiceTaskRunner runner = new ServiceTaskRunner();
        // Only the first page asks for histograms and sub-tab data; later pages fetch items alone
        // with the same sort, filters and listing type.
        if (page == 1) {
            runner.addTask(new GetMallG9CategoryTask(this.getContext(), page, PAGE_SIZE, searchType, code, sortType, histograms, searchFilterSet, listingType));
            runner.addTask(new GetMallLpSubTabTask(this.getContext(), getCategoryPath()));
        } else {
            runner.addTask(new GetMallG9CategoryTask(this.getContext(), page, PAGE_SIZE, searchType, code, sortType, searchFilterSet, listingType));
        }
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> map) {
                if (page == 1) {
                    // The casts unbox map entries, so a first-page result must contain "totalPage"
                    // and "total".
                    totalPage = (int) map.get("totalPage");
                    int totalItemCount = (int) map.get("total");

                    clearHeaderModelList();
                    clearItemList();

                    HashMap<String, String> keys = new HashMap<>();
                    keys.put("lcode",lcode);
                    keys.put("mcode",mcode);

                    // The count/sort row appears only when the total is positive and is hidden
                    // when it is zero.
                    if (page == 1 && totalItemCount > 0) {
                        countSortInfo = (CountSortInfo) map.get("countSortInfo");
                        fixedCountSortCell.setEventBus(getDefaultEventBus());
                        fixedCountSortCell.setData(countSortInfo);
                        fixedCountSortCell.setVisibility(View.VISIBLE);
                    } else if (totalItemCount == 0) {
                        fixedCountSortCell.setVisibility(View.GONE);
                    }

                    indexIndicator.setTotal(totalItemCount);
                    String title = "";
                    String cateName = "";
                    // Defaults used when no MallLpModel came back; the header is still updated,
                    // with empty title and name.
                    LpCateLayerModel cateLayerModel = new LpCateLayerModel();
                    MallLpModel model = (MallLpModel) map.get("MallLpModel");
                    if (model != null) {
                        title = model.title;
                        cateName = model.cateName;
                        cateLayerModel = model.cateLayerModel;
                        setCategorySubTab(model.cateNaviMenuList);
                    }
                    ((LpHeader) headerLayout).setMallCategoryCode(title, cateName, cateLayerModel);
                }

                // Later pages land here without clearing, so results are appended to what earlier
                // pages loaded.
                itemList.addAll(items);

                // The popup is rebuilt on every load with the current sortType so its marked
                // choice matches the request.
                sortPopup.setEventBus(getDefaultEventBus());
                sortPopup.setOffset(-20f, -6f);
                sortPopup.createPopup(sortType);

                // A first page holding only its count/sort row adds a no-result row.
                if (page == 1 && items.size() <= 1) {
                    itemList.add(new NoResultMessageInfo());
                }

                // The index indicator is told how many header rows precede the items, which
                // clearHeaderModelList has just reset.
                notifyDataSetChanged();
                indexIndicator.setShowIndex(headerModelList.size());
                onMoveTop();
                // Takes effect only on the first completed load, because of
                // callInitSearchDetailLayer.
                initSearchDetailLayer((MultipleFacetGridModel.MultipleFacet) map.get("allFacets"));
            }
        });
        runner.runTask();
    }

    protected void clearItemList() {
        itemList.clear();
    }

    protected void clearHeaderModelList() {
        // Leaves exactly one blank spacer row whose height is the header plus sub-tab height
        // converted from pixels to dp. For example, 96 px plus 80 px at density 2 gives 88.
        headerModelList.clear();
        int height = (int) ((getResources().getDimension(R.dimen.lp_header_height) + getResources().getDimension(R.dimen.sub_tab_height)) / getResources().getDisplayMetrics().density);
        BlankInfo blankInfo = new BlankInfo(height);
        headerModelList.add(blankInfo);
    }

    private void initSearchDetailLayer(MultipleFacetGridModel.MultipleFacet allFacets) {
        // Later loads do not pass new facets to the layer.
        if (!callInitSearchDetailLayer) {
            searchDetailLayerLayout.setSearchFilterHandleDeletagor(this);
            int selectione = 0;
            searchDetailLayerLayout.setFacetInfo(allFacets, selectione);
            callInitSearchDetailLayer = true;
        }
    }

    private void setCategorySubTab(List<MallCateMenuModel> models) {

        subTabItemModelList.clear();
        int size = subTabItemModelList.size();

        if (models != null) {
            if (models.size() > 0) {
                for (MallCateMenuModel model : models) {

                    SubTabItemModel subTabItem = new SubTabItemModel();
                    subTabItem.title = model.menuName;
                    subTabItem.index = model.index;
                    subTabItem.selected = model.isSelected;
                    // The item at index 0 becomes the "all" tab; its code is what the
                    // SubTabClickEvent handler checks for.
                    if (subTabItem.index == 0) {
                        subTabItem.code = "all";
                    } else {
                        subTabItem.code = model.code;
                    }
                    subTabItemModelList.add(subTabItem);
                }
            }
        }
        // Also called with an empty list when models is null or empty, which leaves the sub-tab
        // with no items.
        subTab.setData(subTabItemModelList);
    }

    private String getClassification() {
        // The deepest non-empty code wins. For example, lcode "A", mcode "B" and scode "" give
        // "m", and all three empty give "all".
        if (!TextUtils.isEmpty(scode)) {
            return "s";
        } else if (!TextUtils.isEmpty(mcode)) {
            return "m";
        } else if (!TextUtils.isEmpty(lcode)) {
            return "l";
        }
        return "all";
    }

    public String getCategoryPath() {
        // Skips null or empty codes and starts with a slash. For example, lcode "A" and mcode "B"
        // with scode empty give "/A/B".
        String categoryPath = "";

        if (lcode != null && !lcode.isEmpty()) {
            categoryPath += "/" + lcode;
        }
        if (mcode != null && !mcode.isEmpty()) {
            categoryPath += "/" + mcode;
        }
        if (scode != null && !scode.isEmpty()) {
            categoryPath += "/" + scode;
        }

        return categoryPath;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        searchFilterSet.addSearchFilterChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void next() {
        // Past the last page nothing is requested.
        if (page < totalPage) {
            page++;
            buildList();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(OpenDetailClickedEvent event) {

        // A failure to build the JSON is only logged; the click is still tracked and the layer
        // still opens.
        JSONObject object = new JSONObject();

        try {
            object.put("category_code", getCategoryPath());
        } catch (Exception e) {
            EbayLog.d(LOG_TAG, "exception make json data");
        }

        pdsClickLogging(Urls.getUrlFromPath(Urls.getInstance().MallCategoryUrl), "click", "300000043", "utility", object);
        openSearchDetailLayer();
    }

    @SuppressWarnings("unused")
    public void onEvent(final SubTabClickEvent event) {
        // event.index must lie within subTabItemModelList as last built by setCategorySubTab.
        SubTabItemModel subTabItemModel = subTabItemModelList.get(event.index);
        String searchType = getClassification();
        // The "all" tab clears only scode. Otherwise the chosen code goes one level below the
        // current classification, and at the small level it replaces scode as a sibling.
        if (subTabItemModel.code.equals("all")) {
            scode="";
        } else if ("l".equals(searchType)) {
            mcode = subTabItemModel.code;
        } else if ("m".equals(searchType) ||
                "s".equals(searchType)) {
            scode = subTabItemModel.code;
        } else {
            lcode = subTabItemModel.code;
        }

        Navigator instance = Navigator.getInstance();
        // Navigates to a new URL rather than reloading in place. Only the leading run of non-empty
        // codes is appended: lcode "" with mcode "B" yields just host/LP/MallLP/.
        String url = Urls.getInstance().getHostURL() + "/LP/MallLP/";
        if (!TextUtils.isEmpty(lcode)) {
            url += lcode;
            if (!TextUtils.isEmpty(mcode)) {
                url += "/" + mcode;
                if (!TextUtils.isEmpty(scode)) {
                    url += "/" + scode;
                }
            }
        }
        instance.go(url, getContext());
    }

    @SuppressWarnings("unused")
    public void onEvent(SearchFilterClearEvent event) {
        searchFilterSet.clear();
    }

    @SuppressWarnings("unused")
    public void onEvent(SearchFilterClickedEvent event) {
        searchFilterSet.remove(event.filter);
    }

    @SuppressWarnings("unused")
    public void onEvent(SpinnerChangedEvent event) {
        // Only spinner 0 changes the sort and restarts at page 1. Other spinners still log and
        // rebuild, keeping the current page.
        if (event.spinnerId == 0) {
            sortType = event.position;
            page = 1;
            sortPopup.hide();
        }

        JSONObject object = new JSONObject();
        // This path has no leading slash, unlike getCategoryPath. For example, lcode "A" and mcode
        // "B" give "A/B".
        String categoryPath = "" + lcode;
        if (mcode != null && !mcode.isEmpty()) {
            categoryPath += "/" + mcode;
        }

        if (scode != null && !scode.isEmpty()) {
            categoryPath += "/" + scode;
        }

        try {
            object.put("category_code", categoryPath);
            object.put("ASN", sortType);
        } catch (Exception e) {
            EbayLog.d(LOG_TAG, "exception make json data");
        }

        pdsClickLogging(Urls.getUrlFromPath(Urls.getInstance().MallCategoryUrl), "click", "300000042", "utility", object);

        recyclerView.setEnabled(false);
        buildList();
    }

    @SuppressWarnings("unused")
    public void onEvent(SortClickEvent event) {

        if (sortPopup != null) {
            sortPopup.show(event.parent);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ListingTypeChangeEvent event) {
        // The listing type's value is used as the column index into layoutManagers.
        RecyclerView.LayoutManager layoutManager = getRecyclerViewLayoutManager(event.type.get());

        recyclerView.setLayoutManager(layoutManager);
        listingType = event.type;
        indexIndicator.setListingType(listingType);

        fixedCountSortCell.setData(countSortInfo);

        // Each ItemInfo row gets the new type so the adapter redraws it in that layout; other row
        // kinds are untouched.
        for (ListItem info : itemList) {
            if (info instanceof ItemInfo) {
                ((ItemInfo) info).itemType = listingType.get();
            }
        }

        notifyDataSetChanged();
        // Restores the position tracked by the scroll callbacks, since swapping the layout manager
        // does not keep it.
        recyclerView.scrollToPosition(currentViewPosition);
    }

    /**
     * Maps 0 to 3 to sort keys; any other value falls back to "g9best". For example, 5 gives
     * "g9best".
     */
    public static String getSortTypeString(int sortType) {
        String type;
        switch (sortType) {
            case 0:
                type = "g9best";
                break;
            case 1:
                type = "latest";
                break;
            case 2:
                type = "lowprice";
                break;
            case 3:
                type = "highprice";
                break;
            default:
                type = "g9best";
                break;
        }
        return type;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 first makes the next load take the clearing first-page path instead
        // of appending.
        page = 1;
        loadingLayout.setVisibility(VISIBLE);
        super.onRefresh();
    }

    private void openSearchDetailLayer() {
        searchDetailLayerLayout.openSearchDetailLayer(searchFilterSet);
    }

    @Override
    public void handle(String keyword, SearchFilterSet searchFilterSet) {
        setSearchFilterSet(searchFilterSet);
        if (!TextUtils.isEmpty(keyword)) {
            String[] kws = keyword.split(" ");
            for (String kw : kws) {
                this.searchFilterSet.add(new SearchFilterSet.DetailKeywordSearchFilter(kw));
            }
        }
        recyclerView.setEnabled(false);

    }

    @Override
    public void filterSetChanged(SearchFilterSet searchFilterSet) {
        recyclerView.setEnabled(false);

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
                buildList();
                buildListHandler = null;
                buildListRunnable = null;
            }
        };
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        buildListHandler = new Handler();
        buildListHandler.postDelayed(buildListRunnable, 500);
    }

    private void pdsClickLogging(String url, String actType, String actId, String pdType, JSONObject data) {
        PdsTrackerWrapper.sendPdsTrackerLog(url, actType, actId, pdType, data);
    }

    @Override
    public void onScrollUp(int position) {
        subTabContainer.onScrollUp(position);

        // At or above the first position the docked count/sort cell is hidden again.
        if (position <= 0) {
            fixedCountSortCell.setVisibility(GONE);
            fixedCountSortCell.hideTopLine();
        }
        this.currentViewPosition = position;
    }

    @Override
    public void onScrollDown(int position) {
        subTabContainer.onScrollDown(position);
        // Past position 1 the docked count/sort cell is shown with its top line.
        if (position > 1) {
            fixedCountSortCell.setVisibility(VISIBLE);
            fixedCountSortCell.showTopLine();
        }
        this.currentViewPosition = position;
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
