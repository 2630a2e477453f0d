/*
 * Builds a brand shop listing screen as a swipe-refresh list. buildList fetches the shop model and
 * the saved-brand list, then hands off to the normal item search (buildItemList) or an exhibition
 * item list (buildPromotionItemList), depending on whether promotionSeq is set. Both builders
 * clear the shared itemList and refill it in a fixed order: header rows when there is no keyword,
 * then the filter bar, the category menu, a result count and the items, and then they notify the
 * adapter. Selection state lives in the category, division, scode, promotionSeq, sortType, page
 * and filterSet fields; the onEvent handlers on the shared EventBus change these and rebuild.
 * Floating copies of the title, filter bar and category menu sit over the list, and
 * filterbarCellIndex ties them to the filter bar row inside itemList.
 */
package com.ebay.kr.g9.body.brandShop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopCategoryMenuCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopFilterbarCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackTitleInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCategoryMenuInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponTitleInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopExhibitionInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopFilterbarInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopIntroInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopModel;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNewItemModel;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNoResultInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopSearchResultCountInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopSellerInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopSubBrandInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTitleBannerInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTopTitleBannerInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopZzimListInfo;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryMenuClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryMenuPromotionClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryOpenClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCouponCashbackDetailInfoClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCouponDownClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopGoBrandShopSrpEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopSortClickEvent;
import com.ebay.kr.g9.body.brandShop.layout.BrandShopCouponCashbackDetailLayout;
import com.ebay.kr.g9.body.brandShop.layout.BrandShopTopTitleLayout;
import com.ebay.kr.g9.body.brandShop.module.GetBrandShopFacetTask;
import com.ebay.kr.g9.body.brandShop.module.GetBrandShopItemListTask;
import com.ebay.kr.g9.body.brandShop.module.GetBrandShopNewItemInfoTask;
import com.ebay.kr.g9.body.brandShop.module.GetBrandShopPromotionItemListTask;
import com.ebay.kr.g9.body.brandShop.module.GetBrandShopTask;
import com.ebay.kr.g9.body.brandShop.module.GetBrandShopZzimListTask;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.common.Layout.CouponDownloadLayout;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.BaseExpandableGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.common.event.GoodsItemCellClickedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.common.widget.SortPopupLayout;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.FloatingFilterController;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides building the list, it receives top-of-list callbacks (onTop, outTop) and supplies
 * further pages through next().
 */
public class BrandShop extends G9SwipeRefreshListingLayoutBase implements OnListTopListener, OnMoreListingListener {

    private static final String LOG_TAG = "BrandShopLayout";
    /**
     * These codes tag menu entries: exhibition entries get MENU_CODE_ADMIN_MD and category entries
     * get MENU_CODE_CATEGORY in getCategoryMenuInfo.
     */
    public static final String MENU_CODE_ADMIN_MD = "admin_cate";
    public static final String MENU_CODE_ADMIN_CATEGORY = "admin_md";
    public static final String MENU_CODE_CATEGORY = "category";

    private HeaderLayout headerLayout;
    private ItemListIndexIndicator indexIndicator;
    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;

    private BrandShopCouponCashbackDetailLayout detailLayout;
    private CouponDownloadLayout couponDownloadLayout;
    private BrandShopCategoryMenuCell categoryMenuCell;
    private BrandShopFilterbarCell filterbarCell;
    private BrandShopTopTitleLayout topTitleLayout;

    /**
     * The category menu grid is laid out with these column and default row counts, which are
     * copied into each BrandShopCategoryMenuInfo.
     */
    private final int CATEGORY_MENU_ROW_COUNT = 3;
    private final int CATEGORY_MENU_COLUMN_COUNT = 2;
    OnScrollEventListener onScrollEventListener;
    private SortPopupLayout sortPopupLayout;
    private G9BaseListAdapter listAdapter = null;
    private ArrayList<ListItem> itemList = null;
    private EventBus eventBus = null;
    private BaseExpandableGridMenuInfo menuInfo;

    private boolean isOfficialStore = false;
    private BrandShopModel brandShopModel;
    private int brandGroupSeq;
    /**
     * The raw keyword is used for emptiness tests, the no-result row and URLs. encodedKeyword is
     * what the item list and facet tasks send. setKeyword sets both together.
     */
    private String keyword = "";
    private String encodedKeyword = "";

    /**
     * category, division and scode hold the selected large, middle and small category codes,
     * matching getLargeCategory, getMiddleCategory and the cates facet. An empty string means
     * nothing is selected at that level, and getKind derives the current depth from them.
     */
    private String category = "";
    private String division = "";
    private String scode = "";
    /**
     * A non-empty promotionSeq switches every builder, the pager and the smile toggle to the
     * exhibition item list.
     */
    private String promotionSeq = "";
    /**
     * Only setBrandShopZzim sets this, and only to true; nothing here resets it.
     */
    private boolean isZzimed = false;
    private SearchFilterSet filterSet = new SearchFilterSet();
    /**
     * page is 1-based and totalPage comes from the last first-page response; next() pages only
     * while page is below totalPage.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Index passed to getSortTypeString: 0 to 3 are the normal sorts, and 4, used for exhibition
     * lists, maps to an empty sort string.
     */
    private int sortType = 0;
    /**
     * Facet names requested from the list and facet tasks. bigSmile, catel, catem and cates are
     * read back in setBigSmile and getCategoryMenuInfo.
     */
    private final String[] HISTOGRAMS = {
            "catel", "catem", "cates", "scustno", "brandSeq", "bigSmile"
    };

