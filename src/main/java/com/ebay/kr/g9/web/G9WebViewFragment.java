/*
 * Hosts a WebViewEx inside a pull-to-refresh layout, configures the web view, and toggles
 * registered header views as the page scrolls. onCreateView inflates the layout, wires the refresh
 * listener, runs initializeWebView, and then takes the home URL and the activity's injector. Views
 * added through setViewScrollState are shown or hidden by the scroll listener, depending on
 * whether the page is near its top. A pull to refresh reloads the page. When the URL matches the
 * mall, global or today sections, it also runs the matching tab modules together and posts a
 * RefreshPagerTabEvent once all of them finish.
 */
package com.ebay.kr.g9.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ebay.kr.base.ui.CommonWebFragment;
import com.ebay.kr.base.ui.web.CommonWebChromeClient;
import com.ebay.kr.base.ui.web.CommonWebViewClient;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9AppContext;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.OnRefreshNotifyFinishedListener;
import com.ebay.kr.g9.event.RefreshPagerTabEvent;
import com.ebay.kr.g9.module.OnAllSynchronizedModuleCompletedListener;
import com.ebay.kr.g9.module.SynchronizedModuleRunner;
import com.ebay.kr.g9.module.app.GetSearchRedirectionModule;
import com.ebay.kr.g9.module.app.intro.GetGlobalSpecialTabModule;
import com.ebay.kr.g9.module.app.intro.GetMallSpecialTabModule;
import com.ebay.kr.g9.module.app.intro.GetTodaySubMenuListModule;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.widget.WebViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * WebView프레임이 있는 Fragment(webview_fragment.xml)
 */
