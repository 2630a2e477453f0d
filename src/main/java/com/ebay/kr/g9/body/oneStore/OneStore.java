/*
 * Shows one brand shop as a single scrolling list: buildList first loads the shop model and the
 * shop's zzim list, then either buildItemList (search results) or buildPromotionItemList (one
 * exhibition's items) fills the shared itemList. Each build clears itemList and re-adds, in order,
 * the shop header sections (only when there is no keyword), the filter bar, the category menu and
 * then the result count with the items or a no-result entry. The fields category, division, scode,
 * promotionSeq, sortType, page and filterSet hold the current selection; event handlers change
 * them and call a build method again, and next() appends further pages through buildMore. Floating
 * copies of the title, filter bar and category menu sit over the list and are fed the same data
 * objects, and filterbarCellIndex records where the filter bar sits in the list so handlers can
 * scroll to it or insert the menu after it. Child views all post to one EventBus created lazily by
 * getDefaultEventBus.
 */
package com.ebay.kr.g9.body.oneStore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.brandShop.BrandShopListAdapter;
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
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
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
import com.ebay.kr.g9.layout.ListingLayoutBuilder;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.models.srp.SearchFilterSet.BrandSeqSearchFilter;
import com.ebay.kr.g9.models.srp.SearchFilterSet.CatelSearchFilter;
import com.ebay.kr.g9.models.srp.SearchFilterSet.CatemSearchFilter;
import com.ebay.kr.g9.models.srp.SearchFilterSet.CatesSearchFilter;
import com.ebay.kr.g9.models.srp.SearchFilterSet.DetailKeywordSearchFilter;
import com.ebay.kr.g9.models.srp.SearchFilterSet.SCustNoSearchFilter;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swipe-refresh listing that supplies its own adapter, list, list view, event bus and current url
 * to the base class through the overridden getters, and takes the base class's paging and
 * top-of-list callbacks through next, onTop and outTop.
 */