    /**
     * Position of the filter bar row inside itemList, recomputed by buildBrandShopFilter. It
     * drives scrolling and the inline insertion of the category menu.
     */
    private int filterbarCellIndex = 0;
    /**
     * Number of items requested for the first page and for each page loaded by buildMore.
     */
    private static final int PAGE_SIZE = 27;
    private FloatingFilterController mSmileFilterViewManager;

    public BrandShop(Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        //레이아웃 추가
        ListLayoutBuilder.addListingViews(this, getContext());
        // Binds itemListView through its @ViewId, so it must run after addListingViews has
        // inflated the listing views.
        ViewBinder.injectViews(this, this);

        topTitleLayout = new BrandShopTopTitleLayout(getContext());
        topTitleLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));
        topTitleLayout.setId(R.id.brandshop_top_title_ll);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(topTitleLayout, params);
        topTitleLayout.hide();

        // 풀 내려가류한 필터바가 겹치지 않도록, 탑타이틀 레이아웃하고 연결
        filterbarCell = new BrandShopFilterbarCell(getContext(), true);
        filterbarCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        filterbarCell.setId(R.id.brandshop_filterbar_cell_ll);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.BELOW, topTitleLayout.getId());
        addView(filterbarCell, params1);
        filterbarCell.hide();

        //카테고리 메뉴
        categoryMenuCell = new BrandShopCategoryMenuCell(getContext(), true);
        categoryMenuCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.BELOW, filterbarCell.getId());
        addView(categoryMenuCell, params2);
        categoryMenuCell.hide();

        //소팅 펍업레이아웃
        sortPopupLayout = new SortPopupLayout(getContext(), 0);
        // The sort popup gets a fixed size taken from dimension resources instead of wrap or match
        // sizes.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.sort_layer_width), (int) getContext().getResources().getDimension(R.dimen.sort_layer_height));
        addView(sortPopupLayout, params3);

        // One full-size parameter set is shared by the coupon detail and coupon download overlays.
        // They are added last, so RelativeLayout draws them above the list and the floating bars.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        // 쿠폰 상세보기
        detailLayout = new BrandShopCouponCashbackDetailLayout(getContext());
        detailLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));
        addView(detailLayout, params4);
        detailLayout.hide();

        couponDownloadLayout = new CouponDownloadLayout(getContext());
        couponDownloadLayout.onCreateView(LayoutInflater.from(getContext()));
        addView(couponDownloadLayout, params4);
        couponDownloadLayout.hide();


        headerLayout = ((BaseActivity) getContext()).getInstance(HeaderLayout.class);
        indexIndicator = ((BaseActivity) getContext()).getInstance(ItemListIndexIndicator.class);
        ListingType type = new ListingType();
        type.set(ListingType.ONE_COLUMN_TYPE);
        // The index indicator is switched to one-column counting for this screen.
        indexIndicator.setListingType(type);

        mSmileFilterViewManager = ((BaseActivity) getContext()).getInstance(FloatingFilterController.class);
        mSmileFilterViewManager.reset();

        // Runs last because it registers mSmileFilterViewManager, filterbarCell and
        // categoryMenuCell, which are created above.
        setOnScrollEventListener();
    }

    /**
     * Registers views with the shared scroll listener. The smile toggle, filter bar and category
     * menu follow scrolling, and filterbarCell and this layout get on-top notifications, which
     * arrive here as onTop and outTop.
     */
    private void setOnScrollEventListener() {
        onScrollEventListener = ((BaseActivity) getContext()).getInjector().getInstance(OnScrollEventListener.class);
        onScrollEventListener.addViewForScroll(mSmileFilterViewManager);
        onScrollEventListener.addViewForScroll(filterbarCell);
        onScrollEventListener.addViewForScroll(categoryMenuCell);
        onScrollEventListener.addViewForOnTop(filterbarCell);
        onScrollEventListener.addViewForOnTop(this);
    }


    @Override
    public void buildList() {
        // Runs the shop model request and the saved-brand request together; the callback fires
        // once, after both finish.
        ServiceTaskRunner runner = new ServiceTaskRunner();
        runner.addTask(new GetBrandShopTask(getContext(), brandGroupSeq));
        runner.addTask(new GetBrandShopZzimListTask(getContext()));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> arrayList, HashMap<String, Object> map) {
                // The two tasks fill the map under the keys BrandShopModel and zzimList.
                setBrandShopModel(map);
                if (brandShopModel != null) {
                    // A BrandGroupSeq of -1 sends the user to the home tab, and nothing is built.
                    if (brandShopModel.BrandGroupSeq == -1) {
                        Navigator.getInstance().goHomeTab(getContext());
                    } else {
                        if (!TextUtils.isEmpty(brandShopModel.BrandShopName) && headerLayout instanceof LpHeader) {
                            ((LpHeader) headerLayout).setPageTitle(brandShopModel.BrandShopName);
                        }

                        isOfficialStore = brandShopModel.isOfficialStore;
                        // Official stores skip the saved-brand check, so isZzimed stays false for
                        // them.
                        if (!isOfficialStore) {
                            BrandShopZzimListInfo brandShopZzimListInfo = (BrandShopZzimListInfo) map.get("zzimList");
                            setBrandShopZzim(brandShopZzimListInfo);
                        }
                        // When the shop has exhibitions, the first one's MdNo replaces any
                        // promotionSeq given through setExhibitionSeq.
                        if (brandShopModel.ExhibitionExposeList != null && brandShopModel.ExhibitionExposeList.size() > 0) {
                            promotionSeq = String.valueOf(brandShopModel.ExhibitionExposeList.get(0).MdNo);
                        }

                        // Example: a first exhibition with MdNo 123 gives promotionSeq "123",
                        // sortType 4 and the exhibition list. With no exhibitions, the normal list
                        // is built with sortType 0.
                        if (!promotionSeq.isEmpty()) {
                            sortType = 4;
                            buildPromotionItemList(Integer.parseInt(promotionSeq));
                        } else {
                            sortType = 0;
                            buildItemList();
                        }
                    }
                }
            }
        });
        runner.runTask();
    }


    /**
     * Builds page 1 of the normal item search. If no shop model has been loaded yet, it falls back
     * to buildList, which loads the model and then chooses the mode.
     */
    public void buildItemList() {


        if (brandShopModel != null) {
            // Each rebuild restarts at page 1, and next() counts up from here.
            page = 1;

            setShareTitle(brandShopModel.BrandShopName);
            //판매자
            for (BrandShopSellerInfo info : brandShopModel.SellerList) {
                SearchFilterSet.SCustNoSearchFilter filter = new SearchFilterSet.SCustNoSearchFilter(String.valueOf(info.SCustNo), info.SellerID);
                filterSet.add(filter);
            }
            //브랜드
            for (BrandShopSubBrandInfo info : brandShopModel.BrandList) {
                SearchFilterSet.BrandSeqSearchFilter filter = new SearchFilterSet.BrandSeqSearchFilter(String.valueOf(info.BrandSeq), info.BrandName);
                filterSet.add(filter);
            }
            ArrayList<String> gdList = new ArrayList<>();
            //상품 리스트 상단에표출
            for (ItemInfo info : brandShopModel.NewGdList) {
                gdList.add(info.gdno);
            }

            ServiceTaskRunner runner = new ServiceTaskRunner();
            runner.addTask(new GetBrandShopNewItemInfoTask(getContext(), gdList)); //신상품
            // The new-item request and the item list request run together. The callback reads
            // total, totalpage, newGdList, allFacet and the item rows once both are done.
            runner.addTask(new GetBrandShopItemListTask(getContext(), page, PAGE_SIZE, getSortTypeString(sortType), encodedKeyword, HISTOGRAMS, filterSet)); //상품리스트
            runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
                @Override
                public void allCompleted(ArrayList<ListItem> arrayList, HashMap<String, Object> map) {
                    // Clearing first makes each build replace the list rather than append to it.
                    itemList.clear();
                    int total = 0;
                    if (map.get("total") != null) {
                        total = (int) map.get("total");
                    }
                    // A missing totalpage counts as 1, so next() loads no more pages.
                    totalPage = map.get("totalpage") != null ? (int) map.get("totalpage") : 1;
                    //신상품
                    BrandShopNewItemModel newGdList = null;
                    if (map.get("newGdList") != null) {
                        newGdList = (BrandShopNewItemModel) map.get("newGdList");
                    }

                    // Header rows (title, intro, coupons, cashback, new items) appear only without
                    // a keyword, so search results start at the filter bar.
                    if (keyword.isEmpty()) {
                        //필터바 상단 브랜드 정보
                        buildBrandShopTitle();
                        //관련 기획전
                        buildBrandShopIntro();
                        //쿠폰
                        buildBrandShopCoupon();
                        //캐시백
                        buildBrandShopCashBack();
                        //신상품
                        buildBrandShopNewItem(newGdList);
                    }

                    // setBigSmile and getCategoryMenuInfo both dereference this facet model.
                    MultipleFacetGridModel.MultipleFacet facetGridModel = (MultipleFacetGridModel.MultipleFacet) map.get("allFacet");
                    setBigSmile(facetGridModel);
                    // menuInfo has to be set before buildBrandShopFilter, because that method
                    // reads it to decide hasCategoryMenu.
                    menuInfo = getCategoryMenuInfo(facetGridModel);
                    buildBrandShopFilter(4);
                    buildBrandShopCategoryMenu(menuInfo);

                    // Three outcomes: zero results with filters adds a no-result row; zero results
                    // without filters adds nothing after the menu; otherwise a count row and the
                    // items are added.
                    if (total == 0 && filterSet.size() > 0) {
                        itemList.add(new BrandShopNoResultInfo(keyword));
                    } else if (total != 0) {
                        BrandShopSearchResultCountInfo info = new BrandShopSearchResultCountInfo();
                        info.count = total;
                        itemList.add(info);

                        // The indicator gets the total and the position of the count row. For
                        // example, if rows 0 to 5 hold the header, filter bar and menu, the count
                        // row is at 6 and setShowIndex(6) is called.
                        indexIndicator.setTotal(total);
                        indexIndicator.setShowIndex(itemList.size() - 1);

                        itemList.addAll(arrayList);

                        // Without a background image, the first item's "m" image path becomes the
                        // shop background, and the whole list is requested and rebuilt again so
                        // the title row uses it. If that path is non-empty, the second pass skips
                        // this branch.
                        if (brandShopModel.BrandShopBg == null || brandShopModel.BrandShopBg.isEmpty()) { //default 값이 없는 경우 상품 대표 이미지로 추가
                            GoodsItemDisplayService service = new GoodsItemDisplayService((ItemInfo) arrayList.get(0));
                            String img = service.getItemImageTimeStampPath("m");
                            brandShopModel.BrandShopBg = img;
                            buildItemList();
                        }

                    }

                    notifyDataSetChanged();
                }
            });
            runner.runTask();
        } else {
            buildList();
        }

    }

    /**
     * Same row layout as buildItemList, but three tasks run together: new items, facets for the
     * filters and category menu, and the item list of exhibition exhibitionSeq. The map keys here
     * are totalCount and totalPage, not total and totalpage.
     */
    public void buildPromotionItemList(int exhibitionSeq) {
        if (brandShopModel != null) {
            page = 1;

            setShareTitle(brandShopModel.BrandShopName);
            //판매자 셀렉터
            for (BrandShopSellerInfo info : brandShopModel.SellerList) {
                SearchFilterSet.SCustNoSearchFilter filter = new SearchFilterSet.SCustNoSearchFilter(String.valueOf(info.SCustNo), info.SellerID);
                filterSet.add(filter);
            }
            //브랜드 셀렉터
            for (BrandShopSubBrandInfo info : brandShopModel.BrandList) {
                SearchFilterSet.BrandSeqSearchFilter filter = new SearchFilterSet.BrandSeqSearchFilter(String.valueOf(info.BrandSeq), info.BrandName);
                filterSet.add(filter);
            }

            ArrayList<String> gdnoList = new ArrayList<>();
            //new상품
            for (ItemInfo info : brandShopModel.NewGdList) {
                gdnoList.add(info.gdno);
            }

            ServiceTaskRunner runner = new ServiceTaskRunner();
            runner.addTask(new GetBrandShopNewItemInfoTask(getContext(), gdnoList)); //신상품
            runner.addTask(new GetBrandShopFacetTask(getContext(), page, PAGE_SIZE, getSortTypeString(sortType), encodedKeyword, HISTOGRAMS, filterSet));
            // The smile toggle state goes straight into the exhibition request rather than through
            // filterSet.
            runner.addTask(new GetBrandShopPromotionItemListTask(getContext(), exhibitionSeq, page, PAGE_SIZE, getSortTypeString(sortType), mSmileFilterViewManager.isOn()));
            runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
                @Override
                public void allCompleted(ArrayList<ListItem> arrayList, HashMap<String, Object> map) {
                    itemList.clear();

                    int total = 0;
                    if (map.get("totalCount") != null) {
                        total = (int) map.get("totalCount");
                    }
                    totalPage = map.get("totalPage") != null ? (int) map.get("totalPage") : 1;
                    //신상품
                    BrandShopNewItemModel newGdList = null;
                    if (map.get("newGdList") != null) {
                        newGdList = (BrandShopNewItemModel) map.get("newGdList");
                    }

                    if (keyword.isEmpty()) {
                        //필터바 상단 브랜드 정보
                        buildBrandShopTitle();
                        //관련 기획전
                        buildBrandShopIntro();
                        //쿠폰
                        buildBrandShopCoupon();
                        //캐시백
                        buildBrandShopCashBack();
                        //신상품
                        buildBrandShopNewItem(newGdList);
                        // This tests the index left by the previous build, because
                        // buildBrandShopFilter recomputes it further down.
                        if (filterbarCellIndex < 2) {
                            itemList.add(new BlankInfo(10));
                        }
                    }
                    MultipleFacetGridModel.MultipleFacet facetGridModel = (MultipleFacetGridModel.MultipleFacet) map.get("allFacet");
                    setBigSmile(facetGridModel);
                    menuInfo = getCategoryMenuInfo(facetGridModel);
                    buildBrandShopFilter(5);
                    buildBrandShopCategoryMenu(menuInfo);

                    // The result is decided by whether this page returned rows, not by total. An
                    // empty page always gets the no-result row, whatever the filters.
                    if (arrayList.size() > 0) {
                        BrandShopSearchResultCountInfo info = new BrandShopSearchResultCountInfo();
                        info.count = total;
                        itemList.add(info);

                        indexIndicator.setTotal(total);
                        indexIndicator.setShowIndex(itemList.size() - 1);

                        itemList.addAll(arrayList);
                    } else {
                        itemList.add(new BrandShopNoResultInfo(keyword));
                    }

                    notifyDataSetChanged();
                }
            });
            runner.runTask();
        }
    }

    /**
     * The floating smile toggle is shown only when the first bigSmile facet has a count above
     * zero. A click copies the toggle state into filterSet and rebuilds page 1 in the current
     * mode, exhibition or normal.
     */
    private void setBigSmile(MultipleFacetGridModel.MultipleFacet facetGridModel) {
        if (facetGridModel.bigSmile != null && facetGridModel.bigSmile.size() > 0 && facetGridModel.bigSmile.get(0).count > 0) {
            mSmileFilterViewManager.show(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterSet.setBigSmile(mSmileFilterViewManager.isOn());
                    if (!promotionSeq.isEmpty()) { //프로모션 상품리스트인경우
                        buildPromotionItemList(Integer.valueOf(promotionSeq));
                    } else {
                        buildItemList();
                    }
                }
            });
        } else {
            mSmileFilterViewManager.show(false);
        }
    }


    /**
     * Gives the deepest selected level. For example, category "A" with an empty division gives
     * "l"; any division gives "m" whatever the category; neither gives "all".
     */
    private String getKind() {
        return !TextUtils.isEmpty(division) ? "m" : !TextUtils.isEmpty(category) ? "l" : "all";
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric seq.
     */
    public void setBrandShopGroupSeq(String seq) {
        this.brandGroupSeq = Integer.parseInt(seq);
    }

    /**
     * buildList may replace this value with the shop's first exhibition.
     */
    public void setExhibitionSeq(String seq) {
        this.promotionSeq = seq;
    }

    public void setKeyword(String keyword) {
        // Keeps the raw keyword and its URL-encoded copy in step.
        this.keyword = keyword;
        this.encodedKeyword = Urls.encode(keyword);
    }

    public void setFilterSet(SearchFilterSet filterSet) {
        // Copies into the existing instance, so the filterSet field itself is never replaced.
        this.filterSet.set(filterSet);
    }

    /**
     * One lazily created bus. Every cell, popup and overlay here receives this same instance
     * through setEventBus, which lets their events reach the onEvent handlers below.
     */
    @Override
    public EventBus getDefaultEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }

        return eventBus;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
        if (this.listAdapter == null) {
            this.listAdapter = new BrandShopListAdapter(getContext());
        }
        return this.listAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        // The task callbacks use the itemList field directly, so this must have run once before
        // them; until then the field is null.
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        return this.itemList;

    }

    @Override
    public ListView getListView() {
        return this.itemListView;
    }

    @Override
    public String getCurrentUrl() {
        // Without a keyword this is the brand shop URL; with one, it is the search URL carrying
        // the keyword and the current filter parameters. The tracking logs use it.
        Urls urls = Urls.getInstance();
        return keyword.isEmpty() ? urls.getBrandShopUrl(brandGroupSeq) : urls.getBrandShopSearchUrl(String.valueOf(brandGroupSeq), keyword, filterSet.getStringFilterParam());
    }

    @Override
    public View getShareButton() {
        return null;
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void next() {
        // Example: page 2 of 3 moves to page 3 and calls buildMore; at page 3 nothing happens.
        if (page < totalPage) {
            page++;
            buildMore();
        }
    }

    @Override
    public void outTop() {
        ((BaseActivity) getContext()).hideSoftKeyboardGlobally();
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onRefresh() {
        // Clears the category selection and page before the base refresh. promotionSeq, sortType
        // and filterSet are kept.
        category = "";
        division = "";
        scode = "";
        page = 1;
        super.onRefresh();
    }

    /**
     * Fetches the current page in the same mode as the first page and appends the rows without
     * clearing, so no header rows are repeated.
     */
    public void buildMore() {
        ServiceTaskRunner runner = new ServiceTaskRunner();
        if (promotionSeq.isEmpty()) {
            runner.addTask(new GetBrandShopItemListTask(getContext(), page, PAGE_SIZE, getSortTypeString(sortType), encodedKeyword, HISTOGRAMS, filterSet));
        } else {
            runner.addTask(new GetBrandShopPromotionItemListTask(getContext(), Integer.parseInt(promotionSeq), page, PAGE_SIZE, getSortTypeString(sortType), mSmileFilterViewManager.isOn()));
        }
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> arrayList, HashMap<String, Object> map) {
                itemList.addAll(arrayList);
                notifyDataSetChanged();
            }
        });
        runner.runTask();
    }

    /**
     * Maps sortType to the sort parameter. Type 4 and any unlisted value give an empty string.
     */
    public String getSortTypeString(int type) {
        String value = "";
        switch (type) {
            case 0:
                value = "g9best";
                break;
            case 1:
                value = "latest";
                break;
            case 2:
                value = "lowprice";
                break;
            case 3:
                value = "highprice";
                break;
            case 4:
                value = "";
                break;
        }
        return value;
    }

    /**
     * Builds the category menu: exhibition entries first (only without a keyword), then either the
     * children of the selected category, filtered by facet counts, or the top-level categories on
     * first entry. When a level has exactly one option, it selects that option and descends
     * automatically.
     */
    public BaseExpandableGridMenuInfo getCategoryMenuInfo(MultipleFacetGridModel.MultipleFacet facet) {
        String kind = getKind();
        HashMap<String, Integer> categoryCount = null;
        final CategoryHelper helper = CategoryHelper.getInstance();
        ListingCategoryItemInfo categoryInfo = null;
        boolean isPromotion = false;
        BrandShopCategoryMenuInfo info = new BrandShopCategoryMenuInfo();
        info.brandGroupSeq = brandGroupSeq;
        info.columnCount = CATEGORY_MENU_COLUMN_COUNT;
        info.defaultRowCount = CATEGORY_MENU_ROW_COUNT;
        // Each exhibition becomes an entry, marked selected when its MdNo equals promotionSeq.
        if (keyword.isEmpty() && brandShopModel.ExhibitionExposeList != null && brandShopModel.ExhibitionExposeList.size() > 0) {
            for (BrandShopExhibitionInfo exhibitionInfo : brandShopModel.ExhibitionExposeList) {
                Bundle extra = new Bundle();
                extra.putString("promotionSeq", String.valueOf(exhibitionInfo.MdNo));

                if (!promotionSeq.isEmpty() && promotionSeq.equals(String.valueOf(exhibitionInfo.MdNo))) {
                    isPromotion = true;
                } else {
                    isPromotion = false;
                }


                BaseExpandableGridMenuInfo.MenuItem menuItem = new BaseExpandableGridMenuInfo.MenuItem(exhibitionInfo.MdTitle, MENU_CODE_ADMIN_MD, 0, isPromotion, extra);
                info.menuList.add(menuItem);
            }
        }

        // For "l", the menu lists the children of the large category with catem counts. For "m",
        // it lists the children of the middle category with cates counts. For "all", categoryInfo
        // stays null and only the catel loop below adds entries.
        if (kind.equals("l")) {
            categoryInfo = helper.getLargeCategory(category);
            categoryCount = facet.getCatemFacet();
        } else if (kind.equals("m")) {
            categoryInfo = helper.getMiddleCategory(division);
            categoryCount = facet.getCatesFacet();
        }


        boolean selected = false;
        if (categoryInfo != null) {
            // A child becomes an entry only if the facet counts contain its code, so categories
            // without results are left out. The extras carry the category, division and scode the
            // entry stands for.
            for (ListingCategoryItemInfo item : categoryInfo.childrenList) {
                Bundle extra = new Bundle();
                if (kind.equals("l")) {
                    extra.putString("category", category);
                    extra.putString("division", item.Code);
                    extra.putString("scode", "");
                } else if (kind.equals("m")) {
                    extra.putString("category", category);
                    extra.putString("division", division);
                    extra.putString("scode", item.Code);
                    // Only at the "m" level can an entry be marked selected, and selected is
                    // cleared after each entry is added.
                    if (!scode.isEmpty() && scode.equals(item.Code)) {
                        selected = true;
                    }
                }

                if (categoryCount != null && categoryCount.containsKey(item.Code)) {
                    BaseExpandableGridMenuInfo.MenuItem menuItem = new BaseExpandableGridMenuInfo.MenuItem(item.Name, MENU_CODE_CATEGORY, categoryCount.get(item.Code), selected, extra);
                    info.menuList.add(menuItem);
                    selected = false;
                }
            }
        }


        //첫인입인경우 대분류 보임
        if (kind.equals("all") && facet != null && facet.catel != null && facet.catel.size() > 0) {
            // On first entry, each catel facet whose code resolves to a known large category
            // becomes an entry with that facet's count.
            for (MultipleFacetGridModel.Facet facet1 : facet.catel) {
                ListingCategoryItemInfo info1 = helper.getLargeCategory(facet1.code);
                Bundle extra = new Bundle();
                extra.putString("category", facet1.code);
                extra.putString("division", "");
                extra.putString("scode", "");

                if (info1 != null) {
                    BaseExpandableGridMenuInfo.MenuItem menuItem = new BaseExpandableGridMenuInfo.MenuItem(info1.Name, MENU_CODE_CATEGORY, facet1.count, selected, extra);
                    info.menuList.add(menuItem);
                }
            }
        }
        // Auto-descent example: on "all" with a single catel "A", category becomes "A" and the
        // method recurses as "l". If catem then holds only "B", division becomes "B" and it
        // recurses as "m". A single cates "C" sets scode to "C" and stops. Menus from the earlier
        // levels are discarded.
        if ("m".equals(kind) && facet.cates.size() == 1) {
            scode = facet.cates.get(0).code;
        } else if ("l".equals(kind) && facet.catem.size() == 1) {
            division = facet.catem.get(0).code;
            return getCategoryMenuInfo(facet);
        } else if ("all".equals(kind) && facet.catel.size() == 1) {
            category = facet.catel.get(0).code;
            return getCategoryMenuInfo(facet);
        }

        // The selected info records the four selection fields as they stand after any
        // auto-descent.
        HashMap<String, String> selectCategoryInfo = new HashMap<>();
        selectCategoryInfo.put("category", category);
        selectCategoryInfo.put("division", division);
        selectCategoryInfo.put("scode", scode);
        selectCategoryInfo.put("promotionSeq", promotionSeq);


        info.setSelectedInfo(selectCategoryInfo);
        return info;
    }


    public void setBrandShopModel(HashMap<String, Object> map) {
        // The model is null when the key is absent, and buildList checks for that.
        this.brandShopModel = (BrandShopModel) map.get("BrandShopModel");
    }


    /**
     * Sets isZzimed when any listed seq equals brandGroupSeq as a string; for example,
     * brandGroupSeq 42 matches "42".
     */
    public void setBrandShopZzim(BrandShopZzimListInfo zzimListInfo) {
        if (zzimListInfo != null && zzimListInfo.brandgroupseqs != null) {
            for (String seq : zzimListInfo.brandgroupseqs) {
                if (seq.equals(String.valueOf(brandGroupSeq))) {
                    isZzimed = true;
                }
            }
        }
    }

    /**
     * Appends a top title row, gives the same data to the floating top title layout, and moves
     * filterbarCellIndex one row down.
     */
    public void buildBrandShopTopTitle() {
        BrandShopTopTitleBannerInfo titleInfo = new BrandShopTopTitleBannerInfo();
        titleInfo.brandShopName = brandShopModel.BrandShopName;
        titleInfo.brandShopLogoImageUrl = "IsSRP";
        titleInfo.brandGroupSeq = brandGroupSeq;
        titleInfo.isZzimed = isZzimed;

        itemList.add(titleInfo);
        topTitleLayout.setEventBus(getDefaultEventBus());
        topTitleLayout.setData(titleInfo);


        filterbarCellIndex++;
    }

    /**
     * Adds the title row to the list and gives the floating top title layout a
     * BrandShopTopTitleBannerInfo made from the same data.
     */
    public void buildBrandShopTitle() {
        BrandShopTitleBannerInfo titleInfo = new BrandShopTitleBannerInfo();
        titleInfo.brandShopName = brandShopModel.BrandShopName;
        titleInfo.brandShopLogoImageUrl = brandShopModel.BrandShopLogoImageUrl;
        titleInfo.brandShopTitleBGUrl = brandShopModel.BrandShopBg;
        titleInfo.isZzimed = isZzimed;
        titleInfo.brandGroupSeq = brandGroupSeq;
        titleInfo.isOfficalStore = isOfficialStore;
        topTitleLayout.setEventBus(getDefaultEventBus());
        topTitleLayout.setData(new BrandShopTopTitleBannerInfo(titleInfo));

        itemList.add(titleInfo);
    }

    /**
     * setTotalPageCount is called once per list (promotions, stories, videos). The intro row is
     * added only if totalPageCount ends up positive.
     */
    public void buildBrandShopIntro() {
        BrandShopIntroInfo introInfo = new BrandShopIntroInfo();
        introInfo.PromotionList = brandShopModel.PromotionList;
        introInfo.setTotalPageCount(brandShopModel.PromotionList.size());
        introInfo.StoryList = brandShopModel.StoryList;
        introInfo.setTotalPageCount(brandShopModel.StoryList.size());
        introInfo.VideoList = brandShopModel.VideoList;
        introInfo.setTotalPageCount(brandShopModel.VideoList.size());
        if (introInfo.totalPageCount > 0) {
            itemList.add(introInfo);
        }
    }

    public void buildBrandShopCoupon() {
        // The title row is added whenever the list is non-empty. Only coupons that pass
        // dispDateCheck follow it, and asn numbers them among those added; with three coupons
        // where the second fails, asn values are 0 and 1.
        if (brandShopModel.CouponList.size() > 0) {
            BrandShopCouponTitleInfo titleInfo = new BrandShopCouponTitleInfo();
            titleInfo.brandName = brandShopModel.BrandShopName;
            itemList.add(titleInfo);
            int sortOrder = 0;
            for (BrandShopCouponInfo info : brandShopModel.CouponList) {
                if (info.dispDateCheck()) {
                    info.asn = sortOrder;
                    itemList.add(info);
                    sortOrder++;
                }
            }
        }
    }

    public void buildBrandShopCashBack() {
        // Same rule as the coupons: a title row for a non-empty list, then only entries passing
        // dispDateCheck, numbered from 0 in asn.
        if (brandShopModel.CashbackList.size() > 0) {
            BrandShopCashbackTitleInfo titleInfo = new BrandShopCashbackTitleInfo();
            titleInfo.brandName = brandShopModel.BrandShopName;
            itemList.add(titleInfo);
            int sortOrder = 0;
            for (BrandShopCashbackInfo info : brandShopModel.CashbackList) {
                if (info.dispDateCheck()) {
                    info.asn = sortOrder;
                    itemList.add(info);
                    sortOrder++;
                }
            }
        }
    }

    /**
     * Adds a 40-high spacer and the new item row only when there are deals, and copies the section
     * title from the shop model.
     */
    public void buildBrandShopNewItem(BrandShopNewItemModel newGdList) {
        if (newGdList != null && newGdList.deals.size() > 0) {
            newGdList.newGdTitle = brandShopModel.BrandNewGdTitle;
            itemList.add(new BlankInfo(40));
            itemList.add(newGdList);
        }
    }

    /**
     * Sets up the sort popup with the current sortType, records where the filter bar row goes,
     * appends that row, and pushes the same data and index to the floating filter bar and category
     * menu.
     */
    public void buildBrandShopFilter(int count) {
        BrandShopFilterbarInfo filterbarInfo = new BrandShopFilterbarInfo();
        filterbarInfo.brandGroupSeq = brandGroupSeq;
        filterbarInfo.brandName = brandShopModel.BrandShopName;
        filterbarInfo.keyword = keyword;
        filterbarInfo.sortType = sortType;
        if (menuInfo != null && ((BrandShopCategoryMenuInfo) menuInfo).menuList.size() > 0) {
            filterbarInfo.hasCategoryMenu = true;
        } else {
            filterbarInfo.hasCategoryMenu = false;
        }

        sortPopupLayout.setEventBus(getDefaultEventBus());
        sortPopupLayout.setOffset(8, 0);
        sortPopupLayout.setCount(count);
        sortPopupLayout.createPopup(sortType);

        // Example: with no keyword and only the title row present, size is 1, so a 10-high spacer
        // goes at 1, the index becomes 2 and the filter bar row lands at 2.
        filterbarCellIndex = itemList.size();

        if (filterbarCellIndex < 2 && keyword.isEmpty()) {
            itemList.add(new BlankInfo(10));
            filterbarCellIndex++;
        }

        itemList.add(filterbarInfo);

        filterbarCell.setEventBus(getDefaultEventBus());
        filterbarCell.setData(filterbarInfo);
        filterbarCell.setFilterBarCellIndex(filterbarCellIndex);
        categoryMenuCell.setFilterBarCellIndex(filterbarCellIndex);
    }


    /**
     * When promotionSeq is set, only the entry whose promotionSeq extra matches it stays selected.
     * Category entries have no such extra, so they are unselected. The row is added only when the
     * menu has entries.
     */
    public void buildBrandShopCategoryMenu(BaseExpandableGridMenuInfo menuInfo) {
        if (menuInfo != null && ((BrandShopCategoryMenuInfo) menuInfo).menuList.size() > 0) {
            for (BaseExpandableGridMenuInfo.MenuItem info : ((BrandShopCategoryMenuInfo) menuInfo).menuList) {
                if (!promotionSeq.isEmpty()) {
                    if (promotionSeq.equals(info.extras.getString("promotionSeq"))) {
                        info.selected = true;
                    } else {
                        info.selected = false;
                    }
                }
            }

            BrandShopCategoryMenuInfo brandMenuInfo = (BrandShopCategoryMenuInfo) menuInfo;
            itemList.add(brandMenuInfo);
            categoryMenuCell.setEventBus(getDefaultEventBus());
            categoryMenuCell.setData(brandMenuInfo);
        }
    }

    public void onEvent(BrandShopCouponDownClickEvent event) {
        // A couponSeq of 0 is ignored, and the download overlay stays hidden.
        if (event.couponSeq != 0) {
            couponDownloadLayout.setData(event.couponSeq);
            couponDownloadLayout.show();
        }
    }

    public void onEvent(BrandShopCouponCashbackDetailInfoClickEvent event) {
        detailLayout.setEventBus(getDefaultEventBus());
        detailLayout.setData(event.data, event.type);
        detailLayout.show();
    }


    /**
     * Shows the sort popup anchored to the view that sent the event.
     */
    public void onEvent(BrandShopSortClickEvent event) {
        if (sortPopupLayout != null) {
            sortPopupLayout.show(event.parent);
        }
    }

    public void onEvent(SpinnerChangedEvent event) {

        // Only spinner 0 changes the sort and resets the page, but any spinner id still logs and
        // rebuilds below.
        if (event.spinnerId == 0) {
            sortType = event.position;
            page = 1;
            sortPopupLayout.hide();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("brandGroupSeq", brandGroupSeq);
            json.put("ASN", sortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the click with the brand group and the current sortType as ASN.
        PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000082", "utility", json);

        if (!promotionSeq.isEmpty()) {
            buildPromotionItemList(Integer.valueOf(promotionSeq));
        } else {
            buildItemList();
        }

        // Scrolls to the filter bar row as recorded by the last buildBrandShopFilter.
        itemListView.smoothScrollToPosition(filterbarCellIndex);
    }

    //타이틀 서치시 이동
    public void onEvent(BrandShopGoBrandShopSrpEvent event) {
        // A title search opens a new search URL with the keyword and the current filters instead
        // of rebuilding this list.
        Navigator.getInstance().go(Urls.getInstance().getBrandShopSearchUrl(String.valueOf(brandGroupSeq), event.keyword, filterSet.getStringFilterParam()), getContext());
    }


    public void onEvent(BrandShopCategoryOpenClickEvent event) {
        // A fixed event only shows or hides the floating category menu. Otherwise the menu row is
        // inserted into or removed from the list just after the filter bar.
        if (event.isFixed) {

            if (event.isOpen) {
                categoryMenuCell.show();
            } else {
                categoryMenuCell.hide();
            }
        } else {
            if (event.isOpen) {
                if (menuInfo != null && ((BrandShopCategoryMenuInfo) menuInfo).menuList.size() > 0) {
                    BrandShopCategoryMenuInfo brandMenuInfo = (BrandShopCategoryMenuInfo) menuInfo;
                    itemList.add(filterbarCellIndex + 1, brandMenuInfo);
                }
            } else {
                if (menuInfo != null && ((BrandShopCategoryMenuInfo) menuInfo).menuList.size() > 0) {
                    // This removes whatever row is at filterbarCellIndex + 1, so open and close
                    // events must alternate.
                    itemList.remove(filterbarCellIndex + 1);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void onEvent(BrandShopCategoryMenuClickEvent event) {
        // The most specific non-empty code wins. For example, division "D" with an empty scode
        // clears scode, sets division to "D" and keeps category; a scode alone keeps division and
        // category; all empty clears all three.
        if (!event.scode.isEmpty()) {
            scode = event.scode;
        } else if (!event.division.isEmpty()) {
            scode = "";
            division = event.division;
        } else if (!event.category.isEmpty()) {
            scode = "";
            division = "";
            category = event.category;
        } else {
            scode = "";
            division = "";
            category = "";
        }

        // resetFilterSet also clears promotionSeq, so picking a category always returns to the
        // normal item list, sorted with type 0.
        resetFilterSet();
        sortType = 0;
        buildItemList();

        categoryMenuCell.hide();

        itemListView.smoothScrollToPosition(filterbarCellIndex);
    }

    /**
     * Clears every filter, including the seller and brand filters that buildItemList adds again,
     * leaves exhibition mode, and then adds only the keyword filter and one filter for the deepest
     * selected category level.
     */
    private void resetFilterSet() {
        filterSet.clear();
        promotionSeq = "";
        if (!keyword.isEmpty()) {
            filterSet.add(new SearchFilterSet.DetailKeywordSearchFilter(keyword));
        }

        if (!scode.isEmpty()) {
            filterSet.add(new SearchFilterSet.CatesSearchFilter(scode));
        } else if (!division.isEmpty()) {
            filterSet.add(new SearchFilterSet.CatemSearchFilter(division));
        } else if (!category.isEmpty()) {
            filterSet.add(new SearchFilterSet.CatelSearchFilter(category));
        }
    }

    public void onEvent(BrandShopCategoryMenuPromotionClickEvent event) {
        // Switches to the exhibition list with sortType 4 (an empty sort string) and leaves the
        // category fields as they are.
        promotionSeq = String.valueOf(event.promotionSeq);
        sortType = 4;
        buildPromotionItemList((int) event.promotionSeq);
    }

    /**
     * Logs an item click with its list position and goods code under the area code carried by the
     * event.
     */
    public void onEvent(GoodsItemCellClickedEvent event) {
        JSONObject json = new JSONObject();
        try {

            json.put("brandGroupSeq", brandGroupSeq);
            json.put("asn", event.position);
            json.put("goodscode", event.goodsCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", event.areaCode, "item", json);
    }

}
