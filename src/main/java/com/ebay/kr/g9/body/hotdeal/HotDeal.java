/*
 * Shows a swipe-refresh deal listing in one of two modes, chosen by whether catel is empty. With
 * catel empty it shows a today-deal feed that loads one theme per call, with flash-deal header
 * cards, a title banner, and priority and ad banners mixed into the rows. With catel set it shows
 * a paged weekly-theme listing for that category, which can be narrowed by a middle category
 * picked from a popup. Each load runs a ServiceTaskRunner, fills itemList in the completion
 * callback and then calls notifyDataSetChanged. The sub tab, title cell and popup post events on
 * one shared EventBus, and the onEvent handlers reset the paging and category state before calling
 * buildList again.
 */
package com.ebay.kr.g9.body.hotdeal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.CategoryStatus;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.event.BottomUpMenuClickEvent;
import com.ebay.kr.g9.body.common.event.BottomUpMenuShowEvent;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.event.SubTabMoreEvent;
import com.ebay.kr.g9.body.common.itemcard.FlashDealItemCard;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.hotdeal.cell.HotDealMiddleCategoryTitleCell;
import com.ebay.kr.g9.body.hotdeal.layout.HotDealMiddleCategoryMenuLayout;
import com.ebay.kr.g9.body.hotdeal.task.FlashDealSetTask;
import com.ebay.kr.g9.body.hotdeal.task.G9TodayThemeTask;
import com.ebay.kr.g9.body.hotdeal.task.GetDealHistoryTask;
import com.ebay.kr.g9.body.hotdeal.task.GetHotDealAdTask;
import com.ebay.kr.g9.body.hotdeal.task.HotDealSubCategoryListTask;
import com.ebay.kr.g9.body.hotdeal.task.HotDealSubTabListTask;
import com.ebay.kr.g9.body.hotdeal.task.HotDealTitleBannerTask;
import com.ebay.kr.g9.body.hotdeal.task.ThemeWeeklyTask;
import com.ebay.kr.g9.body.hotdeal.task.TodayDealSetTask;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingIncludeADLayout;
import com.ebay.kr.g9.display.common.OnListingScrollListener;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.common.entity.HotDealMiddleCategoryMenuInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealGridModel;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealT;
import com.ebay.kr.g9.display.today.g9today.entity.G9SiteThemeBannerT;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayDealT;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayThemeModel;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.DaModel;
import com.ebay.kr.g9.models.common.MiddleCategoryTitleModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.LeftRight;
import com.ebay.kr.g9.models.hotdeal.HotDealModel;
import com.ebay.kr.g9.models.hotdeal.HotDealSubTabModel;
import com.ebay.kr.g9.models.hotdeal.HotDealTitleBannerImage;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotDeal extends G9SwipeRefreshListingIncludeADLayout implements OnListTopListener, OnScrollEvent, OnMoreListingListener {

    /**
     * Holds the sub tab row and the middle category title cell, showing or hiding them as the
     * scroll callbacks below are forwarded to it.
     */
    private SubTabContainer subTabContainer;

    /**
     * Created lazily by getDefaultEventBus; setLCategory posts on this field directly, so
     * createView must have run first.
     */
    private EventBus eventBus;

    /**
     * Filled by ViewBinder.injectViews in createView, so it is null until that call.
     */
    @ViewId(id=R.id.listing_listview)
    private ListView itemListView;
    private ArrayList<ListItem> itemList;
    private G9BaseListAdapter listAdapter;

    private ArrayList<SubTabItemModel> subTabList;

    /**
     * Product number (gdno) to mark and scroll to during a today-deal load; it is cleared only
     * once a scroll to it has happened.
     */
    private String anchor;

    private final String LOG_TAG = "HotDeal";
    /**
     * Index of the next theme to load in today mode; buildTodayDeal(int) increments it right after
     * starting its tasks, so each later call moves on one theme.
     */
    private int currentThemeIndex = 0;
    private G9TodayDealT todayDeal = null;
    /**
     * Header views added for the flash deal, kept so they can be removed before a rebuild.
     */
    private List<View> flashDealViewList = new ArrayList<>();
	private Map<String, G9SiteThemeBannerT> themeBottomBannerMap = new HashMap<String, G9SiteThemeBannerT>();
	/**
	 * Keyed by theme number, "_" and display priority, for example "12_3"; an entry is removed
	 * once it is placed, so each banner appears at most once.
	 */
	private Map<String, G9SiteThemeBannerT> goodsPriorityBannerMap = new HashMap<String, G9SiteThemeBannerT>();
	/**
	 * Middle categories shown in the popup; index 0 is the catch-all entry built on page 1,
	 * followed by categories whose facet count is above zero.
	 */
	private ArrayList<HotDealMiddleCategoryMenuInfo> middleCategoryList = new ArrayList<HotDealMiddleCategoryMenuInfo>();
	private SubTab subTab;
    private HotDealMiddleCategoryTitleCell middleCategoryTitleCell;
	/**
	 * Result count for the whole category, taken from page 1 of the weekly listing and shown on
	 * the catch-all entry.
	 */
	private int total;

    private static final int PAGE_SIZE = 27;
    /**
     * One-based page of the weekly listing; page 1 rebuilds the list from scratch, and later pages
     * only append rows.
     */
    private int page = 1;
    private String histogram = "catem";
    private String catel = "";
    private String themes;
    private String catem = "";

    /**
     * Selected position in middleCategoryList; 0 means no middle category filter, so catem is
     * empty.
     */
    private int middleCategoryIndex = 0;
    /**
     * Set when a weekly page returns no rows, which stops next() from requesting more pages.
     */
    private boolean endList = false;


    public HotDeal(Context context) {
        super(context);
    }

    @Override
    public int getPageType() { return 10; }

	@Override
    protected void createView() {
	    ListLayoutBuilder.addListingViews(this, getContext());
        // Must run after addListingViews so that the listing's ListView exists and can be injected
        // into itemListView.
        ViewBinder.injectViews(this, this);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        middleCategoryTitleCell = new HotDealMiddleCategoryTitleCell(getContext());
        middleCategoryTitleCell.onCreateView(getContext(), layoutInflater);
        middleCategoryTitleCell.setEventBus(getDefaultEventBus());

        RelativeLayout.LayoutParams titleCellLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.middle_category_title_cell_height));
        titleCellLayout.topMargin = (int)(getResources().getDimension(R.dimen.main_tab_height) + getResources().getDimension(R.dimen.sub_tab_height)) - 3;

        View middleDividerView = new View(getContext());
        LinearLayout.LayoutParams dividerViewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDP2PXValue(getContext(), 1.0F));
        middleDividerView.setBackgroundColor(getResources().getColor(R.color.Basic_f2));
        middleDividerView.setLayoutParams(dividerViewLayout);
        middleCategoryTitleCell.addView(middleDividerView);
        // The title cell starts hidden and is shown only once a weekly listing page 1 returns
        // rows.
        middleCategoryTitleCell.setDoAnimation(false);
        middleCategoryTitleCell.hide();

        createSubTab();

        subTabContainer = new SubTabContainer(getContext());
        subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) +
                getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height));
        addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        subTabContainer.addSubTab(subTab);
        subTabContainer.addSubTab(middleCategoryTitleCell);

        // Both rows are registered so that the container hides them while the user scrolls up.
        subTabContainer.setHiddenSubTabsWhenScrollUp(subTab, middleCategoryTitleCell);
    }

    /**
     * Starts subTabList empty; buildTodayDeal fills it once from the server's category menu.
     */
    private void createSubTab(){

        subTabList = new ArrayList<SubTabItemModel>();

        subTab = new SubTab(getContext());
        subTab.setEventBus(getDefaultEventBus());
        subTab.onCreateView(getContext());
    }

    @Override
    public void buildList() {
        // Today mode is used while catel is empty; a chosen top category switches to the weekly
        // deal history listing.
        loadingLayout.start();

        if(TextUtils.isEmpty(catel)) {
            buildTodayDeal();
        } else {
            buildDealHistory();
        }

        itemListView.smoothScrollToPosition(0);
        // A new scroll listener replaces the old one on each build; it calls back into this view
        // for scroll direction and top-of-list events, which are forwarded to subTabContainer.
        OnScrollEventListener onScrollEventListener = new OnScrollEventListener(getContext());
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForOnTop(this);
        OnListingScrollListener scrollListener = new OnListingScrollListener(getContext(),null, null);
        scrollListener.setOnScrollEventListener(onScrollEventListener);
        setOnListingScrollListener(scrollListener);
    }

    private void buildTodayDeal() {

        // Fetches the today-deal set and the sub tab menu; when both tasks finish, the callback
        // loads the theme at currentThemeIndex.
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new TodayDealSetTask(getContext()));
        taskRunner.addTask(new HotDealSubTabListTask(getContext()));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> taskResults, HashMap<String, Object> additionalDatas) {

                if (additionalDatas.get("HotDealModel") != null) {
                    // Tabs are built only while the list is empty, so the refetch done on each
                    // next() call does not add duplicate tabs.
                    if (subTabList.size() == 0) {
                        HotDealModel subTabModel = (HotDealModel) additionalDatas.get("HotDealModel");
                        HotDealSubTabModel cateModel = null;
                        for (int i = 0; i < subTabModel.l_cate_navi_menu_list.size(); i++) {
                            cateModel = subTabModel.l_cate_navi_menu_list.get(i);
                            SubTabItemModel model = new SubTabItemModel();
                            model.code = cateModel.code;
                            model.count = cateModel.count;
                            model.title = cateModel.menu_name;
                            model.index = cateModel.index;
                            subTabList.add(model);
                        }
                        subTab.setData(subTabList);
                    }
                }

                // The today deal is taken only when exactly one row comes back; otherwise nothing
                // is built and the loading view is not stopped here.
                if (taskResults != null && taskResults.size() == 1) {
                    todayDeal = (G9TodayDealT) taskResults.get(0);

					/* 상품 우선 노출 배너 정리 - listAdapter data 조합시 필요 */
					buildGoodsPriorityBannerList();

                    buildTodayDeal(currentThemeIndex);
                    notifyDataSetChanged();
                    loadingLayout.stopAndHide();
                }
            }
        });
        taskRunner.runTask();
    }

	/**
	 * 상품 우선 노출 배너 정리
	 */
	private void buildGoodsPriorityBannerList() {
		// Builds the banner keys from the first theme's ThemeNo and each banner's DispPriority, so
		// a banner matches only a section with that theme number and an item with that priority.
		if(todayDeal.ThemeList == null || todayDeal.ThemeList.size() == 0) return;
		
		G9TodayThemeModel goodsBottomPriorityBannerTheme = todayDeal.ThemeList.get(0);
		if(todayDeal.G9TodayBanner != null && todayDeal.G9TodayBanner.GoodsBottomPriorityBannerList != null) {
			for(G9SiteThemeBannerT bannerT : todayDeal.G9TodayBanner.GoodsBottomPriorityBannerList) {
				goodsPriorityBannerMap.put(goodsBottomPriorityBannerTheme.ThemeNo + "_" + bannerT.DispPriority, bannerT);
			}
		}
	}

    /**
     * Rebuilds the flash deal as ListView header views, not list rows: it removes the old headers,
     * adds a blank spacer and then adds one card per deal.
     */
    private void buildFlashDeal(FlashDealGridModel gridModel, FlashDealT flashDeal) {
        for(View view : flashDealViewList) {
            itemListView.removeHeaderView(view);
        }
        flashDealViewList.clear();
        BlankCell blankCell = new BlankCell(getContext());
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View blankCellView =  blankCell.onCreateView(getContext(), layoutInflater);
		
		// The pixel heights of header, main tab and sub tab are summed and divided by density to
		// get dp; for example, 150 px at density 3.0 gives a spacer of 50.
		int blankTop = (int) ((getResources().getDimension(R.dimen.main_header_height) 
					+ getResources().getDimension(R.dimen.main_tab_height)
					+ getResources().getDimension(R.dimen.sub_tab_height)) 
					/ (getResources().getDisplayMetrics().density));
		blankCell.setData(new BlankInfo(blankTop));
        itemListView.addHeaderView(blankCellView);
        flashDealViewList.add(blankCellView);

        int index = 0;
        for(FlashDealItemInfo dealItemInfo : gridModel.deals) {
            FlashDealItemCard flashDealItemCard = new FlashDealItemCard(getContext(), flashDeal);
            flashDealItemCard.setEventBus(getDefaultEventBus());
            View cardView = flashDealItemCard.onCreateView(getContext(), layoutInflater);
            // Cards alternate sides by position: index 0 is LEFT, 1 is RIGHT, 2 is LEFT again.
            dealItemInfo.leftRight = getLeftRight(index);
            flashDealItemCard.setData(dealItemInfo);
            itemListView.addHeaderView(cardView);
            flashDealViewList.add(cardView);
            index++;
        }
    }

    private void buildTodayDeal(final int themeIndex) {
		if (todayDeal == null || todayDeal.ThemeList == null) return;
		// An out-of-range index loads nothing and leaves currentThemeIndex unchanged, which is how
		// next() ends the feed.
		if (todayDeal.ThemeList.size() == 0 || todayDeal.ThemeList.size() <= themeIndex) return;
		
		final FlashDealT flashDeal = todayDeal.FlashDeal;
		
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        if (flashDeal != null) {
            // The flash deal task is added only when the deal set has a flash deal; its grid comes
            // back under "FlashDealModel".
            taskRunner.addTask(new FlashDealSetTask(getContext(), flashDeal));
        }
		taskRunner.addTask(new G9TodayThemeTask(getContext(), todayDeal.ThemeList.get(themeIndex)));
        taskRunner.addTask(new HotDealTitleBannerTask(getContext()));
        taskRunner.addTask(new GetHotDealAdTask(getContext()));

        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> taskResults, HashMap<String, Object> additionalDatas) {
                EbayLog.d(LOG_TAG, "taskRunner OnAllServiceTasksCompletedListener allCompleted");
				int itemCnt = 0;

                // Only the first theme resets the list: with a flash deal whose grid has deals,
                // the rows are cleared after the headers are built; with no flash deal,
                // clearItemList removes the headers and adds a spacer row.
                if (themeIndex == 0) {
                    if (flashDeal != null) {
                        FlashDealGridModel gridModel = (FlashDealGridModel) additionalDatas.get("FlashDealModel");
                        if (gridModel != null && gridModel.total > 0) {
                            // itemCnt starts at the flash deal count, so the ad slot counts flash
                            // cards too; with 4 deals, the ad follows the second theme item.
                            itemCnt = gridModel.deals.size();
                            buildFlashDeal(gridModel, flashDeal);
                            itemList.clear();
                            // Covers a grid of exactly six deals, where the ad goes in right after
                            // the headers, before any theme rows.
                            putAdBanner(itemCnt, additionalDatas);
                        }
                    } else {
                        clearItemList();
                    }
                }

                if (themeIndex == 0) {
                    setTitleBannerImage(additionalDatas);
                }

                G9TodayThemeModel sectionModel = todayDeal.ThemeList.get(themeIndex);
                itemList.add(sectionModel);
                // offset counts banners as well as items so that left/right parity follows the
                // real row order; itemCnt counts only products, for the ad position.
                int offset = 0;

				for(ListItem listItem : taskResults) {
					// Each task result is cast to ItemInfo, so every row from these tasks must be
					// an ItemInfo or this cast throws.
					ItemInfo itemInfo = (ItemInfo)listItem;
					//상품 우선 노출 배너 추가
					if(goodsPriorityBannerMap.containsKey(sectionModel.ThemeNo + "_" + itemInfo.themeGoodsPriority)) {
						G9SiteThemeBannerT bannerInfo = goodsPriorityBannerMap.get(sectionModel.ThemeNo + "_" + itemInfo.themeGoodsPriority);
						bannerInfo.leftRight = getLeftRight(offset);
						itemList.add(bannerInfo);
                        goodsPriorityBannerMap.remove(sectionModel.ThemeNo + "_" + itemInfo.themeGoodsPriority);
                        offset++;
                    }

                    if(itemInfo.gdno.equals(anchor)) {
                        itemInfo.isAnchored = true;
                    }
                    itemInfo.leftRight = getLeftRight(offset);
                    itemList.add(itemInfo);

                    itemCnt++;
					// The ad is inserted only when the count reaches exactly six, so it appears at
					// most once per load.
					putAdBanner(itemCnt, additionalDatas);
                    offset++;
                }

                //하단 배너 추가
				String openingHour 	= sectionModel.DisplayOpenHour.length() < 2 ? "0" + sectionModel.DisplayOpenHour : sectionModel.DisplayOpenHour;
				G9SiteThemeBannerT bottomBanner = themeBottomBannerMap.get(sectionModel.MatchBannerOpenDt + openingHour);
				if(bottomBanner != null) {
					bottomBanner.leftRight = getLeftRight(offset);
					itemList.add(bottomBanner);
				}

                // The anchor position is a list position, counting header views and every row
                // already in the list. A result of 0 means not found, and no scroll happens. The
                // anchor is cleared only after a scroll, so it applies to one load.
                int anchorPosition = 0;
				// If several rows match, the last one wins.
				for(int i = 0; i < itemList.size(); i++) {
					ListItem listItem = itemList.get(i);
					if(listItem instanceof ItemInfo && anchor != null && ((ItemInfo)listItem).gdno.equals(anchor)) {
                        anchorPosition = i + itemListView.getHeaderViewsCount();
					}
				}
                notifyDataSetChanged();
                if(anchorPosition > 0) {
                    itemListView.setSelection(anchorPosition);
                    anchor =  null;
                }
            }
        });

        taskRunner.runTask();

        // Incremented as soon as the tasks start, not when they complete, so the next call already
        // targets the following theme.
        currentThemeIndex++;
    }

	/**
	 * Adds the "HOT_DEAL_DA" model only when itemCnt is exactly 6 and the model is present; any
	 * other count does nothing.
	 */
	private void putAdBanner(int itemCnt, HashMap<String, Object> additionalDatas) {
		if (itemCnt == 6) {
			Object daModel = additionalDatas.get("HOT_DEAL_DA");
			if (daModel != null) {
				itemList.add((DaModel) daModel);
			}
		}
	}

    /**
     * The themes string is fetched once and cached in the field; later pages and category changes
     * reuse it without a new request.
     */
    private void buildDealHistory() {
        if(TextUtils.isEmpty(themes)) {
            ServiceTaskRunner taskRunner = new ServiceTaskRunner();
            taskRunner.addTask(new GetDealHistoryTask(getContext()));
            taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
                @Override
                public void allCompleted(ArrayList<ListItem> taskResults, HashMap<String, Object> additionalDatas) {
                    themes = (String) additionalDatas.get("themes");
                    buildThemeWeekly(themes);
                }
            });
            taskRunner.runTask();
        } else {
            buildThemeWeekly(themes);
        }
    }

    /**
     * Requests one page of PAGE_SIZE (27) rows for catel and catem, together with the sub category
     * menu and the title banner.
     */
    private void buildThemeWeekly(String themes) {
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new HotDealSubCategoryListTask(getContext(), catel));
        taskRunner.addTask(new HotDealTitleBannerTask(getContext()));
        taskRunner.addTask(new ThemeWeeklyTask(getContext(), page, PAGE_SIZE, histogram, catel, catem, themes, "g9best"));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<ListItem> taskResults, HashMap<String, Object> additionalDatas) {

                if(page == 1) {
                    // The middle category list is rebuilt only when no middle category is
                    // selected, so picking one keeps the list and its indexes stable.
                    if(TextUtils.equals(catem,"")) {
                        ArrayList<HotDealMiddleCategoryMenuInfo> middleCategoryArrayList = (ArrayList<HotDealMiddleCategoryMenuInfo>) additionalDatas.get("SubMenuList");
                        HashMap<String, Integer> menuCountHashMap = new HashMap<String, Integer>();
						middleCategoryList.clear();	//처음 데이터 일때 초기화 후 데이터 적용시킴

                        final String categoryName = "전체";
                        HotDealMiddleCategoryMenuInfo menuInfo = new HotDealMiddleCategoryMenuInfo(categoryName);
                        // Unboxing the "total" value throws if the task did not put it in
                        // additionalDatas.
                        total = (Integer) additionalDatas.get("total");
                        menuInfo.total = total;
                        middleCategoryList.add(menuInfo);

                        if(additionalDatas.get("facet") != null) {
                            ArrayList<GridModel.Facet> facetArrayList = (ArrayList<GridModel.Facet>) additionalDatas.get("facet");
                            for(int i = 0; i < facetArrayList.size(); i++) {
                                // Maps each facet code to its count; categories are then matched
                                // by the string form of gdmcCd, and a missing code counts as zero.
                                menuCountHashMap.put(facetArrayList.get(i).code, facetArrayList.get(i).count);
                            }
                        }

                        for(int i = 0; i < middleCategoryArrayList.size(); i++) {
                            HotDealMiddleCategoryMenuInfo info = middleCategoryArrayList.get(i);
                            info.total = menuCountHashMap.get(String.valueOf(info.gdmcCd)) == null ? 0 : menuCountHashMap.get(String.valueOf(info.gdmcCd));
                            // Categories with no results are left out, so popup positions are
                            // indexes into this filtered list.
                            if(info.total > 0) {
                                middleCategoryList.add(info);
                            }
                        }
                    }
                    // clearItemList removes any flash deal headers, and the notify call makes the
                    // list drop them before the new rows arrive.
                    clearItemList();
                    notifyDataSetChanged();	//header 제거 사항 적용
                    if (taskResults.size() > 0) {
                        endList = false;
                        MiddleCategoryTitleModel titleModel = new MiddleCategoryTitleModel();
                        // The title row uses the selected middle category; index 0 is the
                        // catch-all entry added above.
                        titleModel.title = middleCategoryList.get(middleCategoryIndex).gdmcNm;
                        itemList.add(titleModel);
                        middleCategoryTitleCell.setData(titleModel);
                        middleCategoryTitleCell.show();
                        subTabContainer.updateSubTabsInitialVisibility();
                    } else {
                        itemList.add(new NoResultMessageInfo());
                        endList = true;
                    }

                    setTitleBannerImage(additionalDatas);
                    // A fixed 30-unit spacer goes after the title banner and before the first page
                    // of results.
                    itemList.add(new BlankInfo(30));
                }

                if (taskResults.size() > 0) {
                    itemList.addAll(taskResults);
                } else {
                    // An empty page after page 1 ends paging; page 1 also ends it by itself in the
                    // no-result branch.
                    endList = true;
                }
                notifyDataSetChanged();

                loadingLayout.stopAndHide();
            }
        });
        taskRunner.runTask();
    }

    public void setTitleBannerImage(HashMap<String, Object> additionalDatas) {
        HotDealTitleBannerImage hotDealTitleBannerImage = (HotDealTitleBannerImage) additionalDatas.get(HotDealTitleBannerTask.Companion.getHOT_DEAL_TITLE_BANNER());
        if (hotDealTitleBannerImage != null) {
            itemList.add(hotDealTitleBannerImage);
        }
    }

    /**
     * Removes the flash deal headers and leaves a single spacer row sized to the header, main tab
     * and sub tab, in dp as in buildFlashDeal.
     */
    public void clearItemList() {
        for(View view : flashDealViewList) {
            itemListView.removeHeaderView(view);
        }
        itemList.clear();
        int blankTop = (int) ((getResources().getDimension(R.dimen.main_header_height)
                + getResources().getDimension(R.dimen.main_tab_height)
                + getResources().getDimension(R.dimen.sub_tab_height))
                / (getResources().getDisplayMetrics().density));
        itemList.add(new BlankInfo(blankTop));
    }

    /**
     * Even positions go LEFT and odd positions go RIGHT, which puts rows into two columns.
     */
    private LeftRight getLeftRight(int itemCnt) {
        return (itemCnt % 2 == 0) ? LeftRight.LEFT : LeftRight.RIGHT;
    }

    @Override
    public String getCurrentUrl() {
        return Urls.getInstance().getHotDealUrl();
    }

    @Override
    public View getTopButton() {
        return null;
    }

    @Override
    public ImageButton getShareButton() {
        return null;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public ListView getListView() {
        return itemListView;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        // Created on first use; the same instance is returned after that, so rows added in this
        // class show through it.
        if(itemList == null) {
            itemList = new ArrayList<ListItem>();
        }
        return itemList;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new HotDealListAdapter(getContext());
        }
        return listAdapter;
    }

    @Override
    public EventBus getDefaultEventBus() {
        // One bus is shared by the sub tab, the title cell, the flash deal cards and the popup
        // layout, so their events reach the onEvent methods of this view.
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public void setLCategory(String lCategory) {
        // Posts a click for the sub tab whose code matches; if no tab matches, catel is still set
        // but no event is posted and nothing reloads.
        if(!TextUtils.isEmpty(lCategory)) {
            catel = lCategory;

            for(SubTabItemModel subTabItemModel : subTabList) {
                if(TextUtils.equals(subTabItemModel.code, lCategory)) {
                    SubTabClickEvent subTabClickEvent = new SubTabClickEvent();
                    subTabClickEvent.index = subTabItemModel.index;
                    subTabClickEvent.code = subTabItemModel.code;
                    subTabClickEvent.type = subTabItemModel.type;
                    eventBus.post(subTabClickEvent);
                    break;
                }
            }
        } else {
            // An empty category posts a click on tab 0, which onEvent turns into a reset to today
            // mode.
            SubTabClickEvent subTabClickEvent = new SubTabClickEvent();
            subTabClickEvent.index = 0;
            subTabClickEvent.code = "0";
            subTabClickEvent.type = SubTabItemModel.Type.CATEGORY;
            eventBus.post(subTabClickEvent);
        }
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    /**
     * In today mode it refetches the deal set and loads the next theme while any remain; todayDeal
     * must already be loaded. In history mode it asks for the next page until endList is set.
     */
    @Override
    public void next() {
        page++;
        if("".equals(catel)) {
            if(currentThemeIndex < todayDeal.ThemeList.size()) {
                buildTodayDeal();
            }
        } else if(!endList){
            buildDealHistory();
        }

    }

    @Override
    public void onScrollUp(int verticalOffset) {
        subTabContainer.onScrollUp(verticalOffset);
    }

    @Override
    public void onScrollDown(int verticalOffset) {
        subTabContainer.onScrollDown(verticalOffset);
    }

    @Override
    public void onTop() {
        subTabContainer.onTop();
    }

    @Override
    public void outTop() {
        subTabContainer.outTop();
    }

    /**
     * Every tab click restarts at page 1; tab 0 returns to today mode from the first theme, and
     * any other tab switches to that tab's category with no middle category filter.
     */
    public void onEvent(SubTabClickEvent event) {
        page = 1;
        if(event.index == 0) {
            currentThemeIndex = 0;
            catel = "";
            catem = "";
            middleCategoryTitleCell.hide();
            subTabContainer.updateSubTabsInitialVisibility();
        } else {
            // The event index is used directly as a position in subTabList, so the tab order must
            // match that list.
            catel = String.valueOf(subTabList.get(event.index).code);
            catem = "";
            middleCategoryIndex = 0;
        }
        buildList();
    }

    public void onEvent(BottomUpMenuShowEvent event) {
        showMiddleCategoryLayer();
        PdsTrackerWrapper.sendUtilityClick("", "300000176");
    }

    /**
     * Selects a middle category from the popup; index 0 clears the filter, and any other index
     * uses that entry's gdmcCd as catem.
     */
    public void onEvent(BottomUpMenuClickEvent event) {
        page = 1;
        middleCategoryIndex = event.index;
        if(middleCategoryIndex == 0) {
            catem = "";
        } else {
            catem = String.valueOf(middleCategoryList.get(middleCategoryIndex).gdmcCd);
        }
        CategoryStatus categoryStatus = new CategoryStatus();
        categoryStatus.categoryText = middleCategoryList.get(middleCategoryIndex).gdmcNm;
        PdsTrackerWrapper.sendUtilityClickWithString("", "300000177", categoryStatus.toJsonString());
        buildList();
    }

    public void onEvent(SubTabMoreEvent event) {
        CategoryStatus categoryStatus = new CategoryStatus();
        categoryStatus.setOpenYn(event.isShow);
        PdsTrackerWrapper.sendUtilityClickWithString("", "300000173", categoryStatus.toJsonString());
    }

    /**
     * The context must be a DefaultActivity; the popup opens only when a container exists and the
     * categories have been loaded, and it starts with the current selection marked.
     */
    private void showMiddleCategoryLayer() {
        PopupViewContainer popupViewContainer = ((DefaultActivity)getContext()).getPopupViewContainer();
        if (popupViewContainer != null && middleCategoryList.size() > 0) {
            HotDealMiddleCategoryMenuLayout layout = new HotDealMiddleCategoryMenuLayout(getContext());
            layout.setEventBus(getDefaultEventBus());
            layout.setData(middleCategoryList);
            layout.selectItem(middleCategoryIndex);
            popupViewContainer.addPopupView(layout, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
