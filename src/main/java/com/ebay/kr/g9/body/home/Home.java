/*
 * Home screen layout that loads its list in two rounds of service tasks and forwards top and
 * scroll events to a floating sub-tab bar. createView adds the listing views and binds the
 * annotated fields, then layers a popup container and the sub-tab container on top. buildList
 * first runs the home-model and deal-history tasks. When both finish, it resets the list to two
 * spacer rows, reads the themes and corner models, and starts a second runner whose tasks follow
 * the corner order. That runner's rows are appended after the spacers, and a coupon alarm close
 * event later removes the row at index 2.
 */
package com.ebay.kr.g9.body.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.home.event.CouponAlarmCloseEvent;
import com.ebay.kr.g9.body.home.task.GetCouponAlarmInfoTask;
import com.ebay.kr.g9.body.home.task.GetGoSearchBarTask;
import com.ebay.kr.g9.body.home.task.GetHomeAdTask;
import com.ebay.kr.g9.body.home.task.GetHomeBannerListTask;
import com.ebay.kr.g9.body.home.task.GetHomeBrandShopTask;
import com.ebay.kr.g9.body.home.task.GetHomeCategoryAllTask;
import com.ebay.kr.g9.body.home.task.GetHomeExhibitionTask;
import com.ebay.kr.g9.body.home.task.GetHomeManualTask;
import com.ebay.kr.g9.body.home.task.GetHomeModelTask;
import com.ebay.kr.g9.body.home.task.GetHomeRealTimeTask;
import com.ebay.kr.g9.body.home.task.GetHomeStoreTask;
import com.ebay.kr.g9.body.home.task.GetHomeThemeBannerTask;
import com.ebay.kr.g9.body.home.task.GetHomeThemeTask;
import com.ebay.kr.g9.body.home.task.GetHomeWeeklyTask;
import com.ebay.kr.g9.body.hotdeal.task.GetDealHistoryTask;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingIncludeADLayout;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <P>이베이메인			<br/>
 * HOME		<br/>
 * </P>
 *
 */
public class Home extends G9SwipeRefreshListingIncludeADLayout implements OnListTopListener, OnScrollEvent {

	@ViewId(value = R.id.listing_listview)
	private ListView itemListView;
	@ViewId(value = R.id.listing_top)
	private ImageButton btnTop;
	@ViewId(value = R.id.listing_share)
	private ImageButton btnShare;

	private final String LOG_TAG = "Home";

	private EventBus eventBus;

	private PopupViewContainer layerContainerLayout;

    private ArrayList<ListItem> itemList;
    private G9BaseListAdapter listAdapter;
    /**
     * Filled from the first round's loaded data before buildHomeList passes it to the hot deal
     * tasks.
     */
    private String themes;

    /**
     * Both counts are used only when no corner models arrive, as the item counts of the fallback
     * hot deal and weekly best tasks.
     */
    private int TODAY_HOTDEAL_ITEM_COUNT = 10;
    private int G9BEST_ITEM_COUNT = 10;

	private SubTabContainer subTabContainer;

	/**
	 * <p>생성자.</p>
	 */
	public Home(Context context) {
		super(context);
	}

	@Override
	public int getPageType() {
		return 10;
	}

