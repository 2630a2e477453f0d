/*
 * Shows a mall's goods listing as a list with a tab grid header, a sub-category spinner and a sort
 * spinner, and loads goods page by page. buildListHeader fetches the tab groups once, then
 * setHeader adds the grid menu and buildList starts the item fetch. buildList resets paging state
 * and, for MD tabs, first fetches and caches the exhibition info that GetItemListParameter needs.
 * appendList turns the selected tab, sub-category and sort into request parameters, and its
 * callback fills the shared itemList. The grid and spinner events reset the selection state and
 * call buildList again, and requestSerial makes the callback drop responses that arrive after such
 * a reset.
 */
package com.ebay.kr.g9.display.mall.main.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.data.gsocial.G9SiteMDGoodsGroupT;
import com.ebay.kr.g9.data.gsocial.MainMenuModel;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.cell.BaseGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.CategoryListMoreModel;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.data.GoodsGroupInfo;
import com.ebay.kr.g9.display.data.MdGroupInfo;
import com.ebay.kr.g9.display.global.main.module.GetExhibitionTask;
import com.ebay.kr.g9.display.mall.adapter.MallItemListAdapter;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.display.mall.entity.PPGoodsList;
import com.ebay.kr.g9.display.mall.module.GetMallGoodsGroupItemListTask;
import com.ebay.kr.g9.display.mall.module.GetPPGoodsListTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MallMainListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener
{
    /**
     * Codes compared with GoodsGroupInfo.RegType to choose how a tab's items are filtered and how
     * its sub-categories are matched.
     */
    private class GoodsGroupRegType
    {
        public static final String Category = "C";
        public static final String None = "N";
        public static final String Md = "M";
        public static final String Seller = "S";
    }

    /**
     * Values sent as the histogramType request parameter; each says which category level, or MD
     * goods group, the response facet is grouped by.
     */
    private class GetItemListHistogramType
    {
        public static final String LargeCategory = "catel";
        public static final String MiddleCategory = "catem";
        public static final String SmallCategory = "cates";
        public static final String MDGdGroupSeq = "MDGdGroupSeq";
    }

    /**
     * One sub-category spinner entry; code is sent as the filter value when the entry is selected,
     * and name is the label shown in the spinner.
     */
    private class CategoryInfo
    {
        private String regType;
        private String code;
        private String name;

        public CategoryInfo(String regType, String code, String name)
        {
            this.regType = regType;
            this.code = code;
            this.name = name;
        }

        public String getCode()
        {
            return this.code;
        }

        public String getName()
        {
            return this.name;
        }

        public String getRegType()
        {
            return this.regType;
        }
    }

    /**
     * Request parameters for one page of a tab's items, worked out from the tab, the selected
     * sub-category and the current sort index when the object is built.
     */
    private class GetItemListParameter
    {
        private GoodsGroupInfo mallCategory;
        private CategoryInfo selectSubCategory;
        public int seq;
        public String histogramType;
        public String catel;
        public String catem;
        public String cates;
        public String mdgdgroup;
        public int page;
        public int pageSize;
        public String sortType;

        /**
         * Filter fields start empty and seq starts at 0; init then sets them from the tab.
         * sortType is read from the outer selectSortTypeIndex, so a new instance must be built
         * after each spinner change.
         */
        public GetItemListParameter(GoodsGroupInfo mallCategory, CategoryInfo selectSubCategory, int page, int pageSize)
        {
            this.mallCategory = mallCategory;
            this.seq = 0;
            this.histogramType = "";
            this.catel = "";
            this.catem = "";
            this.cates = "";
            this.mdgdgroup = "";
            this.page = page;
            this.pageSize = pageSize;
            this.sortType = getSortTypeString();
            this.selectSubCategory = selectSubCategory;

            init();
        }

        /**
         * Sets exactly one histogram level and at most one filter field. The sub-category code is
         * only copied when it is non-empty and not "0", so index 0 ("전체") sends no filter. A
         * RegType outside the four known codes leaves histogramType empty and sends only seq.
         */
        private void init()
        {
            if (null == this.mallCategory)
                return;

            // RegType is called with equals below, so a non-null tab must carry a non-null
            // RegType.
            this.seq = this.mallCategory.TabGoodsGroupSeq;
            this.pageSize = this.pageSize;
            if (this.mallCategory.RegType.equals(GoodsGroupRegType.Category))
            {
                if (TextUtils.isEmpty(this.mallCategory.CategoryM) == false && this.mallCategory.CategoryM.equals("0") == false)
                {
                    // 중카테 값이 있는 경우 중카에 대한 세부 카테고리가 나오므로, 중카로 가져온다.
                    this.histogramType = GetItemListHistogramType.SmallCategory;
                    // Example: tab with CategoryL "100" and CategoryM "200", and sub-category code
                    // "201" selected, gives histogramType "cates" and cates "201" while catel and
                    // catem stay empty.
                    if (null != this.selectSubCategory)
                    {
                        if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                                this.selectSubCategory.code.equals("0") == false)
                        {
                            this.cates = this.selectSubCategory.code;
                        }
                    }
                } else if (TextUtils.isEmpty(this.mallCategory.CategoryL) == false)
                {
                    this.histogramType = GetItemListHistogramType.MiddleCategory;
                    if (null != this.selectSubCategory)
                    {
                        if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                                this.selectSubCategory.code.equals("0") == false)
                        {
                            this.catem = this.selectSubCategory.code;
                        }
                    }
                }
            } else if (this.mallCategory.RegType.equals(GoodsGroupRegType.Md))
            {
                // Exhibition info is only read from the cache here; buildList fetches it before
                // appendList for MD tabs, otherwise this branch sets nothing.
                MainMenuModel exhibitionInfo = getExhibitionInfo(String.valueOf(this.mallCategory.MdSeq));
                if (null != exhibitionInfo && null != exhibitionInfo.MDInfo)
                {

                    // TabDispType "G" groups the facet by MD goods group; "C" uses
                    // CategoryDispType L, M or S to pick the category level. Any other combination
                    // leaves the parameters empty.
                    if ("G".equalsIgnoreCase(exhibitionInfo.MDInfo.TabDispType))
                    {
                        this.histogramType = GetItemListHistogramType.MDGdGroupSeq;
                        if (null != this.selectSubCategory)
                        {
                            if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                                    this.selectSubCategory.code.equals("0") == false)
                            {
                                this.mdgdgroup = this.selectSubCategory.code;
                            }
                        }
                    } else if ("C".equalsIgnoreCase(exhibitionInfo.MDInfo.TabDispType) &&
                            "L".equalsIgnoreCase(exhibitionInfo.MDInfo.CategoryDispType))
                    {
                        // 카테고리가 대카로 설정된 경우
                        this.histogramType = GetItemListHistogramType.LargeCategory;
                        if (null != this.selectSubCategory)
                        {
                            if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                                    this.selectSubCategory.code.equals("0") == false)
                            {
                                this.catel = this.selectSubCategory.code;
                            }
                        }
                    } else if ("C".equalsIgnoreCase(exhibitionInfo.MDInfo.TabDispType) &&
                            "M".equalsIgnoreCase(exhibitionInfo.MDInfo.CategoryDispType))
                    {
                        // 카테고리가 중카로 설정된 경우
                        this.histogramType = GetItemListHistogramType.MiddleCategory;
                        if (null != this.selectSubCategory)
                        {
                            if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                                    this.selectSubCategory.code.equals("0") == false)
                            {
                                this.catem = this.selectSubCategory.code;
                            }
                        }
                    } else if ("C".equalsIgnoreCase(exhibitionInfo.MDInfo.TabDispType) &&
                            "S".equalsIgnoreCase(exhibitionInfo.MDInfo.CategoryDispType))
                    {
                        // 카테고리가 소카로 설정된 경우
                        this.histogramType = GetItemListHistogramType.SmallCategory;
                        if (null != this.selectSubCategory)
                        {
                            if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                                    this.selectSubCategory.code.equals("0") == false)
                            {
                                this.cates = this.selectSubCategory.code;
                            }
                        }
                    }

                }
            } else if (this.mallCategory.RegType.equals(GoodsGroupRegType.Seller))
            {
                // Seller and none tabs both group and filter by large category.
                this.histogramType = GetItemListHistogramType.LargeCategory;
                if (null != this.selectSubCategory)
                {
                    if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                            this.selectSubCategory.code.equals("0") == false)
                    {
                        this.catel = this.selectSubCategory.code;
                    }
                }
            } else if (this.mallCategory.RegType.equals(GoodsGroupRegType.None))
            {
                this.histogramType = GetItemListHistogramType.LargeCategory;
                if (null != this.selectSubCategory)
                {
                    if (TextUtils.isEmpty(this.selectSubCategory.code) == false &&
                            this.selectSubCategory.code.equals("0") == false)
                    {
                        this.catel = this.selectSubCategory.code;
                    }
                }
            }

            this.sortType = getSortTypeString();
        }
    }

    private static final String LOG_TAG = "MallMainListinselectSortTypeIndexgLayout";
    /**
     * Page size sent with each item request.
     */
    private static final int pageSize = 99;
    /**
     * Last page appended to itemList; 0 means no page has been accepted since the last
     * clearItemList, and the next request asks for curPage + 1.
     */
    private int curPage = 0;
    /**
     * Generation counter bumped by clearItemList; each item request captures it, and its callback
     * returns early if it no longer matches.
     */
    private int requestSerial = 0;
    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;
    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;
    private G9BaseListAdapter listAdapter = null;
    private ArrayList<ListItem> itemList = null;
    private EventBus eventBus = null;
    /**
     * Cache of exhibition info keyed by MdSeq as a string, created on first fetch.
     */
    private HashMap<String, MainMenuModel> exhibitionInfoHashMap = null;
    private BaseGridMenuCell categoryGridMenuCell = null;
    private BaseGridMenuInfo gridMenuInfo = null;
    /**
     * Tab group response from buildListHeader; null until it arrives or when it came back empty.
     */
    private PPGoodsList mallCategoories;
    /**
     * Last accepted page response; its curpage and totalpage decide whether appendList may ask for
     * more.
     */
    private MallItemList mallItemList;
    /**
     * Sort spinner position, mapped to a sort string by getSortTypeString.
     */
    private int selectSortTypeIndex = 0;
    /**
     * Sub-category spinner position; 0 is the "전체" entry, and n > 0 maps to subCategories index n
     * - 1.
     */
    private int selectSubCategoryIndex = 0;
    /**
     * Set once the tab group request completes, even if it returned nothing; buildList and
     * appendList do nothing before that.
     */
    private boolean hasCategoryData = false;
    /**
     * Sub-category entries behind the spinner, rebuilt from page 1 facets only while index 0 is
     * selected.
     */
    private ArrayList<CategoryInfo> subCategories;
    /**
     * Tab group seq set from outside; it picks the preselected tab in createGridMenuInfo and ends
     * the URL from getCurrentUrl.
     */
    private String seq;

    public MallMainListingLayout(Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        ListLayoutBuilder.addListingViews(this, getContext());
        ViewBinder.injectViews(this, this);
    }

    @Override
    public ListView getListView() {
        return this.itemListView;
    }

    @Override
    public View getTopButton() {
        return this.ivbtnTop;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public View getShareButton() {
        return this.ivBtnShare;
    }

    /**
     * Adapter, item list and event bus are created lazily and then reused, so the base class and
     * the callbacks all share the same instances.
     */
    @Override
    public G9BaseListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new MallItemListAdapter(getContext());
        }
        return this.listAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        if (itemList == null) {
            itemList = new ArrayList<ListItem>();
        }
        return this.itemList;
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    /**
     * A private EventBus instance rather than a shared one; setHeader hands it to the grid menu
     * cell.
     */
    @Override
    public EventBus getDefaultEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return this.eventBus;
    }

    /**
     * Returns null rather than an empty list when the response or its group list is missing or
     * empty, so callers check for null only.
     */
    protected ArrayList<GoodsGroupInfo> getCategories() {
        ArrayList<GoodsGroupInfo> categories = null;

        if (null != this.mallCategoories && null != this.mallCategoories.GoodsGroupList
                && this.mallCategoories.GoodsGroupList.size() > 0)
            categories = this.mallCategoories.GoodsGroupList;

        return categories;
    }

    /**
     * Returns null for a negative or out-of-range index, such as when no tab groups were loaded.
     */
    protected GoodsGroupInfo getSelectedCategory(int selectedIndex) {
        GoodsGroupInfo goodsGroupInfo = null;

        ArrayList<GoodsGroupInfo> goodsGroupInfoList = getCategories();
        if (null != goodsGroupInfoList && selectedIndex >= 0 && goodsGroupInfoList.size() > selectedIndex) {
            goodsGroupInfo = goodsGroupInfoList.get(selectedIndex);
        }

        return goodsGroupInfo;
    }

    /**
     * Example: with subCategories [A, B, C], index 0 gives null (no filter), index 2 gives B, and
     * index 4 gives null because it is past the end.
     */
    protected CategoryInfo getSelectedSubCategory() {
        CategoryInfo subCategory = null;

        if (null != subCategories && selectSubCategoryIndex > 0 &&
                subCategories.size() > selectSubCategoryIndex - 1) {
            // 선택된 하위 카테고리의 index는 리스트의 index 보다 1 크다.
            // 1 작게 조정하여 리스트의 인덱스를 맞춘다.
            subCategory = subCategories.get(selectSubCategoryIndex - 1);
        }

        return subCategory;
    }

    /**
     * Built once from the tab groups and then cached; later tab selections change its
     * selectedMenuIndex in place.
     */
    protected BaseGridMenuInfo getGridMenuInfo() {
        if (null == gridMenuInfo) {
            gridMenuInfo = createGridMenuInfo();
        }
        return gridMenuInfo;
    }

    /**
     * Lays out one three-column entry per tab group, keyed by its seq as a string. Example: seq
     * "12" and groups with seqs 5, 9, 12 gives selectedMenuIndex 2.
     */
    protected BaseGridMenuInfo createGridMenuInfo() {
        BaseGridMenuInfo info = new BaseGridMenuInfo();
        info.columnCount = 3;

        ArrayList<GoodsGroupInfo> goodsGroupList = getCategories();
        if (null != goodsGroupList && goodsGroupList.size() > 0) {
            for (int i = 0; i < goodsGroupList.size(); i++) {
                GoodsGroupInfo goodsGroupInfo = goodsGroupList.get(i);
                info.menuList.add(new BaseGridMenuInfo.MenuItem(goodsGroupInfo.TabGoodsGroupNm, Integer.toString(goodsGroupInfo.TabGoodsGroupSeq)));
                if (TextUtils.isEmpty(this.seq) == false && this.seq.equals(Integer.toString(goodsGroupInfo.TabGoodsGroupSeq))) {
                    info.selectedMenuIndex = i;
                }
            }
            // When seq is empty or matches no group and the index is still negative, the first tab
            // is selected; with no groups at all the index is left as it was.
            if (info.selectedMenuIndex < 0) {
                info.selectedMenuIndex = 0; // 기본값으로 첫번째 아이템을 선택하도록 설정
            }
        }

        return info;
    }

    /**
     * Adds the grid menu as a list header only on the first call; later calls rebind the same
     * cell, so the header is never added twice.
     */
    protected void setHeader() {

        BaseGridMenuInfo info = getGridMenuInfo();

        if (null == this.categoryGridMenuCell) {
            // 해당 리스트 뷰에서 카테고리 그리드 메뉴를 최초 생성한 경우
            this.categoryGridMenuCell = new BaseGridMenuCell(getContext());
            // Two views are created but only the first is added as the header.
            View[] cellViews = this.categoryGridMenuCell.createMultipleView(getContext(), LayoutInflater.from(getContext()), 2);
            this.categoryGridMenuCell.setEventBus(this.getDefaultEventBus());
            this.categoryGridMenuCell.setDataMultiple(info);
            this.itemListView.addHeaderView(cellViews[0]);
        } else {
            // 기존 카테고리 그리드 메뉴를 사용하는 경우
            this.categoryGridMenuCell.setDataMultiple(info);
        }
    }

    /**
     * Tab groups are fetched once here; item loading starts only from this callback, because every
     * later step needs the groups.
     */
    @Override
    protected void buildListHeader() {
        super.buildListHeader();

        ServiceTaskRunner taskRunner = new ServiceTaskRunner();

        taskRunner.addTask(new GetPPGoodsListTask(getContext()));

        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> extra) {

                hasCategoryData = true;
                // Only the first returned item is used, cast to the tab group list.
                mallCategoories = (items.size() > 0) ? (PPGoodsList) items.get(0) : null;

                // With no groups the header and list stay empty, although hasCategoryData is
                // already true.
                if (null != mallCategoories) {
                    setHeader();
                    buildList();
                }
            }
        });

        taskRunner.runTask();
    }

    /**
     * Each call starts again from page 1. For an MD tab whose exhibition info is not cached yet,
     * the info is fetched first and that callback runs appendList.
     */
    @Override
    public void buildList() {
        // Bumping the serial here makes any item response still in flight for the old selection be
        // dropped.
        clearItemList();
        if (hasCategoryData) {
            GoodsGroupInfo goodsGroupInfo = getSelectedCategory(getGridMenuInfo().selectedMenuIndex);
            if (null != goodsGroupInfo && GoodsGroupRegType.Md.equalsIgnoreCase(goodsGroupInfo.RegType)) {
                MainMenuModel exhibitionInfo = getExhibitionInfo(String.valueOf(goodsGroupInfo.MdSeq));
                if (null == exhibitionInfo) {
                    setExhibitionInfoHashMap(String.valueOf(goodsGroupInfo.MdSeq));
                } else {
                    // 데이터가 있는 경우 리스트 추가
                    appendList();
                }
            } else {
                appendList();
            }
        }
    }

    /**
     * Requests page curPage + 1 for the current tab, sub-category and sort. The callback rebuilds
     * the header rows on page 1, appends the page's deals, and shows a no-result row when nothing
     * came back.
     */
    protected void appendList() {
        if (hasCategoryData) {
            ServiceTaskRunner taskRunner = new ServiceTaskRunner();
            // More pages are fetched only while the last response reports totalpage above curpage;
            // example: totalpage 3, curpage 3 stops, while null after a reset always fetches.
            if (mallItemList == null || mallItemList.totalpage > mallItemList.curpage) {

                GoodsGroupInfo goodsGroupInfo = getSelectedCategory(getGridMenuInfo().selectedMenuIndex);

                if (null != goodsGroupInfo) {
                    // Page and serial are captured as finals so the callback can tell which
                    // request it answers.
                    final int requestPage = this.curPage + 1;
                    final int serial = this.requestSerial;
                    final GetItemListParameter parameter = new GetItemListParameter(goodsGroupInfo, getSelectedSubCategory(), requestPage, pageSize);
                    taskRunner.addTask(new GetMallGoodsGroupItemListTask(getContext(),
                            parameter.seq,
                            parameter.catel,
                            parameter.catem,
                            parameter.cates,
                            parameter.mdgdgroup,
                            parameter.page,
                            parameter.pageSize,
                            parameter.sortType,
                            parameter.histogramType,
                            false));

                    taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
                        @Override
                        public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> extra) {
                            // Stale response: the selection changed after this request was sent,
                            // so nothing is touched.
                            if (serial != requestSerial) return;
                            // The list is cleared only when the first page arrives, so the old
                            // rows stay visible while it loads.
                            if (requestPage == 1) itemList.clear();

                            // Local copy of the response; the field with the same name is reached
                            // through MallMainListingLayout.this below.
                            MallItemList mallItemList = null;

                            if (null != items && items.size() > 0) {
                                mallItemList = (MallItemList) items.get(0);
                            }

                            // Page 1 always starts with the "전체보기" link row and the two spinners
                            // row, even when no goods are found.
                            if (requestPage == 1) {
                                String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().MallCategoryAllUrl;
                                itemList.add(new CategoryListMoreModel("전체보기", url, 0));

                                // While a sub-category is selected, the facet of the filtered
                                // response is not used, so the spinner keeps the entries its index
                                // refers to.
                                if (selectSubCategoryIndex == 0) {
                                    // 첫번째 index(자카테고리 없음)를 선택한 경우에만 데이터를 생성한다.
                                    subCategories = getMatchingCategories(getSelectedCategory(getGridMenuInfo().selectedMenuIndex),
                                            mallItemList != null ? mallItemList.facet : null);
                                }

                                // Spinner ids 0 and 1 here are the ids that
                                // onEvent(SpinnerChangedEvent) tells apart.
                                SortInfo subCategorySortInfo = getSubCategoriesSortInfo(subCategories);
                                SortInfo sortTypeSortInfo = new SortInfo(1, R.array.sort, selectSortTypeIndex);

                                MultipleSortInfo sortInfo = new MultipleSortInfo();
                                sortInfo.sortInfoList.add(subCategorySortInfo);
                                sortInfo.sortInfoList.add(sortTypeSortInfo);

                                itemList.add(sortInfo);
                            }

                            if (null != mallItemList && mallItemList.total > 0) {
                                // A later page is accepted only if it is newer than the last
                                // accepted one, so two requests for the same page cannot append
                                // the same deals twice.
                                if (requestPage == 1 ||
                                        MallMainListingLayout.this.mallItemList == null ||
                                        MallMainListingLayout.this.mallItemList.curpage < requestPage) {
                                    MallMainListingLayout.this.mallItemList = mallItemList;

                                    if (mallItemList != null) {
                                        if (mallItemList.deals != null) itemList.addAll(mallItemList.deals);
                                        // curPage moves only when a page is accepted, so a
                                        // rejected or empty page lets next() ask for the same page
                                        // again.
                                        curPage = requestPage;
                                    }
                                }
                            } else {
                                // An empty or missing response adds the no-result row on any page,
                                // not only page 1.
                                itemList.add(new NoResultMessageInfo());
                            }

                            notifyDataSetChanged();

                            // A fresh first page scrolls back to the top.
                            if (requestPage == 1) {
                                getListView().setSelection(0);
                            }
                        }
                    });
                    taskRunner.runTask();
                }
            }
        }
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Example: seq "7" gives host + "/" + MallMainUrl + "/7"; with no seq the trailing part is
     * left off.
     */
    @Override
    public String getCurrentUrl() {
        Urls urls = Urls.getInstance();
        String url = urls.getHostURL() + "/" + urls.MallMainUrl;

        if (TextUtils.isEmpty(this.seq) == false) {
            url += "/" + this.seq;
        }

        return url;
    }

    /**
     * Loading more is ignored until the category header data and a first page have arrived.
     */
    @Override
    public void next() {
        // curPage > 0 means page 1 has already been accepted for the current selection.
        if (hasCategoryData && curPage > 0) {
            appendList();
        }
    }

    /**
     * Resets paging only; the rows stay in itemList until the next page 1 response clears them.
     */
    protected void clearItemList() {
        requestSerial++;
        curPage = 0;
        mallItemList = null;
    }

    /**
     * Index 0 and a null list make the next page 1 response rebuild the sub-category entries from
     * its facet.
     */
    protected void clearSubCategories() {
        selectSubCategoryIndex = 0;
        subCategories = null;
    }

    /**
     * A new tab drops the old sub-category selection but keeps the sort index.
     */
    public void onEvent(GridMenuChangedEvent event) {
        clearSubCategories();
        getGridMenuInfo().selectedMenuIndex = event.position;
        this.setHeader(); // 다른 카테고리를 선택한 경우 현재 서브 카테고리 선택값을 유지할 필요가 없으므로 조정한다.
        this.buildList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Spinner ids match the SortInfo ids built in appendList: 0 for sub-category, 1 for sort. Any
     * other id still reloads the list.
     */
    public void onEvent(SpinnerChangedEvent event) {
        if (event.spinnerId == 1) {
            // 정렬 타입에 대한 Spinner 선택값 변화
            selectSortTypeIndex = event.position;
        } else if (event.spinnerId == 0) {
            // 서브 카테고리에 대한 Spinner 선택값 변화
            selectSubCategoryIndex = event.position;
        }

        // Any spinner change reloads from page 1 with the new selection.
        buildList();
    }

    /**
     * Index 0 and any index outside 1 to 3 map to "g9best".
     */
    public String getSortTypeString() {
        String sortType;

        switch (selectSortTypeIndex) {
            case 1:
                sortType = "latest";
                break;
            case 2:
                sortType = "nearend";
                break;
            case 3:
                sortType = "lowprice";
                break;
            default:
                sortType = "g9best";
                break;
        }

        return sortType;
    }

    /**
     * Spinner Information
     */
    private SortInfo getSubCategoriesSortInfo(ArrayList<CategoryInfo> subCategories) {
        // The "전체" entry is added only when there are sub-categories, which keeps spinner position
        // n on subCategories index n - 1; with none, the spinner gets an empty list.
        ArrayList<String> subCategoryNames = new ArrayList<String>();
        if (null != subCategories && subCategories.size() > 0) {
            subCategoryNames.add("전체");
            for (int i = 0; i < subCategories.size(); i++) {
                subCategoryNames.add(subCategories.get(i).getName());
            }
        }
        return new SortInfo(0, subCategoryNames, selectSubCategoryIndex);
    }

    /**
     * Chooses the sub-category source by tab type and returns an empty list when the tab or facet
     * is missing. Only entries whose code appears in the facet are kept, so sub-categories with no
     * goods are left out.
     */
    private ArrayList<CategoryInfo> getMatchingCategories(GoodsGroupInfo goodsGroupInfo, ArrayList<MallItemList.CodeCountPair> facet) {
        ArrayList<CategoryInfo> categoryInfoList = new ArrayList<>();

        if (null == goodsGroupInfo || null == facet)
            return categoryInfoList;

        // A category tab lists the children of its middle category when set (not empty and not
        // "0"), otherwise of its large category, in the order the category tree gives them.
        if (goodsGroupInfo.RegType.equals(GoodsGroupRegType.Category)) {
            // 현재 카테고리가 대/중/소 중 어떤 값으로 조회 되었는지 확인 필요
            ListingCategoryItemInfo categoryItemInfo = null;
            if (TextUtils.isEmpty(goodsGroupInfo.CategoryM) == false && goodsGroupInfo.CategoryM.equals("0") == false) {
                // 중카 값이 있는 경우 아래 자식 카테고리를 대상으로 한다.
                categoryItemInfo = CategoryHelper.getInstance().getMiddleCategory(goodsGroupInfo.CategoryM);
            } else if (TextUtils.isEmpty(goodsGroupInfo.CategoryL) == false) {
                categoryItemInfo = CategoryHelper.getInstance().getLargeCategory(goodsGroupInfo.CategoryL);
            }

            if (null != categoryItemInfo) {
                categoryInfoList = getMatchingCategories(categoryItemInfo.childrenList, facet);
            }
        } else if (goodsGroupInfo.RegType.equals(GoodsGroupRegType.Md)) {
            // Without cached exhibition info an MD tab gets no sub-categories.
            MainMenuModel exhibitionInfo = getExhibitionInfo(String.valueOf(goodsGroupInfo.MdSeq));
            if (null != exhibitionInfo && null != exhibitionInfo.MDInfo) {

                if ("G".equalsIgnoreCase(exhibitionInfo.MDInfo.TabDispType)) {
                    categoryInfoList = getMatchingMDGoodsGroup(exhibitionInfo.MDGoodsGroupList, facet);
                } else {
                    categoryInfoList = getMatchingCategoriesByFacet(facet);
                }
            }
        } else {
            // Seller, none and any other tab types take their entries straight from the facet
            // codes.
            categoryInfoList = getMatchingCategoriesByFacet(facet);
        }

        return categoryInfoList;
    }

    /**
     * Keeps the MD group list order and adds each group at most once. Example: groups 101, 0, 205
     * with facet codes 205 and 101 give entries 101 then 205; seq 0 is skipped.
     */
    private ArrayList<CategoryInfo> getMatchingMDGoodsGroup(List<G9SiteMDGoodsGroupT> mdGoodsGroupList, ArrayList<MallItemList.CodeCountPair> facet) {
        ArrayList<CategoryInfo> categoryInfoList = new ArrayList<CategoryInfo>();

        for (int i = 0; i < mdGoodsGroupList.size(); i++) {
            G9SiteMDGoodsGroupT md = mdGoodsGroupList.get(i);
            if (null != md && md.MDGoodsGroupSeq != 0) {
                for (int j = 0; j < facet.size(); j++) {
                    MallItemList.CodeCountPair codeCountPair = facet.get(j);
                    if (null != codeCountPair && TextUtils.isEmpty(codeCountPair.code) == false) {
                        if (String.valueOf(md.MDGoodsGroupSeq).equals(codeCountPair.code)) {
                            categoryInfoList.add(new CategoryInfo("M", String.valueOf(md.MDGoodsGroupSeq), md.MDGoodsGroupName));
                            break;
                        }
                    }
                }
            }
        }

        return categoryInfoList;
    }

    /**
     * Each facet code is looked up as a large, then middle, then small category, and the first hit
     * wins; codes found at no level are dropped and facet order is kept.
     */
    private ArrayList<CategoryInfo> getMatchingCategoriesByFacet(ArrayList<MallItemList.CodeCountPair> facet) {
        ArrayList<CategoryInfo> categoryInfoList = new ArrayList<CategoryInfo>();

        if (null != facet && facet.size() != 0) {
            for (MallItemList.CodeCountPair codeCountPair : facet) {
                CategoryHelper categoryHelper = CategoryHelper.getInstance();

                ListingCategoryItemInfo categoryInfo = categoryHelper.getLargeCategory(codeCountPair.code);

                if (null == categoryInfo)
                    categoryInfo = categoryHelper.getMiddleCategory(codeCountPair.code);

                if (null == categoryInfo)
                    categoryInfo = categoryHelper.getSmallCategory(codeCountPair.code);

                if (null != categoryInfo)
                    categoryInfoList.add(new CategoryInfo("C", categoryInfo.Code, categoryInfo.Name));
            }
        }

        return categoryInfoList;
    }

    /**
     * Matches MD groups whose string seq equals a facet code, in group order; with no break, a
     * code repeated in the facet adds the group again.
     */
    private ArrayList<CategoryInfo> getMatchingCategoriesByMdRegType(ArrayList<MdGroupInfo> menuBarInfoList, ArrayList<MallItemList.CodeCountPair> facet) {
        ArrayList<CategoryInfo> categoryInfoList = new ArrayList<CategoryInfo>();

        if (null != menuBarInfoList && null != facet) {
            for (int i = 0; i < menuBarInfoList.size(); i++) {
                MdGroupInfo menuBarInfo = menuBarInfoList.get(i);
                if (null != menuBarInfo && TextUtils.isEmpty(menuBarInfo.MDGoodsGroupSeq) == false) {
                    for (int j = 0; j < facet.size(); j++) {
                        MallItemList.CodeCountPair codeCountPair = facet.get(j);
                        if (null != codeCountPair && TextUtils.isEmpty(codeCountPair.code) == false) {
                            if (menuBarInfo.MDGoodsGroupSeq.equals(codeCountPair.code)) {
                                categoryInfoList.add(new CategoryInfo("M", menuBarInfo.MDGoodsGroupSeq, menuBarInfo.MDGoodsGroupName));
                            }
                        }
                    }
                }
            }
        }

        return categoryInfoList;
    }

    /**
     * Keeps the order of the given category list and adds each category at most once, by breaking
     * out after its first facet match.
     */
    private ArrayList<CategoryInfo> getMatchingCategories(ArrayList<ListingCategoryItemInfo> categoryInfoList, ArrayList<MallItemList.CodeCountPair> facet) {
        ArrayList<CategoryInfo> subCategoryInfoList = new ArrayList<CategoryInfo>();

        if (null != categoryInfoList && null != facet) {
            for (int i = 0; i < categoryInfoList.size(); i++) {
                ListingCategoryItemInfo categoryInfo = categoryInfoList.get(i);
                if (null != categoryInfo && TextUtils.isEmpty(categoryInfo.Code) == false) {
                    for (int j = 0; j < facet.size(); j++) {
                        MallItemList.CodeCountPair codeCountPair = facet.get(j);
                        if (null != codeCountPair && TextUtils.isEmpty(codeCountPair.code) == false) {
                            if (categoryInfo.Code.equals(codeCountPair.code)) {
                                subCategoryInfoList.add(new CategoryInfo("C", categoryInfo.Code, categoryInfo.Name));
                                break;
                            }
                        }
                    }
                }
            }
        }

        return subCategoryInfoList;
    }

    /**
     * Numbers the keys 0, 1, 2 in the map's iteration order, which for a LinkedHashMap is
     * insertion order.
     */
    private HashMap<String, Integer> getCategoryOrder(LinkedHashMap<String, ListingCategoryItemInfo> list) {
        HashMap<String, Integer> items = new HashMap<String, Integer>();

        if (null != list) {
            int i = 0;
            for (String key : list.keySet()) {
                if (items.containsKey(key) == false) {
                    items.put(key, i++);
                }
            }
        }

        return items;
    }

    /**
     * Uses list positions, so skipped null or empty-code items leave gaps. Example: A, null, C
     * gives A:0 and C:2; a repeated code keeps its last position.
     */
    private HashMap<String, Integer> getCategoryOrder(ArrayList<ListingCategoryItemInfo> list) {
        HashMap<String, Integer> items = new HashMap<>();

        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                ListingCategoryItemInfo item = list.get(i);
                if (null != item && TextUtils.isEmpty(item.Code) == false) {
                    items.put(list.get(i).Code, i);
                }
            }
        }

        return items;
    }

    /**
     * Collects the middle categories named by facet codes whose parent is a known large category,
     * sorted by the parent's position and then by position among that parent's children.
     */
    private ArrayList<CategoryInfo> getMatchingCategories(ArrayList<MallItemList.CodeCountPair> facet) {
        ArrayList<CategoryInfo> categoryInfoList = new ArrayList<>();

        if (null != facet) {
            final LinkedHashMap<String, ListingCategoryItemInfo> largeCategories = CategoryHelper.getInstance().getLargeCategoryList();
            final HashMap<String, Integer> largeCategoryOrder = getCategoryOrder(largeCategories);
            final HashMap<String, HashMap<String, Integer>> childCategoryOrder = new HashMap<String, HashMap<String, Integer>>();

            // Key "0" holds the large-category order next to the per-parent child orders.
            childCategoryOrder.put("0", getCategoryOrder(largeCategories));

            ArrayList<ListingCategoryItemInfo> list = new ArrayList<ListingCategoryItemInfo>();
            for (int i = 0; i < facet.size(); i++) {
                MallItemList.CodeCountPair codeCountPair = facet.get(i);
                if (null != codeCountPair && TextUtils.isEmpty(codeCountPair.code) == false) {
                    ListingCategoryItemInfo middleCategory = CategoryHelper.getInstance().getMiddleCategory(codeCountPair.code);
                    if (null != middleCategory) {
                        // 중분류가 대분류 아래 정상인 케이스만 명시적으로 처리한다.
                        ListingCategoryItemInfo largeCategory = middleCategory.parent;
                        // A parent's child order is built the first time one of its middle
                        // categories appears, and then reused.
                        if (null != largeCategory && largeCategoryOrder.containsKey(largeCategory.Code)) {
                            if (childCategoryOrder.containsKey(largeCategory.Code) == false) {
                                childCategoryOrder.put(largeCategory.Code, getCategoryOrder(largeCategory.childrenList));
                            }
                            HashMap<String,Integer> order = childCategoryOrder.get(largeCategory.Code);
                            if (null != order) {
                                list.add(middleCategory);
                                // The list is sorted again after each add; Collections.sort is
                                // stable, so pairs the comparator ranks as 0 keep facet order.
                                Collections.sort(list, new Comparator<ListingCategoryItemInfo>() {
                                    @Override
                                    public int compare(ListingCategoryItemInfo o1, ListingCategoryItemInfo o2) {
                                        // Both parents must be known large categories; otherwise,
                                        // or when a child order is missing, the pair is ranked
                                        // equal.
                                        if (largeCategoryOrder.containsKey(o1.parent.Code) && largeCategories.containsKey(o2.parent.Code)) {
                                            int order1 = largeCategoryOrder.get(o1.parent.Code);
                                            int order2 = largeCategoryOrder.get(o2.parent.Code);
                                            if (order1 != order2) {
                                                return Integer.compare(order1, order2);
                                            } else {
                                                if (childCategoryOrder.containsKey(o1.parent.Code) == false) {
                                                    return 0;
                                                }
                                                HashMap<String, Integer> child = childCategoryOrder.get(o1.parent.Code);
                                                if (child.containsKey(o1.Code) && child.containsKey(o2.Code)) {
                                                    return Integer.compare(child.get(o1.Code), child.get(o2.Code));
                                                }
                                            }
                                        }
                                        return 0;
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // Converted to spinner entries with the "C" type, in sorted order.
            for (int i = 0; i < list.size(); i++) {
                categoryInfoList.add(new CategoryInfo("C", list.get(i).Code, list.get(i).Name));
            }

        }

        return categoryInfoList;
    }

    /**
     * Fetches and caches exhibition info for an MD seq when none is cached yet, then runs
     * appendList with whatever selection is current at that moment.
     */
    private void setExhibitionInfoHashMap(final String mdSeq) {
        if (null == exhibitionInfoHashMap) {
            exhibitionInfoHashMap = new HashMap<>();
        }

        MainMenuModel exhibitionInfo = getExhibitionInfo(mdSeq);
        if (null == exhibitionInfo) {
            ServiceTaskRunner taskRunner = new ServiceTaskRunner();
            taskRunner.addTask(new GetExhibitionTask(getContext(), mdSeq));
            taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

                @Override
                public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> extra) {
                    // The model comes from the extra map under "ExhibitionModel"; if it is null, a
                    // null entry is cached and buildList will fetch again next time.
                    MainMenuModel exhibitionModel = (MainMenuModel) extra.get("ExhibitionModel");
                    exhibitionInfoHashMap.put(mdSeq, exhibitionModel);
                    appendList();
                }
            });
            taskRunner.runTask();
        }
    }

    /**
     * Returns null both when nothing is cached and when a null model was cached.
     */
    private MainMenuModel getExhibitionInfo(String mdSeq) {
        if (null != exhibitionInfoHashMap && exhibitionInfoHashMap.containsKey(mdSeq)) {
            return exhibitionInfoHashMap.get(mdSeq);
        }

        return null;
    }
}