@Deprecated
public class G9WebViewFragment extends CommonWebFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 로그 태그명
     */
    public static final String LOG_TAG = "G9WebViewFragment";
    /**
     * Injecotor instance
     */
    private Injector injector;
    /**
     * SwipeRefreshLayout을 설정한다.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Web로딩 progress bar
     */
    private ProgressBar progressBar;
    /**
     * 스크롤 화면을 Top으로 가져왔을때 표시되어야될 View들
     */
    private ArrayList<WebViewScrollState> scrollTopViewList = new ArrayList<>();
    /**
     * 이전 스크롤 Y값
     */
    private int prevScrollY = 0;
    /**
     * 배너를 감추고 보여줄 WebView스크롤 변화 리스너
     */
    private WebViewEx.OnScrollChangedListener webViewScrollChangedListener = new WebViewEx.OnScrollChangedListener() {
        // Scroll offset in pixels below which the page counts as being at the top.
        private final int OFFSET = 100;

        // With t = 50, views in state 1 are made visible and views in state 2 are hidden; with t =
        // 300 it is the reverse. Visibility is set again on every scroll event, even when t has
        // not crossed OFFSET.
        @Override
        public void onScrollChanged(int l, int t) {
            Context instance = injector.getInstance(Context.class);
            ArrayList<WebViewScrollState> scrollViewStateList = new ArrayList<>();

            // viewState 1: 최상단에서 보임, 2: 최상단에서 감춤
            if (t < OFFSET) {
                // Near the top, the registered states are copied into a local list and applied in
                // the loop below. Views with any viewState other than 1 or 2 are left untouched in
                // both branches.
                scrollViewStateList.addAll(scrollTopViewList);
            }else{
                for (WebViewScrollState state : scrollTopViewList) {
                    if (state.viewState == 1) {
                        state.view.setVisibility(View.GONE);
                    }else if (state.viewState == 2) {
                        state.view.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (scrollViewStateList != null) {
                for (WebViewScrollState state : scrollViewStateList) {
                    if (state.viewState == 1) {
                        state.view.setVisibility(View.VISIBLE);
                    }else if (state.viewState == 2) {
                        state.view.setVisibility(View.GONE);
                    }
                }
            }
            prevScrollY = t;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container applies the layout root's layout params.
        View v = inflater.inflate(R.layout.webview_fragment, null);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        mWebView = (WebViewEx) v.findViewById(R.id.webview);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs after mWebView is assigned, because initializeWebView configures it, and before
        // mHomeURL is read from the arguments.
        initializeWebView();

        // "WEB_URL" 로 부터 전달되어 오는 url데이터를 설정한다.
        if (getArguments() != null) {
            // A bundle without a "WEB_URL" key sets mHomeURL to null.
            mHomeURL = getArguments().getString("WEB_URL");
        }
        // The host activity must be a BaseActivity or this cast throws. onRefresh and the scroll
        // listener both read the injector stored here.
        injector = ((BaseActivity)getActivity()).getInjector();

        return v;
    }

    /**
     * SwipeRefreshLayout을 반환한다.
     * @return SwipeRefreshLayout
     */
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Linear interpolation: start 0, end 200 and time 0.25 give 50.
     */
    private float getInterpolatedValue(int start, int end, float interpolatedTime) {
        return (start + (end - start) * interpolatedTime);
    }


    /**
     * WebView를 초기화한다.
     */
    @Override
    protected void initializeWebView() {
        EbayLog.d(LOG_TAG, "initializeWebView start");
        // The base class setup runs first; the settings below are applied after it.
        super.initializeWebView();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hardware layers exist only from Honeycomb on, hence the version check.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        mWebView.getSettings();

        // api 19에서 remote debugging을 가능하도록 설정한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            // Enabled only when the app is built debuggable, so release builds do not turn it on
            // here.
            mWebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed content runs in compatibility mode and this web view
            // accepts third-party cookies.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        // 디바이스 해상도에 맞게 스케일 조정
        mWebView.setInitialScale(1);
        // User Agent를 설정한다.
        mWebView.getSettings().setUserAgentString(getUserAgent());
        // localStorage객체 지원
        mWebView.getSettings().setDomStorageEnabled(true);
        // 새창 지원
        mWebView.getSettings().setSupportMultipleWindows(true);

        // file: URL에서의 다른 출처 접근 차단
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist only from Jelly Bean on, hence the version check.
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        // 스크롤 시 배너 감추고, 보여주기 위한 부분
        mWebView.setOnScrollChangedListener(webViewScrollChangedListener);

        EbayLog.d(LOG_TAG, "initializeWebView end");
    }

    @Override
    public CommonWebChromeClient getWebChromeClient() {
        // The client is created once and reused, so the progress bar it keeps is whatever the
        // field held at the first call. onCreateView assigns that field before initializeWebView
        // runs.
        if(mCommonWebChromeClient == null) {
            mCommonWebChromeClient = new WebChromeClientBase(getActivity(), progressBar);
        }
        return mCommonWebChromeClient;
    }

    @Override
    public CommonWebViewClient getWebViewClient() {
        // The client is built on the first call only. Its refresh-finished callback stops the
        // spinner that a pull on the swipe layout shows.
        if(mCommonWebViewClient == null) {
            mCommonWebViewClient = new WebViewClientBase(getActivity(), progressBar) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            };
            ((WebViewClientBase)mCommonWebViewClient).setOnRefreshNotifyFinishedListener(new OnRefreshNotifyFinishedListener() {
                @Override
                public void onFinished() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        return mCommonWebViewClient;
    }

    /**
     * User-Agent를 반환한다.
     * @return User-Agent
     */
    protected String getUserAgent() {
        // Returns the shared app-wide value from G9AppContext; initializeWebView applies it to the
        // settings.
        return G9AppContext.userAgent;
    }

    /**
     * 뷰의 스크롤 상태를 설정한다.
     * @param view View
     * @param scrollTo 스크롤시 최상단이 되었을때 감추거나 보이기를 원하는 스크롤 표시 상태
     * @param viewState 현재 View의 visibility 상태
     * @param duration View의 visibility 변화 애니메이션 수행시간
     */

    public void setViewScrollState(View view, int scrollTo, int viewState, int duration) {
        // Only scrollTo 1002 registers a view; any other value is ignored. Registering the same
        // view twice adds two entries, and both are applied on every scroll.
        switch (scrollTo) {
            case 1002:
                WebViewScrollState state;

                state = new WebViewScrollState(view, scrollTo, viewState, duration);
                scrollTopViewList.add(state);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mWebView.reload();

        // reload keeps the current page, so this is the URL being refreshed.
        final String url = mWebView.getUrl();

        Urls urls = Urls.getInstance();
        // Requires the injector that onCreateView stored.
        GetSearchRedirectionModule getSearchRedirectionModule = injector.getInstance(GetSearchRedirectionModule.class);
        Context context = injector.getInstance(Context.class);
        SharedPreferenceHelper sharedPreferenceHelper = injector.getInstance(SharedPreferenceHelper.class);

        // 검색 redirection 체크
        getSearchRedirectionModule.GetSearchRedirection();

        Fragment fragment = null;

        // The current fragment comes only from a BaseActivity context; otherwise it stays null and
        // no tab modules run.
        if(context instanceof BaseActivity) {
            fragment = ((BaseActivity)context).getCurrentFragment();
        }

        // Each URL check is independent, so one URL can add several modules: a URL containing both
        // urls.Mall and urls.Global queues two.
        if (url != null && fragment != null) {
            boolean needTabUpdate = false;
            final SynchronizedModuleRunner runner = new SynchronizedModuleRunner();
            // 현재페이지가 mall이 포함되어있으면, 탭을 refresh할 수 있도록 한다.
            if (url.contains(urls.Mall)) {
                runner.addModule(new GetMallSpecialTabModule(context, sharedPreferenceHelper));
                needTabUpdate = true;
            }

            if (url.contains(urls.Global)) {
                runner.addModule(new GetGlobalSpecialTabModule(context, sharedPreferenceHelper));
                needTabUpdate = true;
            }

            // Exhibition pages also refresh the today sub-menu.
            if (url.contains(urls.G9Today) ||
                    url.contains("Display/Exhibition")) {
                runner.addModule(new GetTodaySubMenuListModule(context, sharedPreferenceHelper));
                needTabUpdate = true;
            }

            // The event is posted only when at least one module was added, and only after all of
            // them report completion.
            if (needTabUpdate) {
                runner.setOnAllSynchronizedModuleCompletedListener(new OnAllSynchronizedModuleCompletedListener() {
                    @Override
                    public void allCompleted(HashMap<String, Object> extraDataMap) {
                        final RefreshPagerTabEvent event = new RefreshPagerTabEvent();
                        // The event carries the URL read before the modules ran.
                        event.url = url;
                        EventBus.getDefault().post(event);
                    }
                });

                runner.runModule();
            }
        }

    }
}
