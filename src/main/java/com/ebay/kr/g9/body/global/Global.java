/*
 * Builds the global-shopping home listing, fills it from three service tasks, and keeps a category
 * sub-tab bar pinned under the header as the list scrolls. createView must run first: it creates
 * the popup layer, the hidden sub-tab and its container. buildList then loads the main, today-deal
 * and weekly-best sections together, rebuilds itemList behind a blank spacer row, fills the
 * sub-tab from the returned category list, and records where the best section starts. Best-section
 * switches arrive as event-bus events and reload only the tail of the list from bestStartIndex.
 * Scroll callbacks show or hide the sub-tab using gdmcStartIndex.
 */
package com.ebay.kr.g9.body.global;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.CategoryStatus;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.event.SubTabMoreEvent;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.global.task.GetGlobalBestTask;
import com.ebay.kr.g9.body.global.task.GetGlobalMainTask;
import com.ebay.kr.g9.body.global.task.GetGlobalTodayHotDealTask;
import com.ebay.kr.g9.body.mall.event.MallBestSectionChangeEvent;
import com.ebay.kr.g9.body.mall.event.MallBestSectionTitleClickEvent;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnListingScrollListener;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.global.GlobalGdmcModel;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

public class Global extends G9SwipeRefreshListingLayoutBase implements OnListTopListener, OnScrollEvent {

	private final String LOG_TAG = Global.class.getSimpleName();

	/**
	 * Created lazily because createView hands this bus to the sub-tab; the sub-tab and the onEvent
	 * handlers below share this one private bus instead of a global one.
	 */
	@Override
	public EventBus getDefaultEventBus() {
		if(eventBus == null) {
			eventBus = new EventBus();
		}

		return eventBus;
	}

	public Global(Context context) {
		super(context);
	}

	private EventBus eventBus;
	private PopupViewContainer layerContainerLayout;
	private SubTab subTab;
	private SubTabContainer subTabContainer;
	private G9BaseListAdapter listAdapter;

    /**
     * List position where the category block starts, read from the main task's extra data; stays
     * -1 when the task does not supply it.
     */
    private int gdmcStartIndex = -1;
	/**
	 * Index in itemList of the best-section title row; buildBest replaces everything from here on.
	 */
	private int bestStartIndex = -1;

