/*
 * Drives the global main listing screen: it loads the tab groups, shows them as a category grid
 * header, then fetches deals for the selected tab page by page, with a category filter spinner and
 * a sort spinner. buildListHeader fetches the groups and picks the selected tab through seq. For
 * tabs with RegType "M", the exhibition info is fetched once and cached before buildList runs.
 * buildList derives query parameters from lastTabItem, selectCategoryIndex and that cache, then on
 * page 1 rebuilds itemList (link row, filter row, results) and otherwise appends. Spinner and grid
 * menu events reset page to 1 and rebuild, while next() appends the following page.
 */
package com.ebay.kr.g9.display.global.main.layout;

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
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.global.main.GlobalMainListAdapter;
import com.ebay.kr.g9.display.global.main.entity.GlobalGoodListModel;
import com.ebay.kr.g9.display.global.main.module.GetExhibitionTask;
import com.ebay.kr.g9.display.global.main.module.GetGlobalGoodsListTask;
import com.ebay.kr.g9.display.global.main.module.GetGlobalMainDealTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalMainListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {
    /**
     * Page size sent with every deal request; next() asks for the following page of this many
     * items.
     */
    private static final int PAGE_SIZE = 99;

    /**
     * Created on the first updateCategoryGridView call and added once as a list header; later
     * calls only update its data and selection.
     */
    private BaseGridMenuCell categoryGridMenuCell;

    /**
     * 1-based page of the deal request: page 1 rebuilds itemList from scratch, and higher pages
     * append. onRefresh and both onEvent handlers reset it to 1.
     */
    private int page = 1;

    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;

    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;

    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;

    /**
     * Position in the first spinner, used as an index into lastTabCategoryList. Position 0 is the
     * "전체" entry with an empty code whenever any matches exist, so 0 always sends an empty filter
     * code.
     */
    private int selectCategoryIndex = 0;
    /**
     * Position in the second spinner; getSortTypeString maps it to a sort keyword.
     */
    private int selectSortTypeIndex = 0;

    /**
     * makeGetGlobalMainDealQueryParams rebuilds these query values before every deal request.
     * histogram names which code field carries the filter, and at most one of the four code fields
     * is non-empty.
     */
    private String histogram = "";
    private String catel = "";
    private String catem = "";
    private String cates = "";
    private String mdgdgroup = "";

    /**
     * Tab group response from the last header load. While it is null or empty, buildList returns
     * without requesting anything.
     */
    private GlobalGoodListModel lastGoodListModel = null;
    /**
     * Currently selected tab, set by updateLastTabItem or the grid menu event; its RegType decides
     * both the filter labels and the query parameters.
     */
    private GlobalGoodListModel.TabGoodsItem lastTabItem = null;

    /**
     * Filter entries in the same order as the first spinner's labels, replaced on each page-1
     * response. The next request reads the code at selectCategoryIndex from this list.
     */
    private ArrayList<ListingCategoryItemInfo> lastTabCategoryList = null;
    /**
     * Facets from the last page-1 response made while category index 0 was selected. They are kept
     * while a specific category is chosen, so the spinner keeps offering every choice rather than
     * only the filtered one.
     */
    private List<GridModel.Facet> facetList = null;
    /**
     * Exhibition info keyed by MdSeq, created on first use. An entry holding null reads as missing
     * in getExhibitionInfo, so that exhibition is fetched again next time.
     */
    private HashMap<String, MainMenuModel> exhibitionInfoHashMap = null;

    /**
     * TabGoodsGroupSeq of the selected group, set by setSeq, by updateLastTabItem (first group
     * when empty) or by the grid menu event; getCurrentUrl appends it.
     */
    private String seq;

    private G9BaseListAdapter listAdapter = null;
    private ArrayList<ListItem> itemList = null;

    /**
     * A separate bus made on first request rather than a shared one; updateCategoryGridView hands
     * it to the grid menu cell.
     */
    private EventBus eventBus = null;

    public GlobalMainListingLayout(Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        // The listing views must exist before injectViews binds the @ViewId fields to them.
        ListLayoutBuilder.addListingViews(this, this.getContext());
        ViewBinder.injectViews(this, this);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public ListView getListView() {
        return itemListView;
    }

    @Override
    public View getTopButton() {
        return ivbtnTop;
    }

    @Override
    public View getBackButton() {
        // This screen has no back button.
        return null;
    }

    @Override
    public View getShareButton() {
        return ivBtnShare;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new GlobalMainListAdapter(getContext());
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
    public EventBus getDefaultEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }

        return eventBus;
    }

    @Override
    public String getCurrentUrl() {
        // Example: with seq "12" the result is host + "/" + GlobalMainUrl + "/12"; with an empty
        // or null seq the last segment is left off.
        String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().GlobalMainUrl;
        if (!TextUtils.isEmpty(seq)) {
            url += "/" + seq;
        }
        return url;
    }

    @Override
    protected void buildListHeader() {
        super.buildListHeader();
        // Clearing the model first keeps buildList from using stale groups until the new response
        // arrives.
        lastGoodListModel = null;
        ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
        serviceTaskRunner.addTask(new GetGlobalGoodsListTask(getContext()));
        serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> list, HashMap<String, Object> map) {
                // The key must match the one the goods list task stores its result under.
                lastGoodListModel = (GlobalGoodListModel) map.get("GlobalGoodsList");

                // With no groups nothing more is shown and buildList is not started.
                if (lastGoodListModel == null || lastGoodListModel.GoodsGroupList == null || lastGoodListModel.GoodsGroupList.size() == 0) {
                    // TODO Error처리
                    return;
                }

                // 카테고리 표시
                updateCategoryGridView();

                // lastTabItem 설정
                updateLastTabItem();

                // lastTabItem.RegType값이 M값일때만 뮤플래탭이다.
                if (lastTabItem != null && "M".equalsIgnoreCase(lastTabItem.RegType)) {
                    // 뮤플래탭

                    // 뮤플래탭은 먼저 해당 전시의 정보를 읽어오는데, 같은 전시로 다시 진입할 경우 다시 읽어오지 않도록 한다.
                    if (getExhibitionInfo(lastTabItem.MdSeq) == null) {
                        // An exhibition tab needs its info cached before the list is built,
                        // because both the query parameters and the filter labels read its
                        // TabDispType. This call runs buildList itself once the fetch completes.
                        setExhibitionInfoHashMap(lastTabItem.MdSeq);
                    } else {
                        buildList();
                    }
                } else {
                    buildList();
                }
            }
        });
        // Completion arrives in the listener above; the header build returns before the data is
        // loaded.
        serviceTaskRunner.runTask();
    }

    /**
     * 카테고리 표시 영역 업데이트
     */
    public void updateCategoryGridView() {
        if (lastGoodListModel != null) {
            // The header is created and added only once; only the first of the returned views is
            // attached to the list.
            if (categoryGridMenuCell == null) {
                categoryGridMenuCell = new BaseGridMenuCell(getContext());
                View[] views = categoryGridMenuCell.createMultipleView(getContext(), LayoutInflater.from(getContext()), 2);
                this.itemListView.addHeaderView(views[0]);

                categoryGridMenuCell.setEventBus(getDefaultEventBus());
            }

            // A null result means the menu labels have not been built yet. Afterwards the existing
            // labels are reused and only the selected index is recomputed.
            BaseGridMenuInfo categoryGridMenuInfo = categoryGridMenuCell.getData();

            int index = 0;
            if (categoryGridMenuInfo == null) {
                categoryGridMenuInfo = new BaseGridMenuInfo();
                categoryGridMenuInfo.columnCount = 3;

                for (int i = 0; i < lastGoodListModel.GoodsGroupList.size(); i++) {
                    GlobalGoodListModel.TabGoodsItem tabItem = lastGoodListModel.GoodsGroupList.get(i);

                    // 선택 되어야 할 카테고리 index 검색
                    if (tabItem.TabGoodsGroupSeq.equalsIgnoreCase(seq)) {
                        index = i;
                    }

                    categoryGridMenuInfo.menuList.add(new BaseGridMenuInfo.MenuItem(tabItem.TabGoodsGroupNm, tabItem.TabGoodsGroupSeq));
                }
            } else {
                for (int j = 0; j < lastGoodListModel.GoodsGroupList.size(); j++) {
                    GlobalGoodListModel.TabGoodsItem tabItem = lastGoodListModel.GoodsGroupList.get(j);

                    // 선택 되어야 할 카테고리 index 검색
                    if (tabItem.TabGoodsGroupSeq.equalsIgnoreCase(seq)) {
                        index = j;
                    }
                }
            }
            // Example: with groups whose seqs are "A", "B", "C" and seq "b", the case-insensitive
            // match selects index 1.
            categoryGridMenuInfo.selectedMenuIndex = index;
            categoryGridMenuCell.setDataMultiple(categoryGridMenuInfo);
        }
    }

    /**
     * seq값으로 상위 메뉴인지 검색하고 lastTabItem 설정
     */
    private void updateLastTabItem() {
        // If a non-empty seq matches no group, lastTabItem keeps its previous value.
        if (!TextUtils.isEmpty(seq)) {
            // 해당 seq 값으로 상위 메뉴 아이템일때만 값을 설정해 준다.
            for (GlobalGoodListModel.TabGoodsItem item : lastGoodListModel.GoodsGroupList) {
                if (item.TabGoodsGroupSeq.equals(seq)) {
                    lastTabItem = item;
                    break;
                }
            }
        } else {
            // seq값이 없을때는 첫번째 항목으로 바로 설정 해야 한다.
            lastTabItem = lastGoodListModel.GoodsGroupList.get(0);
            // 첫번째 항목의 seq값 설정
            seq = lastGoodListModel.GoodsGroupList.get(0).TabGoodsGroupSeq;
        }
    }

    /**
     * 전시 seq값으로 전시 정보를 가져오는 함수 (뮤플래 정보를 가져온다.)
     */
    private void setExhibitionInfoHashMap(final String seq) {
        if (exhibitionInfoHashMap == null) {
            exhibitionInfoHashMap = new HashMap<String, MainMenuModel>();
        }

        // When the info is already cached, this method does nothing, including not calling
        // buildList; callers check the cache first and call buildList themselves.
        if (getExhibitionInfo(seq) == null) {
            // 뮤플래 전시정보 요청
            ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
            serviceTaskRunner.addTask(new GetExhibitionTask(getContext(), seq));
            serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
                @Override
                public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> resultDataMap) {
                    MainMenuModel model = (MainMenuModel) resultDataMap.get("ExhibitionModel");

                    // The model is stored even when the response holds none under
                    // "ExhibitionModel".
                    exhibitionInfoHashMap.put(seq, model);

                    // Building only after caching lets makeGetGlobalMainDealQueryParams and
                    // makeListSortFilter see this exhibition's display types.
                    buildList();
                }
            });

            serviceTaskRunner.runTask();
        }
    }

    /**
     * 전시 seq값으로 전시정보 반환 (뮤플래 정보 반환)
     */
    private MainMenuModel getExhibitionInfo(String seq) {
        if (exhibitionInfoHashMap != null && exhibitionInfoHashMap.containsKey(seq)) {
            return exhibitionInfoHashMap.get(seq);
        }

        return null;
    }

    @Override
    public void buildList() {
        if (lastGoodListModel == null || lastGoodListModel.GoodsGroupList == null || lastGoodListModel.GoodsGroupList.size() == 0) {
            // TODO Error처리
            return;
        }

        ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();

        // 전체보기,리스트 데이터 가져오기위해 필요한 변수 값 생성.
        makeGetGlobalMainDealQueryParams();

        serviceTaskRunner.addTask(new GetGlobalMainDealTask(getContext(), page, PAGE_SIZE, histogram, seq, catel, catem, cates, mdgdgroup, getSortTypeString()));

        serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(final ArrayList<ListItem> resultList, HashMap<String, Object> map) {
                // Page 1 order: the "전체보기" link row, then the filter row, then the results or a
                // no-result row.
                if (page == 1) {
                    // 카테고리 표시
                    updateCategoryGridView();
                    itemList.clear();

                    String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().GlobalCategoryAllUrl;
                    itemList.add(new CategoryListMoreModel("전체보기", url, 0));

                    // Facets are replaced only on the unfiltered request, so the filter list
                    // reflects the whole tab.
                    if (selectCategoryIndex == 0) {
                        // 전체 선택 되었을때만 Facet정보 획득
                        facetList = (List<GridModel.Facet>) map.get("facet");
                    }

                    // Besides the filter row, this replaces lastTabCategoryList, which the next
                    // request indexes with selectCategoryIndex.
                    itemList.add(makeListSortFilter(facetList));
                }

                // On later pages an empty result appends nothing; a no-result row appears only for
                // an empty first page.
                if (page == 1 && resultList.size() == 0) {
                    itemList.add(new NoResultMessageInfo());
                } else {
                    itemList.addAll(resultList);
                }

                notifyDataSetChanged();

                // 첫번째 리스트 로딩일때 가장 처음으로 이동한다.
                if (page == 1) {
                    // Scrolls back to the top only for a fresh first page, so appended pages keep
                    // the scroll position.
                    getListView().setSelection(0);
                }
            }
        });
        serviceTaskRunner.runTask();
    }

    /**
     * 전체보기(그리드뷰)와 리스트의 데이터를 가져오기 위해서 필요한 변수값들을 설정한다.
     */
    private void makeGetGlobalMainDealQueryParams() {
        // Reset first so a code from the previous tab never carries over into this request.
        histogram = "";
        catel = "";
        catem = "";
        cates = "";
        mdgdgroup = "";

        if (lastTabItem != null) {
            String lastTabCategoryCode = "";

            // The bounds check matters after a tab change. There selectCategoryIndex is 0 and the
            // list still belongs to the old tab, so index 0 gives "전체" with an empty code, or the
            // code stays empty if the list is empty.
            if (lastTabCategoryList != null && selectCategoryIndex < lastTabCategoryList.size()) {
                lastTabCategoryCode = lastTabCategoryList.get(selectCategoryIndex).Code;
            }

            if ("C".equalsIgnoreCase(lastTabItem.RegType)) {// 카테고리탭(C)
                // Example: CategoryM "20" filters by small category codes ("cates"). CategoryM "0"
                // with CategoryL "100" filters by middle codes ("catem"), one level below the
                // tab's own category. If both are empty or "0", nothing is set.
                if (!TextUtils.isEmpty(lastTabItem.CategoryM) && !"0".equalsIgnoreCase(lastTabItem.CategoryM)) { // 중분류가 있을때
                    histogram = "cates";
                    cates = lastTabCategoryCode;
                } else if (!TextUtils.isEmpty(lastTabItem.CategoryL) && !"0".equalsIgnoreCase(lastTabItem.CategoryL)) {// 중분류 값은 0 또는 비어 있을때 대분류로 요청
                    histogram = "catem";
                    catem = lastTabCategoryCode;
                }

            } else if ("M".equalsIgnoreCase(lastTabItem.RegType)) {// 뮤플래탭(M)
                // Without cached info, or with an unknown display type, histogram stays empty and
                // no code is sent.
                MainMenuModel info = getExhibitionInfo(lastTabItem.MdSeq);
                if (info != null && info.MDInfo != null) {

                    if ("G".equalsIgnoreCase(info.MDInfo.TabDispType)) {// G: 상품그룹형
                        histogram = "MDGdGroupSeq";
                        mdgdgroup = lastTabCategoryCode;

                    } else if ("C".equalsIgnoreCase(info.MDInfo.TabDispType)) {// C: 카테고리형

                        if ("L".equalsIgnoreCase(info.MDInfo.CategoryDispType)) {// (L: 대분류 기준으로 전시)
                            histogram = "catel";
                            catel = lastTabCategoryCode;

                        } else if ("M".equalsIgnoreCase(info.MDInfo.CategoryDispType)) {// (M: 중분류 기준으로 전시)
                            histogram = "catem";
                            catem = lastTabCategoryCode;

                        } else if ("S".equalsIgnoreCase(info.MDInfo.CategoryDispType)) {// (S: 소분류로 전시되는 형태)
                            histogram = "cates";
                            cates = lastTabCategoryCode;
                        }
                    }
                }
            } else if ("S".equalsIgnoreCase(lastTabItem.RegType)) {
                // Tabs of type S and N both filter by large category code. Any other RegType sends
                // no filter.
                histogram = "catel";
                catel = lastTabCategoryCode;
            } else if ("N".equalsIgnoreCase(lastTabItem.RegType)) {
                histogram = "catel";
                catel = lastTabCategoryCode;
            }

        }
    }

    /**
     * Builds the two spinner definitions and replaces lastTabCategoryList. If lastTabItem is null,
     * the category spinner gets an empty list.
     */
    private MultipleSortInfo makeListSortFilter(List<GridModel.Facet> facetList) {
        MultipleSortInfo multipleSortInfo = new MultipleSortInfo();
        List<String> categoryStringList = null;

        CategoryHelper categoryHelper = CategoryHelper.getInstance();
        ListingCategoryItemInfo tempCategory = null;

        categoryStringList = new ArrayList<String>();
        lastTabCategoryList = new ArrayList<ListingCategoryItemInfo>();

        if (lastTabItem != null) {
            if ("C".equalsIgnoreCase(lastTabItem.RegType)) {
                // Mirrors the query side: the choices are the children of the middle category if
                // one is set, otherwise of the large category.
                if (!TextUtils.isEmpty(lastTabItem.CategoryM) && !lastTabItem.CategoryM.equals("0")) {
                    tempCategory = categoryHelper.getMiddleCategory(lastTabItem.CategoryM);
                } else if (!TextUtils.isEmpty(lastTabItem.CategoryL)) {
                    tempCategory = categoryHelper.getLargeCategory(lastTabItem.CategoryL);
                }

                if (tempCategory != null && tempCategory.childrenList != null) {
                    categoryStringList = addMatchingCategories(tempCategory.childrenList, facetList);
                }
            } else if ("M".equalsIgnoreCase(lastTabItem.RegType)) {
                MainMenuModel mainMenuModel = getExhibitionInfo(lastTabItem.MdSeq);

                // Without cached exhibition info, the category spinner stays empty.
                if (mainMenuModel != null && mainMenuModel.MDInfo != null) {
                    if ("G".equalsIgnoreCase(mainMenuModel.MDInfo.TabDispType)) {// G: 상품그룹형
                        categoryStringList = addMatchingMDGoodsGroup(mainMenuModel.MDGoodsGroupList, facetList);

                    } else {

                        categoryStringList = addMatchingCategoriesByFacet(facetList);
                    }
                }
            } else {
                categoryStringList = addMatchingCategoriesByFacet(facetList);
            }

            // facet에서 반환한 카테고리 코드가 1개 이상이면 전체값을 넣어준다.
            if (lastTabCategoryList.size() != 0) {
                categoryStringList.add(0, "전체");
                lastTabCategoryList.add(0, new ListingCategoryItemInfo("전체", ""));
            }
        }

        multipleSortInfo.sortInfoList.add(new SortInfo(R.id.spinner_sort_1, categoryStringList, selectCategoryIndex));
        // The sort spinner uses fixed entries from the resource array, and its positions map to
        // keywords in getSortTypeString.
        multipleSortInfo.sortInfoList.add(new SortInfo(R.id.spinner_sort_2, R.array.sort, selectSortTypeIndex));

        return multipleSortInfo;
    }


    /**
     * 필터에 표시될 카테고리 설정(카테고리형)
     *
     * @return 카테고리 List
     */
    private List<String> addMatchingCategories(ArrayList<ListingCategoryItemInfo> listingCategoryItemList, List<GridModel.Facet> facetList) {
        // Keeps the children whose code appears among the facets, in the children's order, each
        // child at most once. Example: children A, B, C and facets C, A give labels A, C.
        List<String> categoryStringList = new ArrayList<String>();

        if (listingCategoryItemList != null && facetList != null) {
            for (int i = 0; i < listingCategoryItemList.size(); i++) {
                ListingCategoryItemInfo categoryItemInfo = listingCategoryItemList.get(i);
                if (categoryItemInfo != null && !TextUtils.isEmpty(categoryItemInfo.Code)) {
                    for (int j = 0; j < facetList.size(); j++) {
                        GridModel.Facet facet = facetList.get(j);
                        if (facet != null && !TextUtils.isEmpty(facet.code)
                                && categoryItemInfo.Code.equals(facet.code)) {

                            categoryStringList.add(categoryItemInfo.Name);
                            lastTabCategoryList.add(categoryItemInfo);

                            break;
                        }
                    }
                }
            }
        }
        return categoryStringList;
    }

    /*
     * 필터에 표시될 카테고리 설정 (상품그룹형일때)
     */
    private List<String> addMatchingMDGoodsGroup(List<G9SiteMDGoodsGroupT> mdGoodsGroupList, List<GridModel.Facet> facetList) {
        List<String> categoryStringList = new ArrayList<String>();

        if (mdGoodsGroupList != null && facetList != null) {
            for (int i = 0; i < mdGoodsGroupList.size(); i++) {
                G9SiteMDGoodsGroupT mdGoodGroup = mdGoodsGroupList.get(i);

                // A sequence of 0 is skipped. Matching compares the decimal string, so group 5
                // matches facet code "5", and entries are added in the group list's order.
                if (mdGoodGroup != null && mdGoodGroup.MDGoodsGroupSeq != 0L) {
                    for (int j = 0; j < facetList.size(); j++) {
                        GridModel.Facet facet = facetList.get(j);
                        if (facet != null && !TextUtils.isEmpty(facet.code)
                                && String.valueOf(mdGoodGroup.MDGoodsGroupSeq).equals(facet.code)) {

                            categoryStringList.add(mdGoodGroup.MDGoodsGroupName);
                            lastTabCategoryList.add(new ListingCategoryItemInfo(mdGoodGroup.MDGoodsGroupName, String.valueOf(mdGoodGroup.MDGoodsGroupSeq)));

                            break;
                        }
                    }
                }
            }
        }

        return categoryStringList;
    }

    /*
     * 필터에 표시될 카테고리 설정
     */
    private List<String> addMatchingCategoriesByFacet(List<GridModel.Facet> facetList) {
        // Entries follow the facet order. Each code is looked up as a large, then middle, then
        // small category, and a code found at none of these levels is left out.
        List<String> categoryStringList = new ArrayList<String>();

        if (facetList != null && facetList.size() != 0) {
            for (GridModel.Facet facet : facetList) {
                CategoryHelper categoryHelper = CategoryHelper.getInstance();
                ListingCategoryItemInfo categoryItemInfo = categoryHelper.getLargeCategory(facet.code);

                if (categoryItemInfo == null) {
                    categoryItemInfo = categoryHelper.getMiddleCategory(facet.code);
                }

                if (categoryItemInfo == null) {
                    categoryItemInfo = categoryHelper.getSmallCategory(facet.code);
                }

                if (categoryItemInfo != null) {
                    categoryStringList.add(categoryItemInfo.Name);
                    lastTabCategoryList.add(categoryItemInfo);
                }
            }
        }

        return categoryStringList;
    }

    /**
     * 글로벌 메인 실행할 메뉴 seq정보를 설정.
     */
    public void setSeq(String seq) {
        // Setting this before the header loads preselects that group; left empty, the first group
        // is chosen.
        this.seq = seq;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onRefresh() {
        // A refresh rebuilds the list from page 1 instead of appending the current page.
        page = 1;
        super.onRefresh();
    }

    @Override
    public void next() {
        // page is above 1 here, so the response is appended rather than replacing the list.
        page++;
        buildList();
    }

    public String getSortTypeString() {
        String sortType = "";
        // Example: index 2 gives "nearend"; any index outside 0 to 3 falls back to "g9best".
        switch (selectSortTypeIndex) {
            case 0: // G9BEST 상품순
                sortType = "g9best";
                break;
            case 1: // 최근 등록 상품순
                sortType = "latest";
                break;
            case 2: // 마감 임박 순
                sortType = "nearend";
                break;
            case 3: // 가격 낮은 순
                sortType = "lowprice";
                break;

            default:
                sortType = "g9best";
                break;
        }

        return sortType;
    }

    public void onEvent(SpinnerChangedEvent event) {
        // Either spinner restarts at page 1; an event from another spinner id still rebuilds
        // without changing the page.
        if (event.spinnerId == R.id.spinner_sort_1) {
            selectCategoryIndex = event.position;
            page = 1;

        } else if (event.spinnerId == R.id.spinner_sort_2) {
            selectSortTypeIndex = event.position;
            page = 1;
        }

        buildList();
    }

    public void onEvent(GridMenuChangedEvent event) {
        // Switching tabs resets the page and both spinners, since the old category positions do
        // not apply to the new tab.
        page = 1;
        selectSortTypeIndex = 0;
        selectCategoryIndex = 0;

        seq = event.code;
        // If the position is out of range, seq still changes but lastTabItem keeps the previous
        // tab.
        if (lastGoodListModel != null && lastGoodListModel.GoodsGroupList != null && event.position < lastGoodListModel.GoodsGroupList.size()) {
            lastTabItem = lastGoodListModel.GoodsGroupList.get(event.position);
        }

        // lastTabItem.RegType값이 M값일때만 뮤플래탭이다.
        if (lastTabItem != null && "M".equalsIgnoreCase(lastTabItem.RegType)) {
            // 뮤플래탭

            // 뮤플래탭은 먼저 해당 전시의 정보를 읽어오는데, 같은 전시로 다시 진입할 경우 다시 읽어오지 않도록 한다.
            if (getExhibitionInfo(lastTabItem.MdSeq) == null) {
                // As in the header load, the exhibition info must be cached before buildList; the
                // fetch calls buildList when done.
                setExhibitionInfoHashMap(lastTabItem.MdSeq);
            } else {
                buildList();
            }
        } else {
            buildList();
        }
    }
}