public class OneStore extends G9SwipeRefreshListingLayoutBase
		implements OnMoreListingListener, OnListTopListener {

    private static final String LOG_TAG = "BrandShopLayout";

    /**
     * Codes that tag each category-menu entry; category entries use MENU_CODE_CATEGORY, while
     * exhibition entries in getCategoryMenuInfo pass the literal "admin_cate", which is the value
     * held by MENU_CODE_ADMIN_MD.
     */
    public static final String MENU_CODE_ADMIN_CATEGORY = "admin_md";
    public static final String MENU_CODE_ADMIN_MD = "admin_cate";
    public static final String MENU_CODE_CATEGORY = "category";

    /**
     * Copied into every BrandShopCategoryMenuInfo as defaultRowCount and columnCount, so the menu
     * grid is laid out with 2 columns and a default of 3 rows.
     */
    private final int CATEGORY_MENU_ROW_COUNT = 3;
    private final int CATEGORY_MENU_COLUMN_COUNT = 2;

    /**
     * Parsed in setBrandShopGroupSeq; it selects the shop in GetBrandShopTask, is matched against
     * the zzim list, and goes into the urls, tracking logs and menu and filter-bar data.
     */
    private int brandGroupSeq;

    /**
     * The adapter, item list and bus are created lazily by their getters and then reused for the
     * life of this view.
     */
    private G9BaseListAdapter listAdapter = null;
    private ArrayList<ListItem> itemList = null;
    private EventBus eventBus = null;

    /**
     * A non-empty keyword switches to search mode: the header sections are skipped, resetFilterSet
     * adds a keyword filter, and getCurrentUrl returns the search url; encodedKeyword is the form
     * sent to the item and facet tasks.
     */
    private String keyword = "";
    private String encodedKeyword = "";

    private BrandShopCategoryMenuCell categoryMenuCell;
    /**
     * Three nested category levels selected from the menu: category is the large level, division
     * the middle and scode the smallest; getKind and resetFilterSet use the most specific one that
     * is non-empty, and onRefresh clears all three.
     */
    private String category = "";
    private String division = "";
    private String scode = "";

    private BrandShopModel brandShopModel;
    private BrandShopFilterbarCell filterbarCell;
    private BrandShopTopTitleLayout topTitleLayout;
    private BaseExpandableGridMenuInfo menuInfo;
    private SortPopupLayout sortPopupLayout;
    private BrandShopCouponCashbackDetailLayout detailLayout;
    private CouponDownloadLayout couponDownloadLayout;
    /**
     * Empty means the normal item search; non-empty means the promotion listing for that
     * exhibition, and it is passed through Integer.parseInt, so when set it has to be numeric
     * text.
     */
    private String promotionSeq = "";

    /**
     * Set only to true, by setBrandShopZzim, and passed to the title entries.
     */
    private boolean isZzimed = false;

    /**
     * Filters for every item and facet request; each build adds the shop's seller and sub-brand
     * filters, and resetFilterSet clears it and adds back only the keyword and category filters.
     */
    private SearchFilterSet filterSet = new SearchFilterSet();

    /**
     * Items requested per page; page is reset to 1 by every build and raised by next(), which
     * stops once it reaches totalPage as read from the last full build's response.
     */
    private static final int PAGE_SIZE = 27;
	private int page = 1;
	private int totalPage = 1;
    /**
     * Index into getSortTypeString: 0 to 3 are the sort options, 4 is used for the promotion
     * listing and maps to an empty sort string.
     */
    private int sortType = 0;
    /**
     * Histogram names sent with the item and facet requests; the category menu is built from the
     * facet data the responses return.
     */
    private String[] histograms = new String[] {"catel", "catem", "cates", "scustno", "brandSeq"};

    /**
     * Position of the filter bar entry in itemList after the last build; it is the scroll target
     * after sorting or picking a category, and the category menu is inserted or removed at the
     * next position.
     */
    private int filterbarCellIndex = 0;

    /**
     * Bound by ViewBinder.injectViews in createView, so it is null until createView has run.
     */
    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;
    private HeaderLayout headerLayout;
    OnScrollEventListener onScrollEventListener;

    public OneStore(Context context) {
        super(context);
    }

    @Override
    protected void createView() {

        // The listing layout has to be built before injectViews, because the injected list view
        // comes from it.
        ListingLayoutBuilder.build(this, getContext());
        ViewBinder.injectViews(this, this);

        RelativeLayout.LayoutParams params;

        // Declare Top title layout
        topTitleLayout = new BrandShopTopTitleLayout(getContext());
        topTitleLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));
        // Ids are set on the title layout and the filter bar before they are added because the
        // next view's RelativeLayout.BELOW rule refers to them by id; the category menu cell has
        // no rule pointing at it and gets no id.
        topTitleLayout.setId(R.id.brandshop_top_title_ll);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(topTitleLayout, params);

        // Each floating overlay starts hidden and is shown later by scroll handling or by the
        // event handlers.
        topTitleLayout.hide();

        // Declare BrandshopFilterbarCell
        filterbarCell = new BrandShopFilterbarCell(getContext(), true);
        filterbarCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        filterbarCell.setId(R.id.brandshop_filterbar_cell_ll);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, topTitleLayout.getId());
        addView(filterbarCell, params);

        filterbarCell.hide();

        // Declare BrandshopCategoryMenuCell
        categoryMenuCell = new BrandShopCategoryMenuCell(getContext(), true);
        categoryMenuCell.onCreateView(getContext(), LayoutInflater.from(getContext()));

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, filterbarCell.getId());
        addView(categoryMenuCell, params);

        categoryMenuCell.hide();

        sortPopupLayout = new SortPopupLayout(getContext(), 0);

        // The sort popup gets a fixed size from dimension resources and no position rule; where it
        // appears is left to sortPopupLayout.show with the clicked view.
        params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.sort_layer_width),
                getResources().getDimensionPixelSize(R.dimen.sort_layer_height));
        addView(sortPopupLayout, params);

        // This one params object is shared by the coupon detail layer and the coupon download
        // layer, so both fill the whole layout.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Declare Coupon cashback detail layout
        detailLayout = new BrandShopCouponCashbackDetailLayout(getContext());
        detailLayout.onCreateView(getContext(), LayoutInflater.from(getContext()));
        addView(detailLayout, params);

        detailLayout.hide();

        // Declare Coupon download layout
        couponDownloadLayout = new CouponDownloadLayout(getContext());
        couponDownloadLayout.onCreateView(LayoutInflater.from(getContext()));
        addView(couponDownloadLayout, params);

        couponDownloadLayout.hide();

        // Fetched from the activity; buildList uses it to set the page title only when it is an
        // LpHeader.
        headerLayout = ((BaseActivity)getContext()).getInstance(HeaderLayout.class);

        setOnScrollEventListener();
    }

    /**
     * Registers the floating filter bar and category menu, and this layout, with the activity's
     * shared scroll listener; it needs both cells to exist, which is why createView calls it last.
     */
    private void setOnScrollEventListener() {
        onScrollEventListener = ((BaseActivity)getContext()).getInjector().getInstance(OnScrollEventListener.class);
        onScrollEventListener.addViewForScroll(filterbarCell);
        onScrollEventListener.addViewForScroll(categoryMenuCell);
        onScrollEventListener.addViewForOnTop(this);
        onScrollEventListener.addViewForOnTop(filterbarCell);
    }

    // Build brand shop data (brand shop info, brand shop zzim info)
    @Override
    public void buildList() {

        // Runs the shop-info and zzim requests together; the callback only runs once both have
        // finished, with their data in extraDataMap.
        ServiceTaskRunner runner = new ServiceTaskRunner();

        GetBrandShopTask brandShopTask = new GetBrandShopTask(getContext(), brandGroupSeq);
        runner.addTask(brandShopTask);

        GetBrandShopZzimListTask zzimListTask = new GetBrandShopZzimListTask(getContext());
        runner.addTask(zzimListTask);

        runner.setOnAllServiceTasksCompletedListener(
                new OnAllServiceTasksCompletedListener() {
                    @Override
                    public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extraDataMap) {
                        // The page title and zzim state are applied before the null check, so the
                        // zzim flag is still recorded when the shop model is missing.
                        setBrandShopModel(extraDataMap);
                        if(brandShopModel != null && !TextUtils.isEmpty(brandShopModel.BrandShopName)) {
                            if(headerLayout instanceof LpHeader)
                                ((LpHeader) headerLayout).setPageTitle(brandShopModel.BrandShopName);
                        }

                        BrandShopZzimListInfo zzimListInfo = (BrandShopZzimListInfo)extraDataMap.get("zzimList");
                        setBrandShopZzim(zzimListInfo);

                        // With no shop model nothing else is built and the list stays as it was.
                        if(brandShopModel == null)
                            return;

                        // IF brand shop has a promotion(exhibition info), promotionSeq is set up default.

                        if(brandShopModel.ExhibitionExposeList != null && brandShopModel.ExhibitionExposeList.size() > 0)
                            promotionSeq = String.valueOf(brandShopModel.ExhibitionExposeList.get(0).MdNo);
                                                
                        if(!promotionSeq.isEmpty()){
                            sortType = 4;
                            buildPromotionItemList(Integer.parseInt(promotionSeq));
                        }else{
                            sortType = 0;
                            buildItemList();
                        }
                    }
                }
        );
        runner.runTask();
    }

    // SRP request
    public void buildItemList() {

        // Without a shop model this falls back to buildList, which loads the model and then calls
        // back into this method or the promotion build.
        if(brandShopModel != null) {

            page = 1;

            setShareTitle(brandShopModel.BrandShopName);

            // Seller and sub-brand filters are added to filterSet on every call, so they are sent
            // with the item request and with later buildMore pages.
            for(BrandShopSellerInfo seller : brandShopModel.SellerList) {
                SCustNoSearchFilter sCustFilter = new SCustNoSearchFilter(String.valueOf(seller.SCustNo), seller.SellerID);
                filterSet.add(sCustFilter);
            }

            for(BrandShopSubBrandInfo brand : brandShopModel.BrandList) {
                BrandSeqSearchFilter brandFilter = new BrandSeqSearchFilter(String.valueOf(brand.BrandSeq), brand.BrandName);
                filterSet.add(brandFilter);
            }

            // The codes of the shop's new goods are sent to the new-item task so the new-items
            // block can be filled in the same pass.
            final ArrayList<String> gdnos = new ArrayList<>();
            for (ItemInfo item : brandShopModel.NewGdList) {
                gdnos.add(item.gdno);
            }

            ServiceTaskRunner runner = new ServiceTaskRunner();

            GetBrandShopNewItemInfoTask newItemTask =
                    new GetBrandShopNewItemInfoTask(getContext(), gdnos);
            runner.addTask(newItemTask);

            // Requested together with the new-item info; the callback runs only after both tasks
            // finish.
            GetBrandShopItemListTask itemListTask =
                    new GetBrandShopItemListTask(getContext(), page, PAGE_SIZE, getSortTypeString(sortType), encodedKeyword, histograms, filterSet);
            runner.addTask(itemListTask);

            runner.setOnAllServiceTasksCompletedListener(
                    new OnAllServiceTasksCompletedListener() {
                        @Override
                        public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extraDataMap) {
                            // The list is rebuilt from scratch on every response, so sections
                            // added earlier (spacers, menu, results) never pile up.
                            itemList.clear();
                            String kind = getKind();

                            int totalCount = 0;
                            // This search response uses the keys "total" and "totalpage"; the
                            // promotion callback reads "totalCount" and "totalPage" instead, and
                            // both default to 0 and 1 when absent.
                            if (extraDataMap.get("total") != null)
                                totalCount = (Integer) extraDataMap.get("total");

                            totalPage = (extraDataMap.get("totalpage") != null) ?
                                    (Integer) extraDataMap.get("totalpage") : 1;

                            BrandShopNewItemModel brandShopNewItemModel = null;
                            if (extraDataMap.get("newGdList") != null)
                                brandShopNewItemModel = (BrandShopNewItemModel) extraDataMap.get("newGdList");

                            // Title, intro, coupon, cashback and new-item sections are only shown
                            // on the shop home, not for a keyword search.
                            if (keyword.isEmpty()) {
                                buildBrandShopTitle();
                                buildBrandShopIntro();
                                buildBrandShopCoupon();
                                buildBrandShopCashBack();
                                buildBrandShopNewItem(brandShopNewItemModel);
                            }
                            // menuInfo has to be computed before buildBrandShopFilter, which reads
                            // it to decide hasCategoryMenu for the filter bar.
                            menuInfo = getCategoryMenuInfo(kind, (MultipleFacetGridModel.MultipleFacet) extraDataMap.get("allFacet"));

                            // The sort popup is given 4 entries for the item search; the promotion
                            // path passes 5.
                            buildBrandShopFilter(4);
                            buildBrandShopCategoryMenu(menuInfo);

                            // With zero results a no-result entry is shown only when filters are
                            // set; with zero results and no filters the list ends after the
                            // category menu; otherwise the count row is followed by the items.
                            if (totalCount == 0 && filterSet.size() > 0) {
                                itemList.add(new BrandShopNoResultInfo(keyword));
                            } else if (totalCount != 0) {
                                BrandShopSearchResultCountInfo brandShopSearchResultCountInfo = new BrandShopSearchResultCountInfo();
                                brandShopSearchResultCountInfo.count = totalCount;
                                itemList.add(brandShopSearchResultCountInfo);
                                itemList.addAll(results);

                                // When the shop has no background image, the first result's "m"
                                // image path becomes the background and the whole list is
                                // requested and built again; on that second pass BrandShopBg is no
                                // longer empty, so this branch is skipped unless the path was
                                // empty.
                                if (brandShopModel.BrandShopBg == null
                                        || brandShopModel.BrandShopBg.isEmpty()) {

                                    String imageUrl = new GoodsItemDisplayService((ItemInfo)results.get(0)).getItemImageTimeStampPath("m");
                                    brandShopModel.BrandShopBg = imageUrl;

                                    buildItemList();
                                }
                            }

                            // Tells the adapter that itemList was replaced so the list view
                            // redraws.
                            notifyDataSetChanged();
                        }
                    }
            );
            runner.runTask();
        }else{
            buildList();
        }
    }

    // Promotion request
    public void buildPromotionItemList(int promotionSeq) {

        // Mirrors buildItemList, but it does nothing when the shop model is missing and sends
        // three requests: new items, facets for the category menu and the promotion's items.
        if(brandShopModel != null) {

            page = 1;

            setShareTitle(brandShopModel.BrandShopName);

            for(BrandShopSellerInfo seller : brandShopModel.SellerList) {
                SCustNoSearchFilter sCustFilter = new SCustNoSearchFilter(String.valueOf(seller.SCustNo), seller.SellerID);
                filterSet.add(sCustFilter);
            }

            for(BrandShopSubBrandInfo brand : brandShopModel.BrandList) {
                BrandSeqSearchFilter brandFilter = new BrandSeqSearchFilter(String.valueOf(brand.BrandSeq), brand.BrandName);
                filterSet.add(brandFilter);
            }

            final ArrayList<String> gdnos = new ArrayList<>();
            for (ItemInfo item : brandShopModel.NewGdList) {
                gdnos.add(item.gdno);
            }

            ServiceTaskRunner runner = new ServiceTaskRunner();

            GetBrandShopNewItemInfoTask newItemTask =
                    new GetBrandShopNewItemInfoTask(getContext(), gdnos);
            runner.addTask(newItemTask);

            // The facet task is sent with the same paging, sort and filters as a search, and only
            // its "allFacet" data is used here, for the category menu.
            GetBrandShopFacetTask facetTask =
                    new GetBrandShopFacetTask(getContext(), page, PAGE_SIZE, getSortTypeString(sortType), encodedKeyword, histograms, filterSet);
            runner.addTask(facetTask);

            GetBrandShopPromotionItemListTask promotionTask =
                    new GetBrandShopPromotionItemListTask(getContext(), promotionSeq, page, PAGE_SIZE, getSortTypeString(sortType), false);
            runner.addTask(promotionTask);

            runner.setOnAllServiceTasksCompletedListener(
                    new OnAllServiceTasksCompletedListener() {
                        @Override
                        public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extraDataMap) {
                            itemList.clear();
                            String kind = getKind();

                            int totalCount = 0;
                            // Keys differ from the search response ("totalCount" and "totalPage");
                            // missing values give 0 items and 1 page.
                            if (extraDataMap.get("totalCount") != null)
                                totalCount = (Integer) extraDataMap.get("totalCount");

                            totalPage = (extraDataMap.get("totalPage") != null) ?
                                    (Integer) extraDataMap.get("totalPage") : 1;

                            BrandShopNewItemModel brandShopNewItemModel = null;
                            if (extraDataMap.get("newGdList") != null)
                                brandShopNewItemModel = (BrandShopNewItemModel) extraDataMap.get("newGdList");

                            if (keyword.isEmpty()) {
                                buildBrandShopTitle();
                                buildBrandShopIntro();
                                buildBrandShopCoupon();
                                buildBrandShopCashBack();
                                buildBrandShopNewItem(brandShopNewItemModel);

                                // This reads the filterbarCellIndex left by the previous build (0
                                // at first), since buildBrandShopFilter sets a new value only
                                // after this line.
                                if(filterbarCellIndex < 2)
                                    itemList.add(new BlankInfo(10));
                            }
                            menuInfo = getCategoryMenuInfo(kind, (MultipleFacetGridModel.MultipleFacet) extraDataMap.get("allFacet"));

                            // The promotion sort popup is given 5 entries.
                            buildBrandShopFilter(5);
                            buildBrandShopCategoryMenu(menuInfo);

                            // Here the choice depends on the result list itself, so an empty
                            // promotion always shows the no-result entry, with or without filters.
                            if (results.size() > 0) {
                                BrandShopSearchResultCountInfo brandShopSearchResultCountInfo = new BrandShopSearchResultCountInfo();
                                brandShopSearchResultCountInfo.count = totalCount;
                                itemList.add(brandShopSearchResultCountInfo);
                                itemList.addAll(results);
                            } else {
                                itemList.add(new BrandShopNoResultInfo(keyword));
                            }

                            notifyDataSetChanged();
                        }
                    }
            );
            runner.runTask();
        }
    }

    /**
     * The most specific selection decides the kind; for example division "D" with category "C"
     * gives "m", category "C" alone gives "l", and neither gives "all".
     */
    private String getKind() {
        return (!TextUtils.isEmpty(division)) ? "m" : (!TextUtils.isEmpty(category)) ? "l" : "all";
    }

    /**
     * Integer.parseInt throws NumberFormatException when seq is not a decimal integer.
     */
    public void setBrandShopGroupSeq(String seq) {
        this.brandGroupSeq = Integer.parseInt(seq);
    }

    public void setExhibitionSeq(String seq) {

        promotionSeq = seq;
    }

    /**
     * Both forms are kept: the encoded one for the request tasks, the raw one for urls, the
     * keyword filter and the filter-bar data.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.encodedKeyword = Urls.encode(keyword);
    }

    /**
     * Hands the new filters to the existing filterSet's set method, so the field keeps the same
     * instance.
     */
    public void setFilterSet(SearchFilterSet newFilterSet) {

        filterSet.set(newFilterSet);
    }

    /**
     * A bus owned by this view rather than the library's default instance; every child layout is
     * handed this same bus through setEventBus, so they all share one channel with the onEvent
     * handlers below.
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

        if (listAdapter == null) {

            listAdapter = new BrandShopListAdapter(getContext());
        }

        return listAdapter;
    }

    /**
     * itemList stays null until this getter runs; the build methods and onRefresh use the field
     * directly.
     */
    @Override
    public ArrayList<ListItem> getListItems() {

        if (itemList == null) {

            itemList = new ArrayList<ListItem>();
        }

        return itemList;
    }

    @Override
    public ListView getListView() {

        return itemListView;
    }

    /**
     * Home url when there is no keyword, otherwise the shop search url with the keyword and the
     * current filter parameters; both tracking logs use this value.
     */
    @Override
    public String getCurrentUrl() {
        Urls urls = Urls.getInstance();
        return (keyword.isEmpty()) ?
                urls.getHostURL() + "/" + urls.getBrandShopUrl(brandGroupSeq)
                :
                urls.getHostURL() + "/" + urls.getBrandShopSearchUrl(String.valueOf(brandGroupSeq), keyword, filterSet.getStringFilterParam());
    }

    /**
     * This layout supplies no share, top or back button to the base class.
     */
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

    /**
     * Loads the next page only while one is left; for example page 2 of 3 moves to page 3 and
     * loads it, after which page 3 is not below 3 and further calls do nothing.
     */
    @Override
    public void next() {

        if(page < totalPage) {

            page++;
            buildMore();
        }
    }

    @Override
    public void onRefresh() {

        // Clears the category selection and the list before the base refresh; promotionSeq,
        // sortType, keyword and filterSet are left as they are.
        category = "";
        division = "";
        scode = "";

        page = 1;
        itemList.clear();
        super.onRefresh();
    }

    /**
     * Appends one page using whichever listing is active, chosen by promotionSeq, with the current
     * page, sort and filters; totalPage is not updated here.
     */
    public void buildMore() {
        ServiceTaskRunner runner = new ServiceTaskRunner();

        if(promotionSeq.isEmpty()){
            GetBrandShopItemListTask itemListTask = new GetBrandShopItemListTask(getContext(), page, PAGE_SIZE, getSortTypeString(sortType), encodedKeyword, histograms, filterSet);
            runner.addTask(itemListTask);
        }else{
            GetBrandShopPromotionItemListTask promotionTask = new GetBrandShopPromotionItemListTask(getContext(), Integer.parseInt(promotionSeq), page ,PAGE_SIZE ,getSortTypeString(sortType), false);
            runner.addTask(promotionTask);
        }

        runner.setOnAllServiceTasksCompletedListener(
                new OnAllServiceTasksCompletedListener() {
                    @Override
                    public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extraDataMap) {

                        // Appended, not cleared, so earlier pages stay in the list above the new
                        // items.
                        itemList.addAll(results);//add more item!

                        notifyDataSetChanged();
                    }
                }
        );

        runner.runTask();
    }

    /**
     * Maps the sort index to the request's sort value; 4 and any index outside 0 to 4 both give an
     * empty string.
     */
    public String getSortTypeString(int sortType) {
        String result = "";

        switch (sortType) {
            case 0:
                result = "g9best";
                break;
            case 1:
                result = "latest";
                break;
            case 2:
                result = "lowprice";
                break;
            case 3:
                result = "highprice";
                break;
            case 4:
                result = "";
                break;
        }

        return result;
    }

    /**
     * Builds the menu entries in order: exhibitions (home with no keyword only), then the children
     * of the selected large or middle category, or on the home page the large categories found in
     * the facets; the current selection is stored with the menu at the end.
     */
    public BaseExpandableGridMenuInfo getCategoryMenuInfo(String kind, MultipleFacetGridModel.MultipleFacet allFacet) {

        CategoryHelper categoryHelper = CategoryHelper.getInstance();
        BrandShopCategoryMenuInfo categoryMenuInfo = new BrandShopCategoryMenuInfo();
        categoryMenuInfo.brandGroupSeq = brandGroupSeq;
        categoryMenuInfo.columnCount = CATEGORY_MENU_COLUMN_COUNT;
        categoryMenuInfo.defaultRowCount = CATEGORY_MENU_ROW_COUNT;

        boolean isSelectedMenu = false;

        //add exhibition list
        if(kind.equals("all") && keyword.isEmpty() && brandShopModel.ExhibitionExposeList != null && brandShopModel.ExhibitionExposeList.size() > 0){
            for(BrandShopExhibitionInfo info : brandShopModel.ExhibitionExposeList){
                Bundle bundle = new Bundle();
                bundle.putString("promotionSeq", String.valueOf(info.MdNo));

                if(!promotionSeq.isEmpty() && promotionSeq.equals(String.valueOf(info.MdNo)))
                    isSelectedMenu = true;

                categoryMenuInfo.menuList.add(new BaseExpandableGridMenuInfo.MenuItem(info.MdTitle, "admin_cate", 0, isSelectedMenu, bundle));
                // The flag is reset after each entry so only the matching entry is selected.
                isSelectedMenu = false;
            }
        }

        // Large or middle category case
        ListingCategoryItemInfo categoryInfo = null;
        HashMap<String, Integer> facetHashMap = null;
        // For "l" and "m" allFacet is read without a null check, so those kinds expect facet data
        // in the response.
        if(kind.equals("l")) {

            categoryInfo = categoryHelper.getLargeCategory(category);
            facetHashMap = allFacet.getCatemFacet();
        } else if (kind.equals("m")) {

            categoryInfo = categoryHelper.getMiddleCategory(division);
            facetHashMap = allFacet.getCatesFacet();
        }

        if(categoryInfo != null) {

            ArrayList<ListingCategoryItemInfo> categoryList = categoryInfo.childrenList;
            for(ListingCategoryItemInfo cateInfo : categoryList) {

                Bundle bundle = new Bundle();
                // At the large level a child's code becomes the division while the category is
                // kept; at the middle level it becomes the scode, and the child matching the
                // current scode is selected.
                if(kind.equals("l")) {

                    bundle.putString("category", category);
                    bundle.putString("division", cateInfo.Code);
                    bundle.putString("scode", "");
                } else if (kind.equals("m")) {

                    bundle.putString("category", category);
                    bundle.putString("division", division);
                    bundle.putString("scode", cateInfo.Code);

                    if(!scode.isEmpty() && scode.equals(cateInfo.Code))
                        isSelectedMenu = true;
                }

                // Only children that appear in the facet map are listed, with the facet count; for
                // example children A and B with facets {A: 12} give just one entry, A with 12.
                if(facetHashMap != null && facetHashMap.containsKey(cateInfo.Code)) {

                    categoryMenuInfo.menuList.add(new BaseExpandableGridMenuInfo.MenuItem(cateInfo.Name, MENU_CODE_CATEGORY,
                            facetHashMap.get(cateInfo.Code), isSelectedMenu, bundle));
                }
                isSelectedMenu = false;
            }
        }

        // Brand shop home case
        if(kind.equals("all") && allFacet != null) {

            if(allFacet.catel != null && allFacet.catel.size() > 0) {
                for(MultipleFacetGridModel.Facet catel : allFacet.catel) {
                    ListingCategoryItemInfo cateInfo = categoryHelper.getLargeCategory(catel.code);
                    Bundle bundle = new Bundle();

                    bundle.putString("category", catel.code);
                    bundle.putString("division", "");
                    bundle.putString("scode", "");

                    if(cateInfo != null)
                        categoryMenuInfo.menuList.add(new BaseExpandableGridMenuInfo.MenuItem(cateInfo.Name,
                                MENU_CODE_CATEGORY, catel.count, isSelectedMenu, bundle));
                }
            }
        }

        // The current category, division, scode and promotionSeq are stored with the menu as its
        // selection state.
        HashMap<String, String> selectedInfo = new HashMap<String, String>();
        selectedInfo.put("category", category);
        selectedInfo.put("division", division);
        selectedInfo.put("scode", scode);
        selectedInfo.put("promotionSeq", promotionSeq);
        categoryMenuInfo.setSelectedInfo(selectedInfo);

        return categoryMenuInfo;
    }

    /**
     * Stores whatever the shop task put under "BrandShopModel", which may be null.
     */
    public void setBrandShopModel(HashMap<String, Object> extraDataMap) {

        this.brandShopModel = (BrandShopModel)extraDataMap.get("BrandShopModel");
    }

    /**
     * Marks the shop as zzimed when its seq is in the list; for example brandGroupSeq 42 and seqs
     * ["7", "42"] set isZzimed to true.
     */
    public void setBrandShopZzim(BrandShopZzimListInfo zzimListInfo) {

        if(zzimListInfo != null && zzimListInfo.brandgroupseqs != null) {
            for(String seq : zzimListInfo.brandgroupseqs) {
                if(seq.equals(String.valueOf(brandGroupSeq)))
                    isZzimed = true;
            }
        }
    }

    /**
     * Adds a top-title entry, feeds the same data to the floating title layout and counts the
     * added row in filterbarCellIndex.
     */
    public void buildBrandShopTopTitle() {

        BrandShopTopTitleBannerInfo brandShopTopTitleBannerInfo = new BrandShopTopTitleBannerInfo();
        brandShopTopTitleBannerInfo.brandShopName = brandShopModel.BrandShopName;
        brandShopTopTitleBannerInfo.brandShopLogoImageUrl = "IsSRP";
        brandShopTopTitleBannerInfo.brandGroupSeq = brandGroupSeq;
        brandShopTopTitleBannerInfo.isZzimed = isZzimed;

        itemList.add(brandShopTopTitleBannerInfo);

        topTitleLayout.setEventBus(getDefaultEventBus());
        topTitleLayout.setData(brandShopTopTitleBannerInfo);

        filterbarCellIndex++;
    }

    /**
     * Adds the full title banner to the list and gives the floating title layout a
     * BrandShopTopTitleBannerInfo made from the same data.
     */
    public void buildBrandShopTitle() {

        BrandShopTitleBannerInfo brandShopTitleBannerInfo = new BrandShopTitleBannerInfo();
        brandShopTitleBannerInfo.brandShopName = brandShopModel.BrandShopName;
        brandShopTitleBannerInfo.brandShopLogoImageUrl = brandShopModel.BrandShopLogoImageUrl;
        brandShopTitleBannerInfo.brandShopTitleBGUrl = brandShopModel.BrandShopBg;
        brandShopTitleBannerInfo.isZzimed = isZzimed;
        brandShopTitleBannerInfo.brandGroupSeq = brandGroupSeq;

        topTitleLayout.setEventBus(getDefaultEventBus());
        topTitleLayout.setData(new BrandShopTopTitleBannerInfo(brandShopTitleBannerInfo));

        itemList.add(brandShopTitleBannerInfo);
    }

    /**
     * The entry is added only when totalPageCount, as set through setTotalPageCount from the
     * promotion, story and video list sizes, is positive; all three lists are read without null
     * checks.
     */
    public void buildBrandShopIntro() {

        BrandShopIntroInfo brandShopIntroInfo = new BrandShopIntroInfo();
        brandShopIntroInfo.PromotionList = brandShopModel.PromotionList;
        brandShopIntroInfo.setTotalPageCount(brandShopModel.PromotionList.size());
        brandShopIntroInfo.StoryList = brandShopModel.StoryList;
        brandShopIntroInfo.setTotalPageCount(brandShopModel.StoryList.size());
        brandShopIntroInfo.VideoList = brandShopModel.VideoList;
        brandShopIntroInfo.setTotalPageCount(brandShopModel.VideoList.size());

        if(brandShopIntroInfo.totalPageCount > 0) {
            itemList.add(brandShopIntroInfo);
        }
    }

    /**
     * The title row is added whenever the coupon list is non-empty, and the coupons that pass
     * dispDateCheck are numbered in order through asn; for example three coupons with the second
     * failing get asn 0 and 1.
     */
    public void buildBrandShopCoupon() {

        if(brandShopModel.CouponList.size() > 0) {

            BrandShopCouponTitleInfo brandShopCouponTitleInfo = new BrandShopCouponTitleInfo();
            brandShopCouponTitleInfo.brandName = brandShopModel.BrandShopName;
            itemList.add(brandShopCouponTitleInfo);

            int index = 0;
            for(BrandShopCouponInfo coupon : brandShopModel.CouponList) {

                if(coupon.dispDateCheck()) {

                    coupon.asn = index++;
                    itemList.add(coupon);
                }
            }
        }
    }

    /**
     * Same rule as the coupons: title when the list is non-empty, then consecutive asn values for
     * the cashbacks that pass dispDateCheck.
     */
    public void buildBrandShopCashBack() {

        if(brandShopModel.CashbackList.size() > 0) {

            BrandShopCashbackTitleInfo brandShopCashbackTitleInfo = new BrandShopCashbackTitleInfo();
            brandShopCashbackTitleInfo.brandName = brandShopModel.BrandShopName;
            itemList.add(brandShopCashbackTitleInfo);

            int index = 0;
            for (BrandShopCashbackInfo cashback : brandShopModel.CashbackList) {
                if(cashback.dispDateCheck()) {

                    cashback.asn = index++;
                    itemList.add(cashback);
                }
            }
        }
    }

    /**
     * Added only when the new-item response has deals; a 40 spacer goes before the block and the
     * shop's new-goods title is copied onto it.
     */
    public void buildBrandShopNewItem(BrandShopNewItemModel brandShopNewItemModel) {
        if (brandShopNewItemModel != null && brandShopNewItemModel.deals.size() > 0) {
            brandShopNewItemModel.newGdTitle = brandShopModel.BrandNewGdTitle;
            itemList.add(new BlankInfo(40));
            itemList.add(brandShopNewItemModel);
        }
    }

    /**
     * Fills the list filter-bar entry and its floating copy with the same data and rebuilds the
     * sort popup for the current sortType.
     */
    public void buildBrandShopFilter(int sortCount) {

        BrandShopFilterbarInfo filterbarInfo = new BrandShopFilterbarInfo();
        filterbarInfo.brandGroupSeq = brandGroupSeq;
        filterbarInfo.brandName = brandShopModel.BrandShopName;
        filterbarInfo.keyword = keyword;
        filterbarInfo.sortType = sortType;

        if(menuInfo != null && ((BrandShopCategoryMenuInfo)menuInfo).menuList.size() > 0)
            filterbarInfo.hasCategoryMenu = true;
        else
            filterbarInfo.hasCategoryMenu = false;

        sortPopupLayout.setEventBus(getDefaultEventBus());
        sortPopupLayout.setOffset(8, 0);
        sortPopupLayout.setCount(sortCount);
        sortPopupLayout.createPopup(sortType);

        // The filter bar's index is the list size before it is added; with title and intro already
        // present it is 2, with only the title a spacer goes at 1 and the bar moves to 2.
        filterbarCellIndex = itemList.size();
        if(filterbarCellIndex < 2 && keyword.isEmpty()) {
            itemList.add(new BlankInfo(10));
            filterbarCellIndex++;
        }

        itemList.add(filterbarInfo);
        filterbarCell.setEventBus(getDefaultEventBus());
        filterbarCell.setData(filterbarInfo);
        filterbarCell.setFilterBarCellIndex(filterbarCellIndex);
        // Both floating cells get the bar's list position.
        categoryMenuCell.setFilterBarCellIndex(filterbarCellIndex);
    }

    /**
     * The menu entry is added only when it has at least one item; the floating menu cell gets the
     * same object.
     */
    public void buildBrandShopCategoryMenu(BaseExpandableGridMenuInfo menuInfo) {
        if(menuInfo != null && ((BrandShopCategoryMenuInfo)menuInfo).menuList.size() > 0) {

            for(BaseExpandableGridMenuInfo.MenuItem menuItem : ((BrandShopCategoryMenuInfo)menuInfo).menuList){

                // When a promotion is active only the entry whose bundle "promotionSeq" matches is
                // selected; category entries have no such key, Bundle.getString returns null and
                // they are deselected. With no promotion the flags from getCategoryMenuInfo stay.
                if(!promotionSeq.isEmpty()){
                    if(promotionSeq.equals(menuItem.extras.getString("promotionSeq")))
                        menuItem.selected = true;
                    else
                        menuItem.selected = false;
                }
            }

            BrandShopCategoryMenuInfo brandShopCategoryMenuInfo = (BrandShopCategoryMenuInfo)menuInfo;
            itemList.add(brandShopCategoryMenuInfo);
            categoryMenuCell.setEventBus(getDefaultEventBus());
            categoryMenuCell.setData(brandShopCategoryMenuInfo);
        }
    }

    public void onEvent(BrandShopCouponDownClickEvent event) {

        // A couponSeq of 0 is ignored and the download layer stays hidden.
        if(event.couponSeq != 0) {
            couponDownloadLayout.setData(event.couponSeq);
            couponDownloadLayout.show();
        }
    }
	
	public void onEvent(BrandShopCouponCashbackDetailInfoClickEvent event) {

		detailLayout.setEventBus(getDefaultEventBus());
		detailLayout.setData(event.data, event.type);
		detailLayout.show();
	}
	
	public void onEvent(BrandShopSortClickEvent event) {

		if(sortPopupLayout != null)
			sortPopupLayout.show(event.parent);
	}
	
	public void onEvent(SpinnerChangedEvent event) {

        // Only spinnerId 0 changes sortType, resets page and hides the popup; any spinner event is
        // still logged and triggers a rebuild.
        if(event.spinnerId == 0) {

            sortType = event.position;
            page = 1;

            sortPopupLayout.hide();
        }

        JSONObject data = new JSONObject();
        try {

            data.put("brandGroupSeq", brandGroupSeq);
            // The sort index is logged under "ASN" together with the shop seq.
            data.put("ASN", sortType);
        } catch (JSONException je) {

            je.printStackTrace();
        }
        //PDS LOG
        PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000082", "utility", data);

        // Rebuilds the active listing with the new sort.
        if(!promotionSeq.isEmpty())
            buildPromotionItemList(Integer.valueOf(promotionSeq));
        else
            buildItemList();

        // Scrolls to the filter bar and leaves room for the floating title: the offset is the
        // title height less 1dp.
        itemListView.smoothScrollToPositionFromTop(filterbarCellIndex,
                getResources().getDimensionPixelSize(R.dimen.brandshop_top_title_layout_height)
                        - ScreenUtils.getDP2PXValue(getContext(), 1),
                0);
	}

    public void onEvent(BrandShopGoBrandShopSrpEvent event) {

        Navigator navigator = Navigator.getInstance();
        // Opens the shop search for the event's keyword, carrying the current filter parameters.
        String srpUrl = Urls.getInstance().
                getBrandShopSearchUrl(String.valueOf(brandGroupSeq), event.keyword, filterSet.getStringFilterParam());

        navigator.go(srpUrl, getContext());
    }

    public void onEvent(BrandShopCategoryOpenClickEvent event) {

        // When fixed, the floating menu cell is shown or hidden; otherwise the menu is inserted
        // into or removed from the list right after the filter bar, for example at 4 when
        // filterbarCellIndex is 3.
        if(event.isFixed) {

            if(event.isOpen)
                categoryMenuCell.show();
            else
                categoryMenuCell.hide();
        } else {

            if(event.isOpen) {
                if (menuInfo != null && ((BrandShopCategoryMenuInfo)menuInfo).menuList.size() > 0) {
                    BrandShopCategoryMenuInfo brandShopCategoryMenuInfo = (BrandShopCategoryMenuInfo)menuInfo;
                    itemList.add(filterbarCellIndex + 1, brandShopCategoryMenuInfo);
                }
            } else {
                if (menuInfo != null && ((BrandShopCategoryMenuInfo)menuInfo).menuList.size() > 0)
                    itemList.remove(filterbarCellIndex + 1);
            }
            notifyDataSetChanged();
        }
    }

    public void onEvent(BrandShopCategoryMenuClickEvent event) {

        // The most specific non-empty value wins: a new scode keeps division and category, a new
        // division clears scode, a new category clears both, and all empty clears every level.
        if(!event.scode.isEmpty()) {

            scode = event.scode;
        } else if(!event.division.isEmpty()) {
            scode = "";
            division = event.division;
        } else if(!event.category.isEmpty()) {

            scode = "";
            division = "";
            category = event.category;
        } else {

            scode = "";
            division = "";
            category = "";
        }

        // Resetting the filters also clears promotionSeq, so the rebuild runs the item search with
        // the default sort.
        resetFilterSet();
        sortType = 0;
        buildItemList();

        categoryMenuCell.hide();

        itemListView.smoothScrollToPositionFromTop(filterbarCellIndex,
                getResources().getDimensionPixelSize(R.dimen.brandshop_top_title_layout_height)
                        - ScreenUtils.getDP2PXValue(getContext(), 1),
                0);
    }

    /**
     * Leaves at most two filters: the keyword and the most specific category level; for example
     * division "D" with no scode adds CatemSearchFilter("D") and no category filter.
     */
    private void resetFilterSet() {
        filterSet.clear();
        promotionSeq = "";
        if(!keyword.isEmpty())
            filterSet.add(new DetailKeywordSearchFilter(keyword));
        if(!scode.isEmpty())
            filterSet.add(new CatesSearchFilter(scode));
        else if(!division.isEmpty())
            filterSet.add(new CatemSearchFilter(division));
        else if(!category.isEmpty())
            filterSet.add(new CatelSearchFilter(category));
    }

    public void onEvent(BrandShopCategoryMenuPromotionClickEvent event){
        // The new promotionSeq and sortType 4 are set before the request and also apply to later
        // calls such as buildMore.
        promotionSeq = String.valueOf(event.promotionSeq);

        sortType = 4;
        buildPromotionItemList((int)event.promotionSeq);
    }

    /**
     * Logs each item click with its position and goods code under the event's area code.
     */
    public void onEvent(GoodsItemCellClickedEvent event) {

        JSONObject data = new JSONObject();
        try {
            data.put("brandGroupSeq", brandGroupSeq);
            data.put("asn", event.position);
            data.put("goodscode", event.goodsCode);
        } catch (JSONException je) {

            je.printStackTrace();
        }
        //PDS LOG
        PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", event.areaCode, "item", data);
    }

    /**
     * Nothing happens when the list reaches the top.
     */
    @Override
    public void onTop() {
    }

    /**
     * Leaving the top of the list hides any open soft keyboard through the activity.
     */
    @Override
    public void outTop() {

        ((BaseActivity)getContext()).hideSoftKeyboardGlobally();
    }   
}
