/*
 * Shows paged global search results for a keyword and keeps them in a single item list. buildList
 * runs a GetGlobalSearchTask for the current page, keyword and sort through a ServiceTaskRunner.
 * When page 1 completes, the sub-header is rebuilt and the list is cleared, then either a
 * no-result message or a sort row is placed first; every page then appends its items and refreshes
 * the adapter. Refresh, sort changes and grid menu changes reset page to 1, while next increments
 * it, so page decides between replacing and appending. setKeyword supplies the keyword used by
 * both the request and getCurrentUrl.
 */
package com.ebay.kr.g9.display.global.search.layout;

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
import com.ebay.kr.g9.display.global.search.GlobalSearchListAdapter;
import com.ebay.kr.g9.display.global.search.module.GetGlobalSearchTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalSearchResultListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {

    /**
     * Number of items requested per page, passed unchanged to every GetGlobalSearchTask.
     */
    private static final int PAGE_SIZE = 99;
    private static final String LOG_TAG = "GlobalSearchResultListingLayout";

    @ViewId(value = R.id.listing_listview)
    private ListView itemListView;

    @ViewId(value = R.id.listing_share)
    private ImageButton ivBtnShare;

    @ViewId(value = R.id.sub_header_layout)
    private SubHeaderLayout subHeaderLayout;

    @ViewId(value = R.id.listing_top)
    private ImageButton ivbtnTop;

    /**
     * Page number starting at 1; a result for page 1 replaces the list, and higher pages append.
     */
    private int page = 1;
    private String keyword;
    /**
     * Index of the chosen sort. getSortTypeString maps it to the request string, and the SortInfo
     * row shows it as the current selection.
     */
    private int selectSortTypeIndex = 0;
    /**
     * Histogram value sent with every search request; nothing in this class changes it.
     */
    private String histogram = "sellerGroupSeq";

    private G9BaseListAdapter listAdapter = null;
    private ArrayList<ListItem> itemList = null;
    private EventBus eventBus = null;

    public GlobalSearchResultListingLayout(Context context) {
        super(context);
    }

    @Override
    protected void createView() {

        // The sub-header is built in code and added after the listing views, so it comes later in
        // drawing order, offset down by the main sub menu height.
        subHeaderLayout = new SubHeaderLayout(getContext());
        RelativeLayout.LayoutParams subHeaderLayoutLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.sub_wrapper_height));
        subHeaderLayoutLP.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.main_sub_menu_height);

        ListLayoutBuilder.addListingViews(this, getContext());
        this.addView(subHeaderLayout, subHeaderLayoutLP);

        // Binding runs after both views are added, so the ids of the listing views and of the
        // sub-header are present in the tree.
        ViewBinder.injectViews(this, this);
    }

    @Override
    protected void initialize() {
        super.initialize();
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
     * Created on the first call and reused, so every caller shares one adapter.
     */
    @Override
    public G9BaseListAdapter getListAdapter() {
        if(this.listAdapter == null) {
            this.listAdapter = new GlobalSearchListAdapter(getContext());
        }
        return this.listAdapter;
    }

    /**
     * The completion callback in buildList uses the itemList field directly rather than this
     * getter, so it relies on the list having been created here first.
     */
    @Override
    public ArrayList<ListItem> getListItems() {
        if(itemList == null) {
            itemList = new ArrayList<ListItem>();
        }

        return itemList;
    }

    /**
     * Each layout gets its own EventBus instance, created on first request, rather than the shared
     * default bus.
     */
    @Override
    public EventBus getDefaultEventBus() {
        if(this.eventBus == null) {
            this.eventBus = new EventBus();
        }

        return this.eventBus;
    }

    @Override
    public String getCurrentUrl() {
        String url;
        Urls urls = Urls.getInstance();
        url = urls.getHostURL()
                + "/"
                + urls.GlobalSearchUrl;

        // The keyword is appended as given; with no keyword the URL ends at GlobalSearchUrl. For
        // example, keyword "tv" gives host/GlobalSearchUrl/tv.
        if(!TextUtils.isEmpty(keyword)) {
            url += "/" + keyword;
        }

        return url;
    }

    @Override
    protected String getPageTitlePrefix() {
        // The title comes from the tag stored on the sub-header under R.id.sub_header_keyword, so
        // it is null until that tag has been set.
        String title = (String)subHeaderLayout.getTag(R.id.sub_header_keyword);
        EbayLog.d(LOG_TAG, "keyword => " + title);

        return title;
    }

    @Override
    public void buildList() {
        // A new runner is created for each call, so each page load is a separate request with its
        // own completion listener.
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetGlobalSearchTask(this.getContext(), this.page, PAGE_SIZE, histogram, keyword, getSortTypeString()));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> list, HashMap<String, Object> extraLoad) {
                // Only the first page resets the screen; later pages go straight to appending.
                if(page == 1) {
                    final Map<String, String> customTokens = new HashMap<String, String>();
                    customTokens.put("keyword", keyword);

                    SubHeaderBuilder subHeaderBuilder = new SubHeaderBuilder(getContext(), subHeaderLayout);
                    subHeaderBuilder.setSubHeader(GlobalSearchResultListingLayout.this.getCurrentUrl(), customTokens);

                    // Clearing inside the callback keeps the old results on screen until the new
                    // first page arrives.
                    itemList.clear();
                    // An empty first page shows a single NoResultMessageInfo row; otherwise a
                    // SortInfo row with the current selection heads the list. On later pages, an
                    // empty result just appends nothing.
                    if(list.size() == 0) {
                        itemList.add(new NoResultMessageInfo());

                    } else {
                        final SortInfo sortInfo = new SortInfo(0, R.array.sort, selectSortTypeIndex);
                        itemList.add(sortInfo);
                    }
                }

                // For example, a first page of 99 results gives 100 rows (the sort row plus the
                // items); a second page of 99 brings the total to 199.
                itemList.addAll(list);
                notifyDataSetChanged();

                // Selection is reset to the top only for page 1, so appending later pages does not
                // move it here.
                if(page == 1) {
                    getListView().setSelection(0);
                }
            }
        });
        taskRunner.runTask();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onRefresh() {
        // Reset before calling the base refresh, so any list build it triggers requests page 1 and
        // replaces the list.
        this.page = 1;
        super.onRefresh();
    }

    @Override
    public void next() {
        // Incremented before building, so the request asks for the following page and its items
        // are appended.
        this.page += 1;
        buildList();
    }

    public String getSortTypeString() {
        String returnStr = "g9best";

        // Indexes 0 to 3 map to the four sort strings; any other index falls back to the "g9best"
        // default set above.
        switch (selectSortTypeIndex) {
            case 0 :
                returnStr = "g9best";
                break;
            case 1 :
                returnStr = "latest";
                break;
            case 2 :
                returnStr = "nearend";
                break;
            case 3 :
                returnStr = "lowprice";
                break;
        }

        return returnStr;
    }

    /**
     * A sort change restarts from page 1, so results in the new order replace the list instead of
     * being appended to results in the old order.
     */
    public void onEvent(SpinnerChangedEvent event) {
        this.selectSortTypeIndex = event.position;
        this.page = 1;
        this.buildList();
    }

    /**
     * A grid menu change also restarts from page 1, so the list is cleared and reloaded instead of
     * appending. The sort is left unchanged.
     */
    public void onEvent(GridMenuChangedEvent event) {
        this.page = 1;
        this.buildList();
    }
}
