/*
 * The main tabbed screen: it binds its views, registers them in the injector by type, then asks
 * the server for the main tab list and builds a looping view pager with one fragment per tab. Each
 * tab's fragment class is picked by which known URL fragment its link contains, and the tab URL
 * travels in a bundle under "HOME_URL". Incoming intents are turned into an entry on the pager
 * plus, when needed, a navigation on top of it: launches from the intro screen, a HOME_URL extra,
 * custom-scheme URIs, DEEP_LINK extras, activity results and deferred app links. Deep links are
 * handled only after the tab response arrives, because procDeepLink runs from the tab callback.
 * Scroll and top-of-list events from the fragments are forwarded to the header and floating
 * buttons through a shared OnScrollEventListener.
 */
package com.ebay.kr.g9.activity.defaults;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.CrashLogActivity;
import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;
import com.ebay.kr.g9.activity.main.widget.PagerItem;
import com.ebay.kr.g9.activity.sub.fragment.LoginRequiredWebFragment;
import com.ebay.kr.g9.api.ApiClient;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.body.best.BestFragment;
import com.ebay.kr.g9.body.common.headers.MainHeader;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.common.views.ShareButtonImageView;
import com.ebay.kr.g9.body.common.views.TopButtonImageView;
import com.ebay.kr.g9.body.ecoupon.ECouponFragment;
import com.ebay.kr.g9.body.global.GlobalFragment;
import com.ebay.kr.g9.body.home.HomeFragment;
import com.ebay.kr.g9.body.homeTabWebView.HomeTabWebViewFragment;
import com.ebay.kr.g9.body.hotdeal.HotDealFragment;
import com.ebay.kr.g9.body.lifestyle.LifeStyleHomeFragment;
import com.ebay.kr.g9.body.mall.MallFragment;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnListingIndexShowListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.handler.view.main.MainPagerSubViewHandler;
import com.ebay.kr.g9.handler.view.main.MainPagerViewHandler;
import com.ebay.kr.g9.layout.main.AuthorityPopupView;
import com.ebay.kr.g9.layout.main.MainScrollMenuLayout;
import com.ebay.kr.g9.models.maintab.Data;
import com.ebay.kr.g9.models.maintab.Tab;
import com.ebay.kr.g9.module.app.AppUpdateDialogModule;
import com.ebay.kr.g9.module.app.GetSearchRedirectionModule;
import com.ebay.kr.g9.popup.PopupViewContainer;
import org.apache.commons.lang3.exception.ExceptionUtils;
import com.ebay.kr.g9.util.UrlUtil;
import com.ebay.kr.g9.widget.MainLoopViewPager;
import com.ebay.kr.montelena.TrackerFactory;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives list-top, listing-index and scroll callbacks itself, so it can pass them on to the
 * header and the index indicator.
 */
public class DefaultActivity extends BaseActivity implements OnListTopListener, OnListingIndexShowListener, OnScrollEvent {

    private final String LOG_TAG = "DefaultActivity";

