/*
 * Builds an abstract pull-to-refresh list screen: subclasses supply the RecyclerView, adapter,
 * data items and list building, and this base wires scrolling, refresh, share, top and back
 * actions around them. Every constructor creates the header and footer lists and then runs
 * initialize, which builds three grid layout managers whose span lookups read those lists,
 * attaches scroll and refresh listeners and starts the loading view. On attach the footer is
 * rebuilt, the adapter receives the header, data and footer lists, buildList runs and share info
 * is resolved. Subclasses call notifyDataSetChanged when data arrives, which ends the refresh
 * spinner and hides the loading view.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.body.BaseGridLayoutManager;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.G9MoreRecyclerViewAdapter;
import com.ebay.kr.g9.common.Helper.ShareHelper;
import com.ebay.kr.g9.common.Helper.SharePageHelper;
import com.ebay.kr.g9.data.gsocial.GetShortUrlResultModel;
import com.ebay.kr.g9.layout.LoadingLayout;
import com.ebay.kr.g9.models.common.FooterModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.srp.NoSearchResultMessageInfo;
import com.ebay.kr.g9.module.app.GetSearchRedirectionModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public abstract class G9SwipeRefreshRecyclerViewLayoutBase extends G9ListingLayoutBase
        implements SwipeRefreshLayout.OnRefreshListener {
    private static final String LOG_TAG = "G9SwipeRefreshRecyclerViewLayoutBase";

    /**
     * Filled by initialize in a fixed order: index 0 is the two-span grid, 1 the single-span grid
     * and 2 the three-span grid.
     */
    protected ArrayList<RecyclerView.LayoutManager> layoutManagers;

    protected ArrayList<ListItem> headerModelList;
    /**
     * Cleared and refilled through buildListFooter on each attach; together with headerModelList
     * and the items, its size fixes which position the span lookups treat as the last, full-width
     * row.
     */
    protected ArrayList<ListItem> footerModelList;

    private RecyclerView.OnScrollListener onDefaultRecyclerViewScrollListener;
    /**
     * Read only inside initialize, so a listener passed to setOnRecyclerViewScrollListener after
     * construction is stored but never added to the RecyclerView.
     */
    private RecyclerView.OnScrollListener onCustomRecyclerViewScrollListener;

    public G9SwipeRefreshRecyclerViewLayoutBase(Context context) {
        super(context);
        headerModelList = new ArrayList<>();
        footerModelList = new ArrayList<>();

        // The lists are created before initialize because the span lookups it installs read them;
        // initialize also calls the abstract getters while the object is still being constructed.
        initialize();
    }
    public G9SwipeRefreshRecyclerViewLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerModelList = new ArrayList<>();
        footerModelList = new ArrayList<>();

        initialize();
    }
    public G9SwipeRefreshRecyclerViewLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerModelList = new ArrayList<>();
        footerModelList = new ArrayList<>();

        initialize();
    }
    public G9SwipeRefreshRecyclerViewLayoutBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        headerModelList = new ArrayList<>();
        footerModelList = new ArrayList<>();

        initialize();
    }

    public abstract ArrayList<Integer> getSpanIndexList();
    public abstract void buildList();

    public abstract RecyclerView getRecyclerView();
    public abstract G9BaseRecyclerViewAdapter getRecyclerViewAdapter();
    public abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager(int columnCount);
    public abstract int getRecyclerViewDataStartPosition();
    public abstract List<ListItem> getListItems();

    protected void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener l) {
        onCustomRecyclerViewScrollListener = l;
    }
    protected void initialize() {
        RecyclerView recyclerView = getRecyclerView();
        // Return values are discarded; these getters are only run once before the layout setup
        // below.
        getRecyclerViewAdapter();
        getTopButton();
        getShareButton();
        getBackButton();
        layoutManagers = new ArrayList<>();

        // Headers, the no-result message, the last footer row and span-index positions take the full width
        BaseGridLayoutManager layoutManager;
        layoutManager = new BaseGridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions before the data start take both spans, and a NoResultMessageInfo or
                // NoSearchResultMessageInfo anywhere in the items extends that prefix by one.
                // Example: 1 header, data start 0, no message item, 10 items and 1 footer give
                // positions 0 and 11 (1+10+1-1) two spans each, and positions 1 to 10 one span
                // unless listed by getSpanIndexList. size stays 0, so any row that is not wide
                // gets exactly one span.
                int offest = 0;
                int size = 0;
                for (ListItem basicAdapterModelBase : getListItems()) {
                    if (basicAdapterModelBase instanceof NoResultMessageInfo
                            || basicAdapterModelBase instanceof NoSearchResultMessageInfo) {
                        offest = 1;
                        break;
                    }
                }
                if (position < offest + headerModelList.size() + getRecyclerViewDataStartPosition()
                        || position == headerModelList.size() + getListItems().size() + footerModelList.size() - 1) {
                    return 2;
                }
                return (getSpanIndexList().contains(position)) ? 2 : size + 1;
            }
        });
        BaseGridLayoutManager lazyLayoutManager = new BaseGridLayoutManager(getContext(), 1);
        BaseGridLayoutManager linearLayoutManager = new BaseGridLayoutManager(getContext(), 3);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Same rules as the two-span lookup but with three spans: wide rows return 3 and
                // all others 1, so three items share a row.
                int offest = 0;
                int size = 0;
                for (ListItem basicAdapterModelBase : getListItems()) {
                    if (basicAdapterModelBase instanceof NoResultMessageInfo
                            || basicAdapterModelBase instanceof NoSearchResultMessageInfo) {
                        offest = 1;
                        break;
                    }
                }
                if (position < offest + headerModelList.size() + getRecyclerViewDataStartPosition()
                        || position == headerModelList.size() + getListItems().size() + footerModelList.size() - 1) {
                    return 3;
                }
                return (getSpanIndexList().contains(position)) ? 3 : size + 1;
            }
        });
        layoutManagers.add(layoutManager);
        layoutManagers.add(lazyLayoutManager);
        layoutManagers.add(linearLayoutManager);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        // When a RecyclerView exists the default listener is added first and the custom one, if
        // already set, after it.
        onDefaultRecyclerViewScrollListener = new OnRecyclerViewScrollChangeListener(getContext());

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onDefaultRecyclerViewScrollListener);

            if (onCustomRecyclerViewScrollListener != null)
                recyclerView.addOnScrollListener(onCustomRecyclerViewScrollListener);
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        loadingLayout = (LoadingLayout)findViewById(R.id.loading_layout);
        // Started here; within this class only hideLoadingLayout stops it, reached through
        // notifyDataSetChanged.
        loadingLayout.start();
    }

    protected void setShareInfo(String shareTitle, String shareShortUrl) {
        setShareInfo(shareTitle, shareShortUrl, "");
    }
    protected void setShareInfo(final String shareTitle, final String shareShortUrl, final String shareWebUrl) {
        this.shareTitle = shareTitle;
        this.shareShortUrl = shareShortUrl;
        this.shareWebUrl = shareWebUrl;
        // The fields are stored first because initBasicPageTitle passes them to SharePageHelper to
        // resolve share info again.
        initBasicPageTitle();
    }
    @Override
    protected void initBasicPageTitle() {
        // Share info for the current URL arrives through a callback: a non-null result is kept in
        // pageShareInfo and shows the share button, while null hides the button and leaves any
        // earlier pageShareInfo in place.
        final View btnShare = getShareButton();

        String currentUrl = getCurrentUrl();
        SharePageHelper sharePageInfoClass = new SharePageHelper(this.getContext(), this.shareTitle, this.shareShortUrl, this.shareWebUrl);
        sharePageInfoClass.getShareInfo(currentUrl, Objects.requireNonNull(sharePageInfoClass).new OnSharePageListener() {
            @Override
            public void after(SharePageHelper.SharePageInfo pageInfo) {
                if (pageInfo != null) {
                    pageShareInfo = pageInfo;

                    if (btnShare != null)
                        btnShare.setVisibility(View.VISIBLE);
                }
                else {
                    if (btnShare != null)
                        btnShare.setVisibility(View.GONE);
                }
            }
        });
    }

    protected String getPageTitlePrefix(){
        return "";
    }

    public String getPageTitle(){
        // Empty until share info has been resolved; otherwise the subclass prefix, empty by
        // default, is placed directly before baseTitle with no separator.
        return pageShareInfo == null ? "" : getPageTitlePrefix() +pageShareInfo.baseTitle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getDefaultEventBus() != null)
            getDefaultEventBus().register(this);

        getListItems();

        G9BaseRecyclerViewAdapter adapter = getRecyclerViewAdapter();
        RecyclerView recyclerView = getRecyclerView();

        // Clearing before buildListFooter keeps repeated attaches from stacking a second
        // FooterModel.
        footerModelList.clear();
        buildListFooter();

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setClipToPadding(false);
            recyclerView.setLayoutManager(getRecyclerViewLayoutManager(0));
        }
        if (adapter != null) {
            adapter.setHeaderDataList(headerModelList);
            adapter.setDataList(getListItems());
            adapter.setFooterDataList(footerModelList);
            adapter.setEventBus(getDefaultEventBus());
        }

        buildList();

        // The listener is wired only when the adapter is a G9MoreRecyclerViewAdapter and this
        // subclass implements OnMoreListingListener; in every other case nothing is set.
        if (adapter != null
                && adapter instanceof G9MoreRecyclerViewAdapter
                && this instanceof OnMoreListingListener)
            ((G9MoreRecyclerViewAdapter)adapter).setMoreListingListener((OnMoreListingListener)this);

        initBasicPageTitle();
    }

    protected void buildListFooter() {
        addFooterModel(new FooterModel());
    }

    protected void addHeaderModel(ListItem listModel) {
        headerModelList.add(listModel);
    }

    protected void addFooterModel(ListItem listModel) {
        footerModelList.add(listModel);
    }

    /**
     * Called once new data is ready: the refresh spinner stops, then an adapter reporting zero
     * items is given the header, data and footer lists again and reattached, while a non-empty
     * adapter is only told to redraw. Example: a first load into an empty adapter takes the first
     * branch, a refresh of a filled list the second.
     */
    protected void notifyDataSetChanged() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        RecyclerView recyclerView = getRecyclerView();
        G9BaseRecyclerViewAdapter adapter = getRecyclerViewAdapter();

        if (adapter.getItemCount() == 0) {
            adapter.setHeaderDataList(headerModelList);
            adapter.setDataList(getListItems());
            adapter.setFooterDataList(footerModelList);
            recyclerView.setAdapter(adapter);
        }
        else
            adapter.notifyDataSetChanged();

        hideLoadingLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (getDefaultEventBus() != null)
            getDefaultEventBus().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top and rebuilds the list; the context must be a BaseActivity because the
        // redirection module is fetched from its injector, and a null module skips the redirection
        // request.
        onMoveTop();
        buildList();

        GetSearchRedirectionModule getSearchRedirectionModule = ((BaseActivity)getContext()).getInjector().getInstance(GetSearchRedirectionModule.class);

        if(getSearchRedirectionModule!=null){
            getSearchRedirectionModule.GetSearchRedirection();
        }
    }

    @Override
    public void onShare() {
        // Does nothing until share info has been resolved. With a stored short URL the dialog
        // opens at once; otherwise a short URL is requested first, the long web URL is shared if
        // that request fails, and nothing is shown if it completes with a null model. The message
        // is the page title, a newline and the URL in each case.
        if (pageShareInfo != null) {
            PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000108", "utility", (JSONObject) null);

            final String title = getPageTitle();

            if (TextUtils.isEmpty(pageShareInfo.shortUrl)) {
                ServiceApi api = new ServiceApi(getContext());

                api.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        EbayLog.e(LOG_TAG, "errorCode => " + errorCode + ", message => " + errorMsg);
                        String message = title + "\n" + pageShareInfo.webUrl;
                        ShareHelper shareHelper = new ShareHelper(getContext());
                        shareHelper.showShareDialog("", message);
                    }

                    @Override
                    public void onComplete(Object results) {
                        GetShortUrlResultModel model = (GetShortUrlResultModel) results;
                        if (model != null) {
                            EbayLog.d(LOG_TAG, "model.RawUrl => " + model.RawUrl + ", model.ShortUrl => " + model.ShortUrl);
                            String message = title + "\n" + model.ShortUrl;
                            ShareHelper shareHelper = new ShareHelper(getContext());
                            shareHelper.showShareDialog("", message);
                        }
                    }
                });
            } else {
                String message = title + "\n" + pageShareInfo.shortUrl;
                ShareHelper shareHelper = new ShareHelper(getContext());
                shareHelper.showShareDialog("", message);
            }
        }
    }

    @Override
    public void onMoveTop() {
        RecyclerView recyclerView = getRecyclerView();
        View topBtn = getTopButton();
        View shareBtn = getShareButton();

        // Logging, scrolling and hiding the top and share buttons all happen only when a
        // RecyclerView exists.
        if (recyclerView != null) {

            String currentUrl = getCurrentUrl();
            PdsTrackerWrapper.sendPdsTrackerLog(currentUrl, "click", "300000109", "utility", (JSONObject) null);
            recyclerView.smoothScrollToPosition(0);

            if (topBtn != null)
                topBtn.setVisibility(View.GONE);
            if (shareBtn != null)
                shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBack() {
        // The context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity)getContext();
        activity.onBackPressed();
    }

    protected void hideLoadingLayout() {
        if (loadingLayout != null)
            loadingLayout.stopAndHide();
    }
}