	/**
	 * <p>상품정보에 대한 뷰를 구성한다.</p>
	 */
	@Override
	protected void createView() {
		// The listing views must exist before injectViews binds the ViewId fields; the popup and
		// sub-tab containers are added afterwards and so are drawn above them.
		ListLayoutBuilder.addListingViews(this, getContext());

		ViewBinder.injectViews(this,this);

		layerContainerLayout = new PopupViewContainer(getContext());
		addView(layerContainerLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		subTabContainer = new SubTabContainer(getContext());
		// Offsets the sub-tab bar by the main header and main tab heights in pixels, placing it
		// below both.
		subTabContainer.setDefaultTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) + getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height));
		addView(subTabContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 목록을 구성한다.
	 */
	@Override
	public void buildList() {
		final ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetHomeModelTask(getContext()));
        taskRunner.addTask(new GetDealHistoryTask(getContext()));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<ListItem> resultList, HashMap<String, Object> loadData) {
                // Clearing waits until the first round completes, so the old rows stay visible
                // during a reload.
                clearItemList();

                // themes must be set before buildHomeList runs because the hot deal tasks receive
                // it; HOME_LISTS is cast straight to an array of corner models.
                themes = (String)loadData.get("themes");
                HomeModel[] homeModel = (HomeModel[])loadData.get("HOME_LISTS");
	            buildHomeList(homeModel);

                // Only the spacer rows are shown until the second round appends its results.
                notifyDataSetChanged();
            }
        });
        taskRunner.runTask();
	}

	private void buildHomeList(HomeModel[] homeModel) {
        SharedPreferenceHelper preferenceHelper = new SharedPreferenceHelper(getContext());
        // Both values come from stored meta info; todayDisplayTime is passed to every hot deal
        // task.
        String todayThemeNo = preferenceHelper.getMetaInfoString("TodayThemeNo");
        String todayDisplayTime = preferenceHelper.getMetaInfoString("TodayDisplayDateTime");

        final ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        // Queued first, right behind the spacers from clearItemList; onEvent removes index 2 on
        // that basis.
        taskRunner.addTask(new GetCouponAlarmInfoTask(getContext()));

        // With no corner models, one hot deal task and one weekly best task stand in, each asking
        // for ten items.
        if (homeModel.length == 0) {
            taskRunner.addTask(new GetHomeThemeTask(getContext(), themes, todayDisplayTime, TODAY_HOTDEAL_ITEM_COUNT));
            taskRunner.addTask(new GetHomeWeeklyTask(getContext(), 1, G9BEST_ITEM_COUNT));
        } else {
            for (int i = 0; i<homeModel.length; ++i) {
                HomeModel model = homeModel[i];
                // The top ad is queued before the third corner's task, so with five corners it
                // sits between the second and third; with fewer than three corners no top ad is
                // queued.
                if (i == 2){
                    taskRunner.addTask(new GetHomeAdTask(getContext(),"m_hometop"));
                }

                // A type of -1 matches no branch, so an unknown corner adds no task but still
                // counts toward the index used for the top ad.
                int type = getHomeItemType(model);
                if (type == HomeItemType.TODAY_HOTDEAL) {
                    taskRunner.addTask(new GetHomeThemeTask(getContext(), themes, todayDisplayTime, model));
                } else if (type == HomeItemType.WEEKLY_BEST) {
                    taskRunner.addTask(new GetHomeWeeklyTask(getContext(), 1, model));
                } else if (type == HomeItemType.REALTIME_BEST) {
                    taskRunner.addTask(new GetHomeRealTimeTask(getContext(), 1, model));
                } else if (type == HomeItemType.EXHIBITION) {
                    taskRunner.addTask(new GetHomeExhibitionTask(getContext(), model));
                } else if (type == HomeItemType.BRANDSHOP) {
                    taskRunner.addTask(new GetHomeBrandShopTask(getContext(), model));
                } else if (type == HomeItemType.MANUAL) {
                    taskRunner.addTask(new GetHomeManualTask(getContext(), model));
                } else if (type == HomeItemType.OFFICIAL_STORE) {
                    taskRunner.addTask(new GetHomeStoreTask(getContext(), model));
                } else if (type == HomeItemType.MULTI_BANNER) {
                    taskRunner.addTask(new GetHomeBannerListTask(getContext(), model));
                }
            }
        }
        // These four tasks always close the list, after every corner task.
        taskRunner.addTask(new GetHomeAdTask(getContext(), "m_homebottom"));
        taskRunner.addTask(new GetHomeThemeBannerTask(getContext()));
        taskRunner.addTask(new GetHomeCategoryAllTask(getContext()));
        taskRunner.addTask(new GetGoSearchBarTask(getContext()));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> resultList, HashMap<String, Object> loadData) {
                // Appended after the two spacer rows added by clearItemList in the first round.
                itemList.addAll(resultList);
                notifyDataSetChanged();
            }
        });
        taskRunner.runTask();
    }

	/**
	 * 모든 데이터를 초기화 한다.
	 */
    protected void clearItemList(){
        itemList.clear();

        //여백
        int margin = (int)((getResources().getDimension(R.dimen.main_header_height) + getResources().getDimension(R.dimen.main_tab_height))/getResources().getDisplayMetrics().density);
        // The margin is the header plus tab height converted from pixels by dividing by density
        // and truncating; e.g. 200 px at density 2.0 gives 100.
        itemList.add(new BlankInfo(margin));
        // The second, fixed spacer; together the two spacer rows put the first result at index 2.
        itemList.add(new BlankInfo(20));
    }

    private int getHomeItemType(HomeModel item) {
        // Two-level mapping: CornerType picks the family, then CornerExposeType or CornerSetupType
        // picks the kind. For example, 'B' with setup 'D' gives OFFICIAL_STORE, 'A' with expose
        // 'D' returns -1, and 'C' needs no second code.
        switch (item.CornerType) {
            case 'A' :
                switch (item.CornerExposeType) {
                    case 'A' :
                        return HomeItemType.TODAY_HOTDEAL;
                    case 'B' :
                        return HomeItemType.WEEKLY_BEST;
                    case 'C' :
                        return HomeItemType.REALTIME_BEST;
                    default:
                        break;
                }
                break;
            case 'B' :
                switch (item.CornerSetupType) {
                    case 'A' :
                        return HomeItemType.EXHIBITION;
                    case 'B' :
                        return HomeItemType.BRANDSHOP;
                    case 'C' :
                        return HomeItemType.MANUAL;
                    case 'D' :
                        return HomeItemType.OFFICIAL_STORE;
                    default:
                        break;
                }
                break;
            case 'C' :
                return HomeItemType.MULTI_BANNER;
            default:
                break;
        }
        return -1;
    }

    @Override
	public ArrayList<ListItem> getListItems() {
		// Created on first call; clearItemList and onEvent use the field directly and rely on this
		// having run.
		if (itemList == null) {
			itemList = new ArrayList<ListItem>();
		}
		return itemList;
	}

	@Override
	public G9BaseListAdapter getListAdapter() {
		if (listAdapter == null) {
			listAdapter = new HomeListAdapter(getContext());
		}
		return listAdapter;
	}

	@Override
	public ListView getListView() {
		return itemListView;
	}

	/**
	 * <p>이벤트버스 객체를 리턴한다.</p>
	 */
	@Override
	public EventBus getDefaultEventBus() {
		// A private bus for this layout, created on first call, rather than the library's shared
		// default instance.
		if (eventBus == null) {
			eventBus = new EventBus();
		}
		return eventBus;
	}

	@Override
	public String getCurrentUrl() {
		return Urls.getInstance().getHomeUrl();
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

	public void onEvent(CouponAlarmCloseEvent event){
		// Removes index 2, the slot after the two spacers where the coupon alarm row is expected,
		// without checking the row's type.
		itemList.remove(2);
		notifyDataSetChanged();
	}

	@Override
	public void onTop() {
		// The top and scroll callbacks all forward to the sub-tab container, which exists only
		// after createView has run.
		subTabContainer.onTop();
	}

	@Override
	public void outTop() {
		subTabContainer.outTop();
	}

	@Override
	public void onScrollUp(int scrollPosition) {
		subTabContainer.onScrollUp(scrollPosition);
	}

	@Override
	public void onScrollDown(int scrollPosition) {
		subTabContainer.onScrollDown(scrollPosition);
	}
}
