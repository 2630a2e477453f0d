/*
 * Base for listing screens built around a pull-to-refresh list. It wires scrolling, refresh, back,
 * share and scroll-to-top actions, and binds adapter and data each time it is attached.
 * Construction installs one scroll listener that feeds the default listener first and then an
 * optional custom one. Each attach registers with the event bus, builds the header and, once, the
 * footer, sets the adapter with the subclass's items, calls buildList, links paging when
 * supported, and requests share info. Subclasses call notifyDataSetChanged once data arrives,
 * which stops the refresh spinner and hides the loading view.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.ShareHelper;
import com.ebay.kr.g9.common.Helper.SharePageHelper;
import com.ebay.kr.g9.data.gsocial.GetShortUrlResultModel;
import com.ebay.kr.g9.layout.LoadingLayout;
import com.ebay.kr.g9.module.app.GetSearchRedirectionModule;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 스와이프가 된 리스트를 포함하는 기본 화면
 */
public abstract class G9SwipeRefreshListingLayoutBase extends G9ListingLayoutBase implements SwipeRefreshLayout.OnRefreshListener {
    private static final String LOG_TAG = "G9SwipeRefreshListingLayoutBase";

    /**
     * Optional listener set by subclasses; it receives every scroll callback after the default
     * listener has handled it.
     */
    private AbsListView.OnScrollListener onCustomListingScrollListener = null;
    private OnListingScrollListener onDefaultListingScrollListener;
    /**
     * Keeps the footer from being added again when the view is detached and re-attached.
     */
    private boolean listFooterBuilt;

    public G9SwipeRefreshListingLayoutBase(Context context) {
        super(context);
        initialize();
    }

    public G9SwipeRefreshListingLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public G9SwipeRefreshListingLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public G9SwipeRefreshListingLayoutBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    protected String getPageTitlePrefix() {
        return "";
    }

    public String getPageTitle() {
        // Empty until share info has been fetched; after that the subclass prefix is put before
        // the base title.
        return pageShareInfo == null ? "" : getPageTitlePrefix() + pageShareInfo.baseTitle;
    }

    public abstract ListView getListView();

    public abstract G9BaseListAdapter getListAdapter();

    public abstract void buildList();

    public abstract ArrayList<ListItem> getListItems();

    protected void setOnListingScrollListener(AbsListView.OnScrollListener onListingScrollListener) {
        this.onCustomListingScrollListener = onListingScrollListener;
    }