	@Override
	protected void createView() {
		ListLayoutBuilder.addListingViews(this, getContext());
		ViewBinder.injectViews(this, this);

		// 팝업 설정
		layerContainerLayout = new PopupViewContainer(getContext());
		this.addView(layerContainerLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		subTab = new SubTab(getContext(), false);
		subTab.setEventBus(getDefaultEventBus());
		subTab.onCreateView(getContext());
		subTab.setVisibility(GONE);

		subTabContainer = new SubTabContainer(getContext());
		// The container sits below the main header and main tab, so its resting offset is the sum
		// of both heights.
		subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) + getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height));

		this.addView(subTabContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		subTabContainer.addSubTab(subTab);
		// The sub-tab starts GONE and is shown only by onScrollDown once the category block has
		// scrolled past.
		subTabContainer.setHiddenSubTabsWhenScrollUp(subTab);
    }

	@Override
	public void buildList() {
		ServiceTaskRunner taskRunner = new ServiceTaskRunner();

		taskRunner.addTask(new GetGlobalMainTask(getContext()));

		// 오늘의 특가
		taskRunner.addTask(new GetGlobalTodayHotDealTask(getContext()));

		// BEST
		taskRunner.addTask(new GetGlobalBestTask(getContext(), "weekly"));

		// Runs once all three tasks finish; itemList is replaced wholesale here, so a refresh
		// never appends to old rows.
		taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> itemList, HashMap<String, Object> etcData) {
				clearItemList();
                gdmcStartIndex = etcData.get("mcategory_start_index") != null ? (Integer) etcData.get("mcategory_start_index") : -1;

				ArrayList<GlobalGdmcModel> gdmcList = null;
				if(etcData.get ("mcategory_list") != null) gdmcList = (ArrayList<GlobalGdmcModel>)etcData.get ("mcategory_list");

				// Tab 0 is the fixed "all" entry, and categories are numbered from 1, which
				// onEvent(SubTabClickEvent) relies on to tell them apart.
				ArrayList<SubTabItemModel> subTabs = new ArrayList<SubTabItemModel>();
				SubTabItemModel allItem = new SubTabItemModel();
				allItem.title = "전체";
				allItem.index = 0;

				subTabs.add(allItem);

				if (gdmcList != null) {
					int count = 1;
					for (GlobalGdmcModel model : gdmcList) {
						SubTabItemModel item = new SubTabItemModel();
						item.title = model.GlobalGdmcNm;
						item.code = model.GlobalGdmcCd;
						item.index = count;

						subTabs.add(item);

						count++;
					}

					subTab.setData(subTabs);
				}

				// Starts at 1 because clearItemList puts the spacer at index 0, so this counts the
				// title's position in the merged list. If the results are spacer-free items A, B,
				// then the title, it ends at 3. With no title it ends at the list size plus 1.
				bestStartIndex = 1;
				for(ListItem item : itemList) {
					if(item instanceof MallBestSectionTitleModel)
						break;

					bestStartIndex++;
				}

				Global.this.itemList.addAll(itemList);

				notifyDataSetChanged();
			}
		});

        taskRunner.runTask();

        // The same listener reports both scroll direction and reaching the top back to this
        // layout's onScroll and onTop methods.
        OnScrollEventListener onScrollEventListener = new OnScrollEventListener(getContext());
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForOnTop(this);

        OnListingScrollListener onListingScrollListener = new OnListingScrollListener(getContext(), null, null);
        onListingScrollListener.setOnScrollEventListener(onScrollEventListener);

        setOnListingScrollListener(onListingScrollListener);
    }

	/**
	 * Drops everything after the best title right away, so the old items vanish while the new ones
	 * load. On completion the title itself is removed and the task's items are appended in its
	 * place.
	 */
	private void buildBest(String type) {
		removeItemList(bestStartIndex + 1);
		notifyDataSetChanged();
		ServiceTaskRunner taskRunner = new ServiceTaskRunner();

		// BEST
		taskRunner.addTask(new GetGlobalBestTask(getContext(), type));

		taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> itemList, HashMap<String, Object> etcData) {
				removeItemList(bestStartIndex);
				Global.this.itemList.addAll(itemList);

				notifyDataSetChanged();
			}
		});

		taskRunner.runTask();
	}

	/**
	 * Removes from the end back to start so each removal leaves lower indices unchanged; a start
	 * at or beyond the size removes nothing.
	 */
	private void removeItemList(int start) {
		for(int i = itemList.size() - 1 ; i >= start ; i--) {
			itemList.remove(i);
		}
	}

    /**
     * Every rebuild begins with a blank spacer row so the first real row is not hidden under the
     * overlaid header and tab.
     */
    protected void clearItemList() {
		itemList.clear();

		float headerHeight = getResources().getDimension(R.dimen.main_header_height);
		float tabHeight = getResources().getDimension(R.dimen.main_tab_height);

		int gapSize = 20;
		// The pixel heights are divided by screen density before the gap is added. With 150 px and
		// 120 px at density 3 this gives 90 plus 20, so 110.
		int defaultPadding = (int)((headerHeight + tabHeight) / getResources().getDisplayMetrics().density) + gapSize;

		itemList.add(new BlankInfo(defaultPadding));
    }

	@Override
	public String getCurrentUrl() {
		return Urls.getInstance().getGlobalUrl();
	}

	@Override
	public ListView getListView() {
		return itemListView;
	}

	@Override
	public G9BaseListAdapter getListAdapter() {
		if(listAdapter == null) {
			listAdapter = new GlobalListAdapter(getContext());
		}

		return listAdapter;
	}

	private ArrayList<ListItem> itemList;
	@Override
	public ArrayList<ListItem> getListItems() {
		if(itemList == null) {
			itemList = new ArrayList<ListItem>();
		}

		return itemList;
	}

	@ViewId(id = R.id.listing_listview)
	private ListView itemListView;

	/**
	 * This screen has no top, share or back button, so all three getters return null.
	 */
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
	 * Handlers follow the greenrobot EventBus onEvent naming and receive events posted on the bus
	 * above.
	 */
	public void onEvent(SubTabClickEvent event) {
		Navigator navigator = Navigator.getInstance();
		Urls urls = Urls.getInstance();

		// Index 0 is the "all" tab, which opens the global category page without a sub-category
		// code.
		if(event.index == 0) {
			navigator.go(urls.getSaiphHostURL() + "/LP/Category/" + urls.getGlobalLCode(), getContext());
		} else {
			navigator.go(urls.getSaiphHostURL() + "/LP/Category/" + urls.getGlobalLCode() + "/" + event.code, getContext());
		}
	}

	/**
	 * Type 1 reloads the weekly best list and type 2 the realtime list; any other type is ignored.
	 */
	public void onEvent(MallBestSectionChangeEvent event) {
		if (event.type == 1) {
			buildBest("weekly");
		} else if (event.type == 2) {
			buildBest("realtime");
		}
	}

	public void onEvent(MallBestSectionTitleClickEvent event) {
		final Urls urls = Urls.getInstance();
		final Navigator navigator = Navigator.getInstance();

		navigator.go(urls.getHostURL() + "/" + urls.Best + "/Weekly/" + urls.getGlobalLCode(), getContext());
	}

	public void onEvent(SubTabMoreEvent event) {
		CategoryStatus status = new CategoryStatus();
		status.setOpenYn(event.isShow);

		// Sends a click-tracking event whose JSON payload records whether the sub-tab's extra list
		// is open.
		PdsTrackerWrapper.sendUtilityClickWithString("", "300000223", status.toJsonString());
	}

	@Override
	public void onScrollUp(int scrollOffset) {
		subTabContainer.onScrollUp(scrollOffset);

        // The hide threshold is gdmcStartIndex and the show threshold is two positions lower in
        // the list, so the tab does not flicker near the boundary. With gdmcStartIndex 3 it
        // appears at offset 5 and hides below 3. When the index stays -1, scrolling up never hides
        // it at offsets of 0 or more.
        if(scrollOffset < gdmcStartIndex) {
			subTab.setVisibility(GONE);
		}
	}

	@Override
	public void onScrollDown(int scrollOffset) {
		subTabContainer.onScrollDown(scrollOffset);

		if(scrollOffset >= gdmcStartIndex + 2) {
			subTab.setVisibility(VISIBLE);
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
