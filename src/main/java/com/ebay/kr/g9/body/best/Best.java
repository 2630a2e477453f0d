/*
 * Swipe-refresh listing of best items with a horizontal category subtab row and a best-type
 * switch. createView adds the listing views, a popup container, and a subtab built from the
 * large-category list with a leading "전체" entry. Subtab clicks, middle-category picks and type
 * changes update the filter fields bestType, catel, catem and ppYN, then call buildList. buildList
 * reloads page 1 and lays the results out two per row. next() loads later pages through moreList,
 * which drops responses from an earlier build. Scroll callbacks are passed to the subtab container
 * so it can hide or show the tabs.
 */
package com.ebay.kr.g9.body.best;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.CategoryStatus;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.best.event.BestTypeChangeEvent;
import com.ebay.kr.g9.body.best.layout.BestMiddleCategoryMenuLayout;
import com.ebay.kr.g9.body.common.event.BottomUpMenuClickEvent;
import com.ebay.kr.g9.body.common.event.BottomUpMenuShowEvent;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.event.SubTabMoreEvent;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.best.common.module.G9BestSetTask;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnListingScrollListener;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.best.BestItemsModel;
import com.ebay.kr.g9.models.best.BestTypeModel;
import com.ebay.kr.g9.models.common.MiddleCategoryTitleModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.BestType;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class Best extends G9SwipeRefreshListingLayoutBase implements OnListTopListener, OnScrollEvent, OnMoreListingListener {
    @ViewId(value = R.id.listing_share)
    private ImageButton btnShare;

    @ViewId(value = R.id.listing_top)
    private ImageButton btnTop;

    @ViewId(value = R.id.listing_listview)
    private ListView itemListView;

    /**
     * Paging limit: at most 5 pages of 20 items each, so up to 100 items per list.
     */
    private final static int G9BEST_MAX_PAGE = 5;
    private final static int G9BEST_PAGE_SIZE = 20;

    private BestType bestType = BestType.REALTIME;

    private int page = 1;
    // Bumped on every rebuild so page callbacks from an earlier list are dropped.
    private int listGeneration = 0;
    private String homeUrl;
    private EventBus eventBus;

    /**
     * Always sent as "catel" to G9BestSetTask and never changed here.
     */
    private String histogram = "catel";
    /**
     * Filter sent with each request. When ppYN is "Y" (the "pp" subtab), catel holds the chosen
     * middle-category code, or "" for all. Otherwise catel is the large-category code and catem is
     * the chosen middle-category code.
     */
    private String catel;
    private String catem;
    private String ppYN;

    /**
     * Running position given to each item across every page of the current list. buildList resets
     * it to 0 and moreList continues from where it stopped.
     */
    private int itemIndex;
    private ArrayList<ListItem> itemList;
    private G9BaseListAdapter listAdapter;

    // Subtab
    private SubTabContainer subTabContainer;
    private SubTab subTab;
    /**
     * Built in order so that each entry's index equals its position. onEvent(SubTabClickEvent)
     * depends on this when it reads subTabList.get(ev.index).
     */
    private ArrayList<SubTabItemModel> subTabList;
    // 중분류 말풍선
    private LinkedHashMap<String, ListingCategoryItemInfo> lcategoryList;	// 대분류 리스트
    /**
     * Entries for the middle-category popup. Slot 0 is always a "전체" entry that has no code.
     */
    private ArrayList<ListingCategoryItemInfo> middleCategoryList;
    private PopupViewContainer layerContainerLayout;

    private String globalYN;
    private String anchor;

    public Best(Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        ListLayoutBuilder.addListingViews(this, getContext());
        ViewBinder.bindTo(this, this);

        layerContainerLayout = new PopupViewContainer(getContext());
        addView(layerContainerLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        createSubTab();
    }

    private void createSubTab() {
        // The LinkedHashMap keeps insertion order, so the subtabs appear in the order
        // CategoryHelper provides. Each one follows the fixed "전체" tab at index 0, whose code is
        // "0".
        lcategoryList = CategoryHelper.getInstance().getLargeCategoryList();
        subTabList = new ArrayList<>();

        SubTabItemModel allCategory = new SubTabItemModel();
        allCategory.code = "0";
        allCategory.title = "전체";
        allCategory.index = 0;

        subTabList.add(allCategory);
        int idx = 1;
        for ( ListingCategoryItemInfo info : lcategoryList.values() ) {
            SubTabItemModel item = new SubTabItemModel();
            item.title = info.Name;
            item.index = idx++;
            item.code = info.LCode;

            subTabList.add(item);
        }

        subTab = new SubTab(getContext());
        // The subtab gets this layout's own bus before it is created, so its click events reach
        // the handlers on that bus. This call also initialises eventBus, which setLCategory later
        // uses directly.
        subTab.setEventBus(getDefaultEventBus());
        subTab.onCreateView(getContext());
        subTab.setData(subTabList);

        subTabContainer = new SubTabContainer(getContext());
        // Places the subtab just below the main header and main tab bar by adding their two
        // heights.
        subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) +
                getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height));
        addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        subTabContainer.addSubTab(subTab);
        subTabContainer.setHiddenSubTabsWhenScrollUp(subTab);
    }

    @Override
    public void buildList() {
        // Restarting at page 1 and raising the generation makes any moreList response still
        // pending discard itself.
        page = 1;
        listGeneration++;

        if (loadingLayout != null) {
            loadingLayout.start();
        }

        ServiceTaskRunner runner = new ServiceTaskRunner();
        // The type is passed as the lower-case form of bestType's toString.
        runner.addTask(new G9BestSetTask(getContext(), page, G9BEST_PAGE_SIZE, histogram, catel, catem, bestType.toString().toLowerCase(), globalYN, ppYN, anchor));
        
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			
			@Override
			public void allCompleted(ArrayList<ListItem> result, HashMap<String, Object> extras) {
				// Resets the list to a single top spacer. Every row added after it comes from this
				// response.
				clearItemList();

				// A middle-category title row is added only while a large category or the "pp" tab
				// is active. Its title is left unset if middleCategoryList has not been built yet.
				if ( !TextUtils.isEmpty(catel) || "Y".equals(ppYN) ) {
				    MiddleCategoryTitleModel middleCategoryTitle = new MiddleCategoryTitleModel();
                    if ( middleCategoryList != null ) {
                        middleCategoryTitle.title = middleCategoryList.get(middleCategoryIndex).Name;
                    }
                    itemList.add(middleCategoryTitle);
                }

                BestTypeModel best = new BestTypeModel();
                best.type = bestType;
                best.isAnimate = true;
				itemList.add(best);
	    		
	    		itemIndex = 0;
	    		
	    		// Packs the results two per row. For 5 results the rows are (0,1), (2,3) and (4,
	    		// empty), and items get indexes 0 to 4. Every result must be an ItemInfo, or the
	    		// cast fails.
	    		if ( result.size() > 0 ) {
	    			int i=0;
	    			while ( i < result.size() ) {
	    				BestItemsModel bestItemsModel = new BestItemsModel();
	    				bestItemsModel.items = new ItemInfo[2];
	    				bestItemsModel.items[0] = (ItemInfo) result.get(i++);
	    				bestItemsModel.items[0].index = itemIndex++;
	    				if (i < result.size()) {
	    					bestItemsModel.items[1] = (ItemInfo) result.get(i++);
	    					bestItemsModel.items[1].index = itemIndex++;
	    				}
	    				itemList.add(bestItemsModel);
	    			}
	    		} else {
	    		    // With no results, a no-result message row follows the type row instead of
	    		    // item rows.
	    		    itemList.add(new NoResultMessageInfo());
	    		}
	    		
	    		notifyDataSetChanged();

                itemListView.smoothScrollToPosition(0);
			}
		});
        
        runner.runTask();

        // A new scroll listener is set up on every build. This layout receives its scroll-up and
        // scroll-down callbacks and its on-top and off-top callbacks, which are forwarded to the
        // subtab container.
        OnScrollEventListener onScrollEventListener = new OnScrollEventListener(getContext());
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForOnTop(this);
        OnListingScrollListener scrollListener = new OnListingScrollListener(getContext(), null, null);
        scrollListener.setOnScrollEventListener(onScrollEventListener);
        setOnListingScrollListener(scrollListener);
    }
    
    private void moreList() {
        // Records the build this request belongs to. If a rebuild happens before the response
        // arrives, the check below drops the response, so old-filter items are never added to the
        // new list.
        final int generation = listGeneration;
        ServiceTaskRunner runner = new ServiceTaskRunner();
        runner.addTask(new G9BestSetTask(getContext(), page, G9BEST_PAGE_SIZE, histogram, catel, catem, bestType.toString().toLowerCase(), globalYN, ppYN, anchor));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			
			@Override
			public void allCompleted(ArrayList<ListItem> result, HashMap<String, Object> extras) {
				if ( generation != listGeneration ) {
					return;
				}
				// An empty page adds nothing, but the adapter is still notified.
				if ( result.size() > 0 ) {
					int i=0;
	    			while ( i < result.size() ) {
	    				BestItemsModel bestItemsModel = new BestItemsModel();
	    				bestItemsModel.items = new ItemInfo[2];
	    				bestItemsModel.items[0] = (ItemInfo) result.get(i++);
	    				bestItemsModel.items[0].index = itemIndex++;
	    				if (i < result.size()) {
	    					bestItemsModel.items[1] = (ItemInfo) result.get(i++);
	    					bestItemsModel.items[1].index = itemIndex++;
	    				}
	    				itemList.add(bestItemsModel);
	    			}
	    		}
				
				notifyDataSetChanged();
			}
		});
        runner.runTask();
    }
    
    
    private void clearItemList() {
		itemList.clear();
		// Adds the header, main tab and sub tab heights in pixels and divides by density to get
		// dp. At density 3 with 48dp, 44dp and 40dp, that is 396px / 3 = 132.
		int topMargin = (int) ((getResources().getDimension(R.dimen.main_header_height) + getResources().getDimension(R.dimen.main_tab_height) + getResources().getDimension(R.dimen.sub_tab_height)) / getResources().getDisplayMetrics().density);
		itemList.add(new BlankInfo(topMargin));
	}

    private void makeMiddleCategoryList(String key) {
        // For "pp" in any case, the popup lists every large category. For any other key it lists
        // that large category's children, so key must be a key of lcategoryList.
        if (TextUtils.equals("pp", key.toLowerCase())) {
            Iterator<ListingCategoryItemInfo> iter = lcategoryList.values().iterator();

            if (middleCategoryList != null) {
                middleCategoryList.clear();
            } else {
                middleCategoryList = new ArrayList<ListingCategoryItemInfo>();
            }

            while (iter.hasNext()) {
                middleCategoryList.add(iter.next());
            }
        } else {
            // ArrayList.clone gives a separate list, so inserting "전체" below does not change the
            // children list that CategoryHelper holds.
            middleCategoryList = (ArrayList<ListingCategoryItemInfo>) lcategoryList.get(key).childrenList.clone();
        }

        ListingCategoryItemInfo defaultCategory = new ListingCategoryItemInfo();
        defaultCategory.Name = "전체";
        middleCategoryList.add(0, defaultCategory);
    }

    /**
     * Position in middleCategoryList of the current popup choice, where 0 means "전체". Each
     * non-zero subtab click resets it.
     */
    private int middleCategoryIndex = 0;
    private void showMiddleCategoryLayer() {
        // The popup is added to the hosting activity's container, so the context must be a
        // DefaultActivity.
        DefaultActivity activity = (DefaultActivity) getContext();
        PopupViewContainer layerContainer = activity.getPopupViewContainer();

        if ( layerContainer != null ) {
            // The popup shares this layout's bus, so a pick arrives as BottomUpMenuClickEvent, and
            // it opens with the current choice highlighted.
            if ( middleCategoryList.size() > 0 ) {
                BestMiddleCategoryMenuLayout layout = new BestMiddleCategoryMenuLayout(getContext());
                layout.setEventBus(getDefaultEventBus());
                layout.setData(middleCategoryList);
                layout.selectItem(middleCategoryIndex);

                layerContainer.addPopupView(layout, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public String getCurrentUrl() {
        Urls urls = Urls.getInstance();

        // WEEKLY and REALTIME have their own URLs, and any other type falls back to the general
        // best URL.
        if ( bestType == BestType.WEEKLY ) {
            return urls.getWeeklyUrl();
        } else if ( bestType == BestType.REALTIME ) {
            return urls.getRealTimeUrl();
        } else {
            return urls.getBestUrl();
        }
    }

    @Override
    public EventBus getDefaultEventBus() {
        // A private bus is created on first use rather than using the global default. The subtab
        // and the popup both post on it.
        if ( eventBus == null ) {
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
        // Created on first request and then reused.
        if ( listAdapter == null ) {
            listAdapter = new BestListAdapter(getContext());
        }

        return listAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        // Created on first request. buildList and moreList add rows to this same list, which the
        // adapter shows.
        if ( itemList == null ) {
            itemList = new ArrayList<>();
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

    public void setBestType(String type) {
        // Only the exact strings "Weekly" and "RealTime" change the type, and any other value
        // keeps the current one. No rebuild happens here.
        if ( TextUtils.equals(type, "Weekly") ) {
            bestType = BestType.WEEKLY;
        } else if ( TextUtils.equals(type, "RealTime") ) {
            bestType = BestType.REALTIME;
        }
    }

    /**
     * Sets the filter for a category code, then posts a subtab click for the matching tab so the
     * tab row and the list follow. The handler resets catel, catem and ppYN from the tab, then
     * rebuilds. If no tab code matches the lower-cased value, no event is posted and no rebuild
     * happens.
     */
    public void setLCategory(String lcate) {
        if ( !TextUtils.isEmpty(lcate) ) {
            if ( TextUtils.equals("pp", lcate.toLowerCase()) ) {
                ppYN = "Y";
                catel = "";
            } else {
                catel = lcate;
                ppYN = "N";
            }

            for ( SubTabItemModel item : subTabList ) {
                if (TextUtils.equals(item.code, lcate.toLowerCase()) ) {
                    SubTabClickEvent event = new SubTabClickEvent();
                    event.index = item.index;
                    event.code = item.code;
                    event.type = item.type;
                    eventBus.post(event);
                    break;
                }
            }
        } else {
            // A null or empty code selects the "전체" tab, which clears all category filters.
            SubTabClickEvent event = new SubTabClickEvent();
            event.index = 0;
            event.code = "0";
            event.type = SubTabItemModel.Type.CATEGORY;
            eventBus.post(event);
        }
    }

    private void setHomeUrl() {
        Urls urls = Urls.getInstance();

        // Types other than WEEKLY and REALTIME leave homeUrl unchanged.
        if ( bestType == BestType.WEEKLY ) {
            homeUrl = urls.getWeeklyUrl();
        } else if ( bestType == BestType.REALTIME ) {
            homeUrl = urls.getRealTimeUrl();
        }
    }

    @Override
    public void next() {
        // The page number is raised before the limit check, so only pages 2 to 5 are fetched.
        // After that, page keeps growing without any requests until buildList sets it back to 1.
        page++;
        if (page <= G9BEST_MAX_PAGE) {
            moreList();
        }
    }

    public void onEvent(BestTypeChangeEvent ev) {
        bestType = ev.type;
        setHomeUrl();
        buildList();
    }

    /**
     * Tab 0 clears every category filter. Any other tab rebuilds middleCategoryList for the popup
     * and resets the middle-category choice to "전체". In both cases the list is reloaded.
     */
    public void onEvent(SubTabClickEvent ev) {
        if ( ev.index == 0 ) {
            catel = "";
            catem = "";
            ppYN = "N";
        } else {
            SubTabItemModel subTabItem = subTabList.get(ev.index);
            if ("pp".equals(subTabItem.code)) {
                ppYN = "Y";
                catel = "";
                makeMiddleCategoryList("pp");
            } else {
                catel = subTabItem.code;
                ppYN = "N";
                makeMiddleCategoryList(catel);
            }
            catem = "";
            middleCategoryIndex = 0;
        }

        buildList();
    }

    public void onEvent(BottomUpMenuShowEvent ev) {
        showMiddleCategoryLayer();
    }

    /**
     * The same pick sets a different filter depending on the tab. Under "pp" the entries are large
     * categories, so the code goes to catel. Otherwise it narrows the current large category
     * through catem. Index 0 ("전체") clears that filter, and its code is never used.
     */
    public void onEvent(BottomUpMenuClickEvent ev) {
        middleCategoryIndex = ev.index;
        String categoryCode = String.valueOf(middleCategoryList.get(middleCategoryIndex).Code);
        if ("Y".equals(ppYN)) {
            if ( middleCategoryIndex == 0 ) {
                catel = "";
            } else {
                catel = categoryCode;
            }
        } else {
            if ( middleCategoryIndex == 0 ) {
                catem = "";
            } else {
                catem = categoryCode;
            }
        }
        buildList();
    }

    public void onEvent(SubTabMoreEvent event) {
        CategoryStatus status = new CategoryStatus();
        status.setOpenYn(event.isShow);
        // Reports whether the subtab's extra area was opened or closed, sending the open state as
        // JSON with the tracking click.
        PdsTrackerWrapper.sendUtilityClickWithString("", "300000219", status.toJsonString());
    }

    @Override
    public void onScrollUp(int distance) {
        subTabContainer.onScrollUp(distance);
    }

    @Override
    public void onScrollDown(int distance) {
        subTabContainer.onScrollDown(distance);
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
