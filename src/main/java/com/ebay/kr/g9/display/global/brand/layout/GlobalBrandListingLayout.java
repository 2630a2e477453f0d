/*
 * Lists one brand's deals page by page, with a sort row first and a sub-header placed over the
 * list. buildList requests the current page with the selected sort. On page 1 it refreshes the
 * sub-header, clears the rows, inserts a SortInfo row and scrolls to the top; later pages are
 * appended. The page and selectSortTypeIndex fields are shared across calls. next() advances the
 * page. Refresh, a spinner change and a grid menu change all reset the page to 1 before loading,
 * so the new result replaces the old rows.
 */
package com.ebay.kr.g9.display.global.brand.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.SubHeaderBuilder;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.global.brand.GlobalBrandListAdapter;
import com.ebay.kr.g9.display.global.brand.module.GetGlobalBrandDealTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalBrandListingLayout  extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener{
    private static final String LOG_TAG = "GlobalBrandListingLayout";

    public GlobalBrandListingLayout(Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        subHeaderLayout = new SubHeaderLayout(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.sub_wrapper_height));
        // The top margin places the sub-header below the main sub-menu; it is added after the
        // listing views, so it draws above them.
        params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.main_sub_menu_height);

        ListLayoutBuilder.addListingViews(this, getContext());
        addView(subHeaderLayout, params);

        ViewBinder.bindTo(this, this);
    }


    @Override
    protected void initialize() {
        super.initialize();
    }

    /**
     * Pages count from 1; each request asks for PAGE_SIZE items of the current page.
     */
    private int page = 1;
    private int selectSortTypeIndex = 0;
    private String histogram = "catem";
    private static final int PAGE_SIZE = 99;
    private String brandNo;
    private SubHeaderLayout subHeaderLayout;
    private G9BaseListAdapter listAdapter = null;
    private ArrayList<ListItem> itemList = null;
    private EventBus eventBus = null;
    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;
    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;

    /**
     * brandNo feeds the deal request, the current URL and the sub-header options, so set it before
     * the first load.
     */
    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        return null;
    }

    @Override
    public View getShareButton() {
        return ivBtnShare;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
        // The adapter, item list and event bus below are each created on first request, and the
        // same instance is returned after that.
        if (listAdapter == null) {
            listAdapter = new GlobalBrandListAdapter(getContext());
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
        Urls urls = Urls.getInstance();
        String currentUrl = urls.getHostURL() + "/" + urls.GlobalBrandUrl;
        // With brandNo "123", the URL is host/GlobalBrandUrl/123; with no brandNo, it stops at the
        // GlobalBrandUrl segment.
        if (!TextUtils.isEmpty(brandNo)) {
            currentUrl = currentUrl + "/" + brandNo;
        }
        return currentUrl;
    }

    @Override
    protected String getPageTitlePrefix() {
        String brandName = (String) subHeaderLayout.getTag(R.id.sub_header_brandname);
        EbayLog.d(LOG_TAG, "brandName => " + brandName);
        if (!TextUtils.isEmpty(brandName)) {
            // The dot is escaped because replaceAll takes a regex, so "A.B" becomes "A_B"; a null
            // or empty name is returned unchanged.
            brandName = brandName.replaceAll("\\.", "_");
        }
        return brandName;
    }


    @Override
    public void buildList() {

        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetGlobalBrandDealTask(getContext(),page,PAGE_SIZE,histogram,brandNo,getSortTypeString()));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> extra) {
                // The page is read when the response arrives. Page 1 rebuilds the sub-header and
                // replaces all rows, with the sort row first so it shows the selected sort index.
                if(page == 1) {
                    Map<String,String> options = new HashMap<String,String>();
                    options.put("brandNo",brandNo);

                    SubHeaderBuilder builder = new SubHeaderBuilder(getContext(), subHeaderLayout);
                    builder.setSubHeader(getCurrentUrl(), options);
                    itemList.clear();
                    SortInfo sortInfo = new SortInfo(0, R.array.sort, selectSortTypeIndex);
                    itemList.add(sortInfo);
                }
                // On later pages, the new items are appended after the existing rows.
                itemList.addAll(items);
                notifyDataSetChanged();

                if(page == 1) {
                    // Only a first-page load jumps back to the top, so loading more keeps the
                    // scroll position.
                    getListView().setSelection(0);
                }
            }
        });
        taskRunner.runTask();
    }

    @Override
    public void onRefresh() {
        // The page is reset before the base refresh runs, so any reload it starts asks for page 1.
        page = 1;
        super.onRefresh();
    }

    @Override
    public void next() {
        // After page 1 has loaded, a call here requests page 2 and appends its items.
        page++;
        buildList();
    }

    /**
     * 정렬 타입 스트링 가져오는 메소드
     * @return String 값
     */
    public String getSortTypeString(){
        String s = "";
        switch (selectSortTypeIndex) {
            //G9BEST 순
            case 0 :
                s ="g9best";
                break;
            //등록 순
            case 1 :
                s = "latest";
                break;
            //마감임박 순
            case 2 :
                s = "nearend";
                break;
            //낮은 가격 순
            case 3 :
                s = "lowprice";
                break;
            default :
                s = "g9best";
                break;
        }
        return s;
    }

    /**
     * greenrobot EventBus delivers a SpinnerChangedEvent here when this object is registered on a
     * bus. The spinner position becomes the sort index, and page 1 is loaded so the newly sorted
     * rows replace the old ones.
     */
    public void onEvent(SpinnerChangedEvent event) {

        this.selectSortTypeIndex = event.position;
        page = 1;
        buildList();

    }

    /**
     * The page is reset to 1 here, so the result replaces the existing rows instead of being
     * appended to them.
     */
    public void onEvent(GridMenuChangedEvent event) {
        page = 1;
        buildList();
    }
}