    /**
     * Runs from every constructor, before any subclass constructor body or field initialiser has
     * run, so the abstract getters called here see the subclass in that state.
     */
    protected void initialize() {
        ListView listView = getListView();
        final View btnTopScroll = getTopButton();
        final View btnShare = getShareButton();
        // The back button and adapter return values are not used here.
        getBackButton();
        getListAdapter();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        onDefaultListingScrollListener = new OnListingScrollListener(getContext(), btnTopScroll, btnShare);

        // 기본 리스너
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    onDefaultListingScrollListener.onScrollStateChanged(view, scrollState);
                    if (onCustomListingScrollListener != null) {
                        onCustomListingScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onDefaultListingScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    if (onCustomListingScrollListener != null) {
                        onCustomListingScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // 프로그래스 바인딩
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // loadingLayout is used without a null check, so the layout must contain
        // R.id.loading_layout.
        loadingLayout.start();
    }

    protected void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        // Share info is requested again so the new title is used for sharing.
        initBasicPageTitle();
    }

    @Override
    protected void initBasicPageTitle() {
        // 페이지 정보를 얻어야 공유할 수 있음
        final View btnShare = getShareButton();

        String currentUrl = getCurrentUrl();

        SharePageHelper sharePageHelper = new SharePageHelper(getContext(), shareTitle, shareShortUrl);
        sharePageHelper.getShareInfo(currentUrl, sharePageHelper.new OnSharePageListener() {
            @Override
            public void after(SharePageHelper.SharePageInfo sharePageInfo) {
                // A null result means share info could not be obtained; pageShareInfo then keeps
                // its earlier value while the button is hidden.
                if (sharePageInfo != null) {
                    pageShareInfo = sharePageInfo;

                    // 페이지 정보를 얻으면 버튼을 노출 시킴
                    if (btnShare != null) {
                        btnShare.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 실패한 경우는 버튼을 감춤
                    if (btnShare != null) {
                        btnShare.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 이벤트 버스의 타겟이 될 객체를 설정한다.
        if (getDefaultEventBus() != null) {
            // Paired with unregister in onDetachedFromWindow, so each attach registers once.
            getDefaultEventBus().register(this);
        }

        // 리스트 아이템 데이터를 바인딩한다.
        getListItems();

        // 리스트 내용을 구성하기 위해 Adapter를 가지고 온다.
        G9BaseListAdapter adapter = getListAdapter();

        // 리스트 뷰를 가지고 온다.
        ListView listView = getListView();

        // Header View와 FooterView는 먼저 등록을 완료한다.
        buildListHeader();
        // On older Android, addFooterView must run before setAdapter or the ListView throws, so
        // the header and footer are built before line 299. The footer is added on the first attach only.
        if (!listFooterBuilt) {
            buildListFooter();
            listFooterBuilt = true;
        }

        if (listView != null) {
            // setAdapter runs on every attach, so the list is re-bound to the adapter each time.
            listView.setAdapter(adapter);
            // 패딩 영역에도 리스트 항목이 그려지도록 한다.
            listView.setClipToPadding(false);
        }

        // 리스트 Adapter에도 아이템 구성을 위한 데이터를 설정한다.
        if (adapter != null) {
            // getListItems is called a second time here; the value from the earlier call above is
            // discarded.
            adapter.setDataList(getListItems());

            // 아이템 이벤트 버스의 타겟이 될 객체를 설정한다.
            adapter.setEventBus(getDefaultEventBus());
        }

        // 리스트 구성 조건들을 초기화 하고
        // 리스트를 구성하는 기본 정보들을 재구성한다.
        buildList();

        // Paging works only when the adapter extends G9MoreListingAdapter and this layout
        // implements OnMoreListingListener; otherwise the adapter never requests another page.
        if (adapter != null && adapter instanceof G9MoreListingAdapter) {
            if (this instanceof OnMoreListingListener) {
                ((G9MoreListingAdapter) adapter).setMoreListingListener((OnMoreListingListener) this);
            }
        }

        // 공유하기 정보 갱신
        initBasicPageTitle();
    }

    protected void notifyDataSetChanged() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        ListView listView = getListView();
        G9BaseListAdapter adapter = getListAdapter();

        // An empty adapter is given the current items and set on the list again. A non-empty one
        // just redraws, which for G9MoreListingAdapter also resets lastItemCount so paging can
        // fire again.
        if (adapter.getCount() == 0) {
            // Unlike onAttachedToWindow, this path does not check that the list view and adapter
            // are non-null.
            adapter.setDataList(getListItems());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (loadingLayout != null) {
            loadingLayout.stopAndHide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 이벤트 버스의 타겟을 없애준다.
        if (getDefaultEventBus() != null) {
            getDefaultEventBus().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // 리스트 최상단으로 이동
        onMoveTop();
        // A refresh scrolls to the top, has the subclass rebuild the list, then asks the injected
        // redirection module to reload.
        buildList();

        // getContext() must be a BaseActivity here, or the cast throws ClassCastException.
        GetSearchRedirectionModule searchRedirectionModule = ((BaseActivity) getContext()).getInjector().getInstance(GetSearchRedirectionModule.class);
        if (searchRedirectionModule != null) {
            searchRedirectionModule.GetSearchRedirection();
        }
    }

    @Override
    public void onBack() {
        ((BaseActivity) getContext()).onBackPressed();
    }

    protected void buildListHeader() {
        // 현재 패턴에서는 리스트 상단을 구성할 항목이 없음.
    }

    protected void buildListFooter() {
        ListView list = getListView();
        // Runs once per layout because of listFooterBuilt, and needs getListView() to be non-null.
        list.addFooterView(new FooterLayout(getContext()));
    }

    @Override
    public void onShare() {
        // Share does nothing until share info has loaded.
        if (pageShareInfo != null) {
            // 로그 전송 - 유틸 버튼
            PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000108", "utility", (JSONObject) null);
            String subject = getPageTitle();
            // A fetched short URL is not stored in pageShareInfo, so every share repeats the
            // request. On error the page's web URL is shared instead.
            if (TextUtils.isEmpty(pageShareInfo.shortUrl)) {
                new ServiceApi(getContext()).getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                    @Override
                    public void onError(int i, String s) {
                        EbayLog.e(LOG_TAG, "errorCode => " + i + ", message => " + s);
                        new ShareHelper(getContext()).showShareDialog("", subject + "\n" + pageShareInfo.webUrl);
                    }

                    @Override
                    public void onComplete(Object o) {
                        GetShortUrlResultModel result = (GetShortUrlResultModel) o;
                        // A null result shows no dialog at all.
                        if (result != null) {
                            EbayLog.d(LOG_TAG, "model.RawUrl => " + result.RawUrl + ", model.ShortUrl => " + result.ShortUrl);
                            String body = subject + "\n" + result.ShortUrl;
                            new ShareHelper(getContext()).showShareDialog("", body);
                        }
                    }
                });
            } else {
                String body = subject + "\n" + pageShareInfo.shortUrl;
                new ShareHelper(getContext()).showShareDialog("", body);
            }
        }
    }

    @Override
    public void onMoveTop() {
        ListView listView = getListView();
        // The top and share button return values are not used here.
        getTopButton();
        getShareButton();

        if (listView != null) {
            // The click is logged only when a list view exists.
            PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000109", "utility", (JSONObject) null);
            listView.smoothScrollToPosition(0);
        }
    }
}