    @ViewId(value = R.id.search_detail_layer)
    private SearchDetailLayerListingLayout searchDetailLayer;
    @ViewId(value = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;
    @ViewId(value = R.id.header_layout)
    private MainHeader headerLayout;
    @ViewId(value = R.id.gnb_layout)
    private GlobalNavigationBar gnbLayout;
    @ViewId(value = R.id.default_drawer_layout)
    private SlidingUpPanelLayout drawerLayout;
    @ViewId(value = R.id.main_tab_layout)
    private MainScrollMenuLayout mainTabLayout;
    @ViewId(value = R.id.main_body_pager)
    private MainLoopViewPager bodyPager;
    @ViewId(value = R.id.listing_top)
    private TopButtonImageView btnTop;
    @ViewId(value = R.id.listing_share)
    private ShareButtonImageView btnShare;
    @ViewId(value = R.id.listing_indicator)
    private ItemListIndexIndicator indexIndicator;

    @ViewId(value = R.id.popup_view_container)
    private PopupViewContainer popupViewContainer;

    /**
     * True only from onCreate until the first onResume, so the authority popup and the flash deal
     * appear during the creation pass and not on later resumes.
     */
    private boolean onCreatedExecuted = false;

    private MainPagerAdapter mainPagerAdapter;
    /**
     * Null until the main tab response arrives, so getDefaultHomeTabUrl returns null before then;
     * rebuilt on each successful response.
     */
    private ArrayList<PagerItem> pagerItemList;

    protected AppUpdateDialogModule appUpdateDialogModule;

    private boolean mUseFinishTwiceBackKey, mBackKeyPressed;
    /**
     * Intent extra key that procDeepLink reads, both after the tabs load and in onNewIntent.
     */
    public static final String DEEP_LINK = "DEEP_LINK";

    static final private int MAX_RETRY_COUNT = 1;
    /**
     * Static, so its value is shared by every instance of this activity; reset to zero when a
     * non-empty tab list arrives.
     */
    static private int mRetryCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EbayLog.d(LOG_TAG, "onCreate()");

        onCreatedExecuted = true;

        // The layout must be set before ViewBinder.bind, which fills the @ViewId fields; configure
        // then uses those fields.
        setContentView(R.layout.activity_default);
        ViewBinder.bind(this);

        Intent i = getIntent();
        if (i != null) {
            Bundle xtra = i.getExtras();
            // With no extras the defaults are an empty title, sequence -1 and a null URL, so the
            // notice check below fails and nothing is shown.
            String noticeTitle = xtra != null ? xtra.getString("appNoticeTitle") : "";
            int noticeSeq = xtra != null ? xtra.getInt("appNoticeSeq") : -1;
            String noticeUrl = xtra != null ? xtra.getString("noticeURL") : null;
            String noticeContent = xtra != null ? xtra.getString("noticeContent") : null;

            // A notice needs both a non-empty URL and a sequence other than -1; a bundle without
            // "appNoticeSeq" yields 0 from getInt, which passes this test.
            if (!TextUtils.isEmpty(noticeUrl) && noticeSeq != -1) {
                showNotice(noticeTitle, noticeSeq, noticeUrl, noticeContent);
            }
        }

        // Called after binding because it hands the bound views to the injector and starts the tab
        // request.
        this.configure();

        //앱 업데이트 체크
        appUpdateDialogModule = injector.getInstance(AppUpdateDialogModule.class, false);
        appUpdateDialogModule.checkNeedUpdate();

        // Clears this static flag whenever the activity is created or receives a new intent.
        LoginRequiredWebFragment.mIsCalledWebviewclose = false;
        setUseFinishTwiceBackKey();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LoginRequiredWebFragment.mIsCalledWebviewclose = false;
        // A new intent only has its DEEP_LINK extra handled here; the pager already exists by then
        // if the tab request succeeded.
        procDeepLink(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        EbayLog.d(LOG_TAG, "onRestoreInstanceState");
    }

    /**
     * Registers the bound views under their types; the header goes in as the HeaderLayout
     * interface, so lookups must ask for that type rather than MainHeader.
     */
    @Override
    protected void configure() {
        injector.add(SlidingUpPanelLayout.class, drawerLayout);
        injector.add(HeaderLayout.class, headerLayout);
        injector.add(MainScrollMenuLayout.class, mainTabLayout);
        injector.add(MainLoopViewPager.class, bodyPager);
        injector.add(GlobalNavigationBar.class, gnbLayout);
        injector.add(SearchDetailLayerListingLayout.class, searchDetailLayer);
        injector.add(CategoryLayerListingLayout.class,  categoryLayerListingLayout);
        injector.add(ItemListIndexIndicator.class, indexIndicator);

        new GetSearchRedirectionModule(new G9ApiService(this), headerLayout).GetSearchRedirection();

        // Starts an asynchronous request, so configure returns before any tab or adapter exists.
        buildViewPager();

        bind(CategoryAllViewHandler.class);

        setScrollEventListener();
    }

    /**
     * Navigates only when the extra is non-empty and passes the URL allow-list; otherwise the
     * intent is ignored.
     */
    private void procDeepLink(Intent intent){
        String deepLink = intent.getStringExtra(DEEP_LINK);
        if(!TextUtils.isEmpty(deepLink) && Urls.getInstance().isAllowedUrl(this, deepLink))
        {
            Navigator navigator = Navigator.getInstance();
            navigator.go(deepLink, this);
        }
    }

    private void setScrollEventListener(){
        // Reuses a listener that already exists instead of replacing it.
        if(onScrollEventListener == null)
            onScrollEventListener = new OnScrollEventListener(this);

        // The activity itself is one of the scroll targets, so scroll events reach onScrollUp and
        // onScrollDown below and through them the header.
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForScroll(gnbLayout);
        onScrollEventListener.addViewForScroll(btnTop);
        onScrollEventListener.addViewForScroll(btnShare);
        onScrollEventListener.addViewForScroll(btnRecentlyViewed);

        onScrollEventListener.addViewForOnTop(this);
        onScrollEventListener.addViewForOnTop(gnbLayout);
        onScrollEventListener.addViewForOnTop(btnTop);
        onScrollEventListener.addViewForOnTop(btnShare);
        onScrollEventListener.addViewForOnTop(btnRecentlyViewed);

        // Published to the injector so other components can obtain the same listener.
        injector.add(OnScrollEventListener.class, onScrollEventListener);
    }

    @Override
    protected void processIntent(Intent intent) {
        try {
            Bundle xtra = intent.getExtras();
            Navigator navigator = Navigator.getInstance();

            String homeUrl = xtra != null ? xtra.getString("HOME_URL") : null;
            String opener = xtra != null ? xtra.getString("OPENER") : null;

            // Taken from the saved tab index; null while the tab list has not arrived.
            currentHomeUrl = getDefaultHomeTabUrl();

            // Launch from the intro screen: the extras are removed so a later pass over the same
            // intent does not repeat this work.
            if(xtra != null && opener != null && opener.indexOf("IntroActivity") > -1) {
                intent.removeExtra("OPENER");
                intent.removeExtra("HOME_URL");
                // 알림설정 팝업을 한번도 띄우지 않았었다면
                if(!injector.getInstance(SharedPreferenceHelper.class).getMetaInfoBoolean("confirm_authority", false)) {
                    showAuthorityNoticePopup();
                }

                appCookieModule.setG9AppIDCookie();
                appCookieModule.setAppVersionCookie();

            } else if (xtra != null && homeUrl != null) {
                // A HOME_URL that fails the allow-list is removed and nothing is entered.
                if (!Urls.getInstance().isAllowedUrl(this, homeUrl)) {
                    intent.removeExtra("HOME_URL");
                    return;
                }

                String urlApp = new UrlUtil(homeUrl).getFragmentPath();

                // When the URL's fragment path is part of the Home URL, the saved default tab is
                // entered instead of the given link.
                if (Urls.getInstance().Home.contains(urlApp))
                    homeUrl = currentHomeUrl;

                intent.removeExtra("HOME_URL");

                Class<?> target = navigator.getTarget(homeUrl);
                // Pages this activity can show are entered directly; any other target gets the
                // default tab underneath and the link opened on top.
                if (target == DefaultActivity.class) {
                    this.entry(homeUrl, null);
                } else {
                    this.entry(currentHomeUrl, null);
                    navigator.go(homeUrl, this);
                }
                // Clears the data URI so it is not acted on a second time.
                intent.setData(null);
            } else {
                // Without extras the data URI is used, but only for the "g9mobile" scheme with
                // host "start" or "redirect".
                Uri uri = intent.getData();

                if (uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    if (scheme.equals("g9mobile") && (host.equals("start") || host.equals("redirect"))) {
                        String redirectUrl = uri.getQueryParameter("redirectUrl");
                        if(redirectUrl != null){

                            // A redirect that fails the allow-list ends the method without entry
                            // or navigation.
                            if (!Urls.getInstance().isAllowedUrl(this, redirectUrl))
                                return;

                            // Without a '#', one is added after each ".htm" that ends a word:
                            // "a.htm?x=1" becomes "a.htm#?x=1", while "a.html" is left as it is.
                            if (TextUtils.indexOf(redirectUrl, "#") < 0) {
                                redirectUrl = redirectUrl.replaceAll("\\.htm\\b", ".htm#");
                            }
                            // Home URLs are entered directly; other URLs get the default tab
                            // entered first, then the link opened on top.
                            if(!Urls.getInstance().isHomeURL(redirectUrl)) {
                                this.entry(currentHomeUrl, null);
                                navigator.go(redirectUrl, this);
                            } else {
                                this.entry(redirectUrl, null);
                            }
                        } else {
                            // A start or redirect URI without redirectUrl restarts the app and
                            // closes this activity.
                            appRestart();
                            finish();
                        }
                    }
                }
                intent.setData(null);
            }
        } catch (Exception e) {
            // Any exception from the branches is logged and dropped, so callers never see it.
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Must run after pagerItemList is filled; it builds the adapter from that list.
     */
    private void processViewPager() {
        mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mainPagerAdapter.setPagerItemList(pagerItemList);
        bodyPager.setAdapter(mainPagerAdapter);
        // Keeps one page on each side of the current one alive.
        bodyPager.setOffscreenPageLimit(1);

        // The tab layout is both bound to the pager and added as a page listener, so tab
        // highlighting follows swipes.
        mainTabLayout.setupWithViewPager(bodyPager);
        bodyPager.addOnPageChangeListener(mainTabLayout);
        bodyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The looping pager reports positions beyond the real count, so they are reduced
                // modulo the looping item count: with 5 items, position 12 maps to 2.
                int realPosition = position % mainPagerAdapter.getLoopingItemCount();
                PagerItem item = pagerItemList.get(realPosition);
                String url = item.extras.getString("HOME_URL");
                // Hidden on every page change; listingChanged shows it again only for the e-coupon
                // tab.
                indexIndicator.hide();
                Fragment currentFragment = mainPagerAdapter.getFragment(realPosition);
                if(currentFragment instanceof LifeStyleHomeFragment) {
                    ((LifeStyleHomeFragment) currentFragment).getHomeLayerView().setSearchDetailLayer();
                }
                // The current fragment, the top button and the share button are rebound only when
                // the adapter has a fragment for this position.
                if(currentFragment != null) {
                    setCurrentFragment(currentFragment);
                    setBtnTop(realPosition);
                    setBtnShare(realPosition);
                }
                sendPageView(url);
                // Resets the header and the floating buttons to their scrolled-up state for the
                // new page.
                onScrollEventListener.onScrollUp(0);

                //log for montelena
                Uri currentUri = Uri.parse(url);
                Map<String, String> eventParam = new HashMap<>();
                eventParam.put("lifestyle_category_code", currentUri.getLastPathSegment());
                eventParam.put("maintab_name", item.name);
                // The page id is the fixed base plus the real position, so tab 2 reports base + 2
                // as a string.
                TrackerFactory.trackerForActivity(DefaultActivity.this)
                        .withPageId("" + (300001459L + realPosition))
                        .putParams(eventParam)
                        .withDirectDispatch(true)
                        .tagEvent();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter is registered before the two pager view handlers are bound.
        injector.add(MainPagerAdapter.class, mainPagerAdapter);
        bind(MainPagerViewHandler.class);
        bind(MainPagerSubViewHandler.class);
    }

    /**
     * Requests the tab list; on error it only logs, so the pager stays empty and deep links are
     * not handled.
     */
    private void buildViewPager() {
        new ApiClient(this).requestMainTab(com.ebay.kr.g9.models.maintab.MainTab.class,
                new ResultCallback<com.ebay.kr.g9.models.maintab.MainTab>() {
            @Override
            public void onError(int code, String message) {
                EbayLog.e(LOG_TAG, message);
            }

            @Override
            public void onComplete(com.ebay.kr.g9.models.maintab.MainTab mainTab) {
                if (mainTab != null) {
                    Data mainTabData = mainTab.getData();
                    if (mainTabData != null) {
                        PagerItem item;
                        Urls urls = Urls.getInstance();
                        pagerItemList = new ArrayList<>();
                        List<Tab> items = mainTabData.getTabMenuList();
                        if (items != null && items.size() > 0) {
                            mRetryCount =0;
                            // Each tab's fragment is chosen by the first pattern its link
                            // contains, checked in this order; a link matching none uses the web
                            // view fragment.
                            for (Tab tabItem : items) {
                                String homeUrl = tabItem.getLinkUrl();
                                String fragment = HomeTabWebViewFragment.class.getName();
                                if (TextUtils.indexOf(homeUrl, urls.Home) > -1)
                                    fragment = HomeFragment.class.getName();
                                else if (TextUtils.indexOf(homeUrl, urls.HotDeal) > -1)
                                    fragment = HotDealFragment.class.getName();
                                else if (TextUtils.indexOf(homeUrl, urls.Global) > -1)
                                    fragment = GlobalFragment.class.getName();
                                else if (TextUtils.indexOf(homeUrl, urls.Mall) > -1)
                                    fragment = MallFragment.class.getName();
                                else if (TextUtils.indexOf(homeUrl, urls.ECoupon) > -1)
                                    fragment = ECouponFragment.class.getName();
                                else if (TextUtils.indexOf(homeUrl, urls.Best) > -1)
                                    fragment = BestFragment.class.getName();
                                else if (TextUtils.indexOf(homeUrl, urls.LifeStyle) > -1)
                                    fragment = LifeStyleHomeFragment.class.getName();

                                // The link is stored under "HOME_URL", which the page listener and
                                // getDefaultHomeTabUrl read back.
                                item = new PagerItem(tabItem.getName(), tabItem.getHasNewIcon(), fragment, getUrlBundle(homeUrl));
                                pagerItemList.add(item);
                            }
                            // The pager is built before the deep link runs, so navigation starts
                            // with the tabs already in place; an empty tab list skips both.
                            processViewPager();
                            procDeepLink(getIntent());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void entry(String url, Map<String, String> params) {
        // Logs the URL, then leaves the entry itself to the base class.
        EbayLog.d(LOG_TAG, "entry => " + url);
        super.entry(url, params);
    }

    @Override
    protected String getFinishBackConfirmString() {
        return "한번 더 누르면 G9가 종료됩니다.";
    }

    private String getDefaultHomeTabUrl() {
        // The stored index is one-based: the default 0 becomes -1 and falls back to the first tab;
        // a stored 3 picks item 2 when the list has more than two items, otherwise item 0.
        int savedIndex = new SharedPreferenceHelper(this).getMetaInfoInt("index", 0) - 1;
        PagerItem defaultPagerItem = null;
        if(pagerItemList != null) {
            if(savedIndex < pagerItemList.size() && savedIndex >= 0)
                defaultPagerItem = pagerItemList.get(savedIndex);
            else
                defaultPagerItem = pagerItemList.get(0);
        }

        return defaultPagerItem != null ? defaultPagerItem.extras.getString("HOME_URL") : null;
    }

    /**
     * Opens the crash log screen in a new task with the full stack trace as text, then ends the
     * process with exit status 10.
     */
    public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Intent i = new Intent(DefaultActivity.this, CrashLogActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("CRASH_LOG", ExceptionUtils.getStackTrace(e));
            startActivity(i);
            System.exit(10);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onLogout() {

    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return this.popupViewContainer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Constants.ACTIVITY_RESULT_SHOW_HOME:
                final Urls urls = Urls.getInstance();
                // Builds the home address as host + "/" + the main home path and enters it.
                final String url = urls.getHostURL() + "/" + urls.HomeMainUrl;
                this.entry(url, null);
                break;
            case Constants.ACTIVITY_RESULT_WEB_REDIRECT:
                Navigator.getInstance().go(data.getStringExtra("redirectUrl"), this);
                break;
            case Constants.RESULT_MAIN_REQUIRE_CHANGE_URL:
                // The returned intent is run through the same routing as an incoming intent.
                this.processIntent(data);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppLinkData(this);
        HistoryHelper historyHelper = null;

        if(historyHelper != null) this.sendPageView(historyHelper.getCurrentUrl());
        onCreatedExecuted = false;

    }

    /**
     * Wraps a tab URL under the "HOME_URL" key that the rest of this class reads.
     */
    public Bundle getUrlBundle(String url) {
        Bundle params = new Bundle();
        params.putString("HOME_URL", url);
        return params;
    }

    public MainHeader getHeaderLayout(){
        return  this.headerLayout;
    }

    public SlidingUpPanelLayout getDrawerLayout(){
        return this.drawerLayout;
    }

    /**
     * Binds the top button to the fragment at this position when it is set; does nothing if the
     * adapter or the button is missing.
     */
    public void setBtnTop(int position){
        if(mainPagerAdapter != null) {
            final Fragment currentFragment =  mainPagerAdapter.getFragment(position);
            if(btnTop != null) {
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((G9BaseFragment)currentFragment).onMoveTop();

                        //탑버튼을 눌렀을경우, 사라지게하도록 이벤트 발생
                        onScrollEventListener.onScrollUp(0);
                    }
                });
            }
        }
    }

    /**
     * Binds the share button to the fragment at this position in the same way as setBtnTop.
     */
    public void setBtnShare(int position){
        if(mainPagerAdapter != null) {
            final Fragment currentFragment =  mainPagerAdapter.getFragment(position);
            if(btnShare != null) {
                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((G9BaseFragment)currentFragment).onShare();
                    }
                });
            }
        }
    }

    protected void showAuthorityNoticePopup(){
        PopupViewContainer popupContainer = getPopupViewContainer();

        // Shown only during the creation pass and only when a popup container is bound.
        if(popupContainer != null && onCreatedExecuted) {
            final AuthorityPopupView authorityPopup = new AuthorityPopupView(this);

            authorityPopup.initView();
            popupContainer.addPopupView(authorityPopup, 0, true);
        }
    }

    @Override
    public void showFlashDeal(){
        // Runs only during the creation pass, so returning to this screen does not show the flash
        // deal again.
        if(onCreatedExecuted)
            super.showFlashDeal();
    }

    @Override
    public void listingChanged(int position, int count) {
        Fragment currentFragment = getCurrentFragment();
        if(indexIndicator != null && (currentFragment instanceof ECouponFragment)) {
            indexIndicator.changeIndex(position, count);
        }
    }

    @Override
    public void onTop(){
        onScrollUp(0);
    }

    @Override
    public void outTop() {

    }

    @Override
    public void onScrollUp(int eventType){
        if(headerLayout != null)
            headerLayout.onScrollUp(eventType);
    }

    @Override
    public void onScrollDown(int eventType){
        if(headerLayout.getVisibility() == View.VISIBLE && headerLayout != null)
            headerLayout.onScrollDown(eventType);
    }

    /**
     * Waits 1000 ms on a Handler tied to the calling thread, then fetches deferred app link data.
     */
    private void startAppLinkData(Context context){
        AppEventsLogger.newLogger(context);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLinkData.fetchDeferredAppLinkData(context,
                        new AppLinkData.CompletionHandler() {
                            @Override
                            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                                try {

                                    // No link data or no target URI means nothing to route.
                                    if(appLinkData == null || appLinkData.getTargetUri() == null){
                                        return;
                                    }

                                    // The URI is wrapped in a view intent with no extras, so
                                    // processIntent handles it through its data-URI branch.
                                    final Intent intent = new Intent(Intent.ACTION_VIEW, appLinkData.getTargetUri());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    // Routing is posted to the UI thread because it touches views
                                    // and fragments.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            processIntent(intent);
                                        }
                                    });

                                } catch (Exception e) {
                                    EbayLog.e("AppLinkData", e.getMessage());
                                }
                            }
                        });
            }
        }, 1000);
    }

}
