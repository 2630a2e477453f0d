/*
 * Builds the tour CPP listing screen: a swipe-refresh list whose rows come from five service tasks
 * run for one category code. buildList clears the item list, runs the tasks, and when all have
 * finished replaces the list contents with their combined results and redraws. The item list,
 * adapter and event bus are created on first request and then reused. Taps on grid menu entries
 * arrive as GridMenuChangedEvent and open a category page, or the air page for one special code.
 */
package com.ebay.kr.g9.display.tour.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.base.model.BaseModel;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.tour.TourCppListAdapter;
import com.ebay.kr.g9.display.tour.module.BrandDealSwiperSetTask;
import com.ebay.kr.g9.display.tour.module.CategoryFocusSetTask;
import com.ebay.kr.g9.display.tour.module.CategoryMenuSetTask;
import com.ebay.kr.g9.display.tour.module.G9BestSetTask;
import com.ebay.kr.g9.display.tour.module.LatestDealsSetTask;
import com.ebay.kr.g9.layout.ListingLayoutBuilder;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CPP 상품유형
 */
public class TourCppLayout extends G9SwipeRefreshListingLayoutBase {

    // DEFINE
    public final static String LCODE = "400000081";

    // UI
    @DeclareView(id = R.id.listing_listview)
    private ListView itemListView;
    @DeclareView(id = R.id.listing_top)
    private ImageButton ivbtnTop;
    @DeclareView(id = R.id.listing_share)
    private ImageButton ivBtnShare;

    // FIELD
    private G9BaseListAdapter listAdapter = null;
    private ArrayList<BaseModel> itemList = null;
    private EventBus eventBus = null;
    private boolean showNext = false;

    // CLASS
    public TourCppLayout(Context context) {
        super(context);
    }

    public TourCppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TourCppLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void createView() {
        ListingLayoutBuilder.build(this, getContext());
        DeclareViewMapper.map(this, this);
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
    public View getTopButton() { return ivbtnTop; }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public View getShareButton() {
        return ivBtnShare;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
		// Created on the first call and returned on every later call, so callers always get the
		// same adapter instance.
		if(listAdapter == null) listAdapter = new TourCppListAdapter(getContext());
		return listAdapter;
    }

    @Override
    public ArrayList<BaseModel> getListItems() {
		// buildCpp and its completion callback use the itemList field directly, so the list must
		// already exist through this getter before buildList runs.
		if(itemList == null) itemList = new ArrayList<BaseModel>();
		return itemList;
    }

    @Override
    public EventBus getDefaultEventBus() {
		// Each layout gets its own EventBus, created on the first request and reused afterwards.
		if(eventBus == null) eventBus = new EventBus();
		return eventBus;
    }

    @Override
    public String getCurrentUrl() {
    	Urls urls = Urls.getInstance();
    	return urls.getHostURL() + "/" + urls.CPPUrl + "/" + Integer.toString(3);
    }

    @Override
    public void buildList() { buildCpp(); }

    // 컨텐츠 구성하기
    private void buildCpp() {

        // All five tasks use the same category code LCODE; their models reach the list only
        // through the completion callback below, after every task is done.
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new CategoryMenuSetTask(getContext(), LCODE));
        taskRunner.addTask(new G9BestSetTask(getContext(), LCODE));
        taskRunner.addTask(new CategoryFocusSetTask(getContext(), LCODE));
        taskRunner.addTask(new LatestDealsSetTask(getContext(), LCODE));
        taskRunner.addTask(new BrandDealSwiperSetTask(getContext(), LCODE));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<BaseModel> result, HashMap<String, Object> extraDataMap) {
                // The result replaces the previous contents instead of being appended, so a
                // refresh does not duplicate rows.
                itemList.clear();
                itemList.addAll(result);
                notifyDataSetChanged();
            }
        });

        // Emptied before the tasks start, so the previous rows are already gone from the backing
        // list while the new load is running.
        itemList.clear();
        taskRunner.runTask();
    }

    public void onEvent(GridMenuChangedEvent event) {

        View v = event.view;
        int index = event.position;
        String code = event.code;
        // The tapped view is deselected first so the menu entry does not stay highlighted after
        // navigation.
        v.setSelected(false);

        Navigator navigator = Navigator.getInstance();
        Urls urls = Urls.getInstance();
        // The code "mair" goes to the air CPP page on the air host; any other code opens the
        // category page under LCODE, so code 12 gives host + category path + "/400000081/12".
        if (code.equals("mair"))
            navigator.go(urls.getAirHostURL() + urls.AirCPPUrl, this.getContext());
        else navigator.go(urls.getHostURL() + urls.G9CategoryUrl + "/" + LCODE + "/" + code, this.getContext());
    }
}
