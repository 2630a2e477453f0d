/*
 * Shared base for the app's screens: it wires dependencies, keeps cookies and session in step with
 * the activity lifecycle, routes user actions to the current fragment, and opens popup layers.
 * onCreate puts the activity, its ViewController and the injector itself into a constructor
 * injector, then takes the user-agent, cookie and history helpers from it. onResume reapplies the
 * server flag, refreshes the session, starts cookie sync and hands the current intent to the
 * subclass's processIntent; onPause stops the sync. Layer methods add views to the subclass's
 * PopupViewContainer, and back presses close the topmost open UI element first.
 */
package com.ebay.kr.g9.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.PdsTracker;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.BaseFragmentActivity;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.StateField;
import com.ebay.kr.base.context.TypedObjectCache;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.interfaces.ActionInterface;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.util.UrlUtil;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.views.RecentlyViewedItemsImageView;
import com.ebay.kr.g9.body.common.views.ScrollingEventImageView;
import com.ebay.kr.g9.body.home.FlashDealItemListener;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.ImageHelper;
import com.ebay.kr.g9.common.Helper.PermissionHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.data.FlashDealT;
import com.ebay.kr.g9.display.recentlyvieweditem.layout.RecentlyViewedItemPopupView;
import com.ebay.kr.g9.display.relateditems.layout.RelatedItemsPopupView;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.ebay.kr.g9.models.lifestyle.NotificationLayer;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupListModel;
import com.ebay.kr.g9.module.app.AppCookieModule;
import com.ebay.kr.g9.module.app.UserAgentModule;
import com.ebay.kr.g9.module.app.home.FlashDealLayerModule;
import com.ebay.kr.g9.module.member.authentication.AuthenticationModule;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.popup.appnotice.AppNoticePopupView;
import com.ebay.kr.g9.popup.favorite.FavoriteHeartPopupView;
import com.ebay.kr.g9.popup.flashdeal.FlashDealPopupView;
import com.ebay.kr.g9.popup.global.GlobalCountryPopupView;
import com.ebay.kr.g9.popup.lifestyle.LifeStyleNotificationPopupView;
import com.ebay.kr.g9.popup.lp.LpCategoryPopupView;
import com.ebay.kr.g9.popup.lp.LpFixedTitleCategoryPopupView;
import com.ebay.kr.g9.popup.lp.LpFixedTitlePopupView;
import com.ebay.kr.g9.popup.mall.MallPPGroupPopupView;
import com.ebay.kr.g9.popup.tutorial.TutorialPopupView;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.ConstructorInjector;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses must supply getPopupViewContainer, processIntent, onLogout and configure; the layer
 * and back-press logic here builds on the first two.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
    // region Public Variables
    public static final String HOME_URL = "HOME_URL";
    public static final String OPENER = "OPENER";
    public static final String REFERER = "REFERER";
    /**
     * The APP_NOTICE_* keys hold the same data that the showNotice overloads take as parameters;
     * no method in this class reads any of these constants.
     */
    public static final String APP_NOTICE_CONTENT = "noticeContent";
    public static final String APP_NOTICE_REQ_URL = "noticeReqUrl";
    public static final String APP_NOTICE_URL = "noticeURL";
    public static final String APP_NOTICE_SEQ = "appNoticeSeq";
    public static final String APP_NOTICE_TITLE = "appNoticeTitle";
    public static final String FINISH_ENTER_ANIM = "FINISH_ENTER_ANIM";
    public static final String FINISH_EXIT_ANIM = "FINISH_EXIT_ANIM";
    // endregion

    // region Protected Variables
    protected ViewController viewController = new ViewController();
    /**
     * Holds the instances registered in onCreate and hands out the modules and helpers that are
     * requested through getInstance.
     */
    protected Injector injector = new ConstructorInjector<>();

    /**
     * The three buttons are bound by resource id through the ViewId annotation; onResume checks
     * the recently viewed button for null before using it.
     */
    @ViewId(value = R.id.recently_viewed_item)
    protected RecentlyViewedItemsImageView btnRecentlyViewed;
    @ViewId(value = R.id.listing_share)
    protected ScrollingEventImageView btnShare;
    @ViewId(value = R.id.listing_top)
    protected ScrollingEventImageView btnTop;
    /**
     * Set in onCreate from Util.loadRealServerFlag and pushed into the Urls singleton on each
     * onResume, so every resumed activity applies its own server choice.
     */
    @StateField(key = "bRealServer")
    protected boolean bRealServer;
    /**
     * Starts as an empty string; getCurrentHomeUrl also turns null into "" so callers never
     * receive null.
     */
    @StateField(key = "currentHomeUrl")
    protected String currentHomeUrl = "";
    @StateField(key = "opener")
    protected String opener = "";

    protected UserAgentModule userAgentModule;
    protected CookieHelper cookieHelper;
    protected AppCookieModule appCookieModule;
    protected HistoryHelper historyHelper;

    /**
     * Target for onBackPressed, onReload, onMoveTop and onShare; it stays null until
     * setCurrentFragment is called.
     */
    protected Fragment currentFragment = null;
    protected float mInitialMotionY;
    protected boolean mStartTouchY = false;
    protected OnScrollEventListener onScrollEventListener;
    // endregion

    // region Private Variables
    private final static String LOG_TAG = "BaseActivity";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Once set, this field stops showTutorialPopupView from adding a second tutorial for the same
     * activity instance.
     */
    private TutorialPopupView tutorialPopupView;
    /**
     * Created lazily by getPermissionHelper and reused after that.
     */
    private PermissionHelper mPermissionHelper;
    // endregion

    AuthenticationModule authenticationModule;

    // region Activity Life Cycle 공통 부분
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bRealServer = Util.loadRealServerFlag(this);
        EbayLog.d(LOG_TAG, "onCreate() : bRealServer => " + bRealServer);

        // These three registrations come before the getInstance calls below, which may need a
        // Context, the ViewController or the injector to build their objects.
        injector.add(Context.class, this);
        injector.add(ViewController.class, viewController);
        injector.add(Injector.class, injector);

        // Calls to CookieSyncManager.getInstance fail until createInstance has run, so it is
        // created here, before the cookie helpers are obtained and before onResume starts syncing.
        CookieSyncManager.createInstance(this);
        userAgentModule = injector.getInstance(UserAgentModule.class, false);
        cookieHelper = injector.getInstance(CookieHelper.class);
        appCookieModule = injector.getInstance(AppCookieModule.class);
        historyHelper = injector.getInstance(HistoryHelper.class, true);

        userAgentModule.initUserAgent();
        // Pins the font scale at 1.0 whatever the system text-size setting is; see setFontScale
        // for how the metrics follow.
        setFontScale((float) 1.0);
        ImageHelper.initImageLoader(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent matters because onResume calls processIntent(getIntent()); a
        // null intent leaves the earlier one in place.
        super.onNewIntent(intent);
        if (intent != null) setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 상태 복원 시 인증 쿠키를 제거한다.
        try {
            // The removal is inside try so that a failure only gets logged and
            // super.onRestoreInstanceState still runs.
            cookieHelper.removeCookie("authtoken");
            cookieHelper.removeCookie("sguid");
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // A single try covers every resume step: an exception part-way skips the remaining steps,
        // such as processIntent and the button wiring, but super.onResume is still called below.
        try {
            EbayLog.d(LOG_TAG, "onResume() : bRealServer => " + bRealServer);
            // Urls is a process-wide singleton, so the flag is set again on each resume to undo
            // any change another activity made while this one was in the background.
            Urls.getInstance().setIsRealServer(bRealServer);

            authenticationModule = injector.getInstance(AuthenticationModule.class, false);
            authenticationModule.refreshSession();
            cookieHelper.startSync();
            appCookieModule.unsetIsPushMessageCookie();
            hideSoftKeyboardGlobally();
            appCookieModule.setPDSCookie();


            // Runs on every resume, including a return from another screen, so subclasses see the
            // same intent again unless onNewIntent has replaced it.
            processIntent(getIntent());
            //최근 본 상품 버튼 이벤트 리스너 삽입
            if (getRecentlyViewedButton() != null) {

                ((RecentlyViewedItemsImageView) getRecentlyViewedButton()).init();

                getRecentlyViewedButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRecentlyViewedItemPopupLayer();
                    }
                });
                //Montelena
                TrackerFactory.trackerForView(getRecentlyViewedButton(), "300001482").tagEvent();
            }

        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // This looks up CookieHelper in the injector again instead of using the field;
            // stopSync pairs with the startSync in onResume.
            CookieHelper cookieHelper = injector.getInstance(CookieHelper.class);
            cookieHelper.stopSync();
            hideSoftKeyboardGlobally();
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
        super.onPause();
    }
    // endregion

    // region 시스템 호출
    protected void setFontScale(float _fontScale) {
        // Changes the fontScale of the current configuration and rebuilds scaledDensity from it.
        // For example, with density 3.0 and fontScale 1.0, scaledDensity becomes 3.0, so sp units
        // match dp. The result is written back through the base context's resources.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = _fontScale;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();

        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Uses the window token of the content view from getRootView; flag 0 hides the keyboard no
     * matter how it was shown.
     */
    public void hideSoftKeyboardGlobally() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
    }

    protected View getRootView() {
        return this.getWindow().getDecorView()
                .findViewById(android.R.id.content);
    }

    /**
     * Logs the stack of the current thread at this call, which is not the trace stored in e, and
     * then e's localized message. A failure while logging is caught and its own message logged.
     */
    public void catchException(Exception e) {
        try {
            EbayLog.e("methodName", stackTraceToString(Thread.currentThread().getStackTrace()));
            EbayLog.e("error", e.getLocalizedMessage());
        } catch (Exception e2) {
            EbayLog.e("error", e2.getLocalizedMessage());
        }
    }

    /**
     * Writes one frame per line, each ending with a newline; an empty array gives an empty string.
     */
    public String stackTraceToString(StackTraceElement[] elements) {
        StringBuilder strBuilder = new StringBuilder();
        for (StackTraceElement elem : elements) {
            strBuilder.append(elem.toString()).append("\n");
        }
        return strBuilder.toString();
    }
    // endregion

    public void entry(String url, Map<String, String> options) {
        // Splits the URL into a G9Path and a fragment path, then lets the ViewController choose a
        // handler. It also passes the raw URL, the caller's options, a new empty map and this
        // activity.
        UrlUtil urlUtil = new UrlUtil(url);
        G9Path g9Path = urlUtil.getG9Path();
        String fragment = urlUtil.getFragmentPath();
        viewController.executeHandler(g9Path, fragment, url, options, new HashMap<String, String>(), this);
    }

    protected void bind(Class interfaceClass) {
        Object instance = injector.getInstance(interfaceClass, false);
    }

    // region Getter / Setter



    public Injector getInjector() {
        return injector;
    }

    public <T> T getInstance(Class<T> classType) {
        return injector.getInstance(classType);
    }

    public String getCurrentHomeUrl() {
        // Returns "" for both null and empty values, as TextUtils.isEmpty treats both alike.
        return (TextUtils.isEmpty(currentHomeUrl)) ? "" : currentHomeUrl;
    }

    public abstract PopupViewContainer getPopupViewContainer();

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above IntroActivity when it is already in
     * the task; this method never calls finish on this activity itself.
     */
    protected void appRestart() {
        EbayLog.d("restart", this.getClass().getName() + " call restart()");
        final Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setCurrentHomeUrl(String currentHomeUrl) {
        this.currentHomeUrl = currentHomeUrl;
    }

    protected abstract void processIntent(Intent intent);

    /**
     * The logout request is asynchronous. On success the subclass's onLogout runs first and the
     * session is refreshed after it, if an AuthenticationModule can be obtained. On failure the
     * error is only logged, so onLogout is not called.
     */
    public void logout() {

        final G9ApiService g9ApiService = new G9ApiService(this);
        g9ApiService.logout(new JsonObjectCallback() {

            @Override
            public void success(JSONObject object) {
                onLogout();
                AuthenticationModule authModule = injector.getInstance(AuthenticationModule.class, false);
                if(authModule != null) {
                    authModule.refreshSession();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {
                EbayLog.e(LOG_TAG, Log.getStackTraceString(volleyError));
            }
        });
    }

    protected abstract void onLogout();

    // endregion

    // region 메소드
    public void sendPageView(String pageView) {
        G9Application g9Application = (G9Application) this.getApplication();
        PdsTracker tracker = PdsTracker.getInstance();
        // Forwards the page name to the PdsTracker singleton.
        tracker.sendPageView(pageView);
    }

    protected abstract void configure();

    public View getShareButton() {
        return this.btnShare;
    }

    public View getTopButton() {
        return this.btnTop;
    }

    public View getRecentlyViewedButton() {
        return this.btnRecentlyViewed;
    }
    // endregion

    // region onEvent
    @Override
    public void onBackPressed() {
        // Each press handles exactly one step, in this order: close a popup layer, close the
        // sliding panel, let a Backwardable fragment go back, step back through HistoryHelper, and
        // only then leave. For example, with a layer and the panel both open, the first press
        // closes only the layer.
        Fragment currentFragment = getCurrentFragment();
        SlidingUpPanelLayout global_sliding = getInstance(SlidingUpPanelLayout.class);
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null && popupViewContainer.hasLayer()) {
            popupViewContainer.closeLayer();
        } else if (global_sliding != null && global_sliding.isPanelOpen()) {
            global_sliding.closePanel();
        } else if (currentFragment instanceof Backwardable && ((Backwardable) currentFragment).canBack()) {
            ((Backwardable) currentFragment).back();
        } else if (historyHelper.canBack()) {

            historyHelper.back();
        } else {
            // DefaultActivity uses the framework's back handling, which pops the fragment back
            // stack first when it has entries; other subclasses finish right away.
            if (this instanceof DefaultActivity) {
                super.onBackPressed();

            } else {
                finish();

            }
        }
    }

    /**
     * Does nothing unless the current fragment implements Reloadable; the same holds for onMoveTop
     * with ActionInterface.
     */
    public void onReload() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof Reloadable)
            ((Reloadable) currentFragment).reload();
    }

    public void onMoveTop() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ActionInterface)
            ((ActionInterface) currentFragment).onMoveTop();
    }

    public void onShare() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof G9BaseFragment)
            ((ActionInterface) currentFragment).onShare();
    }
    // endregion

    // region 레이어 관련
    private boolean isFlashDealPreviousShown() {
        // Asks FlashDealLayerModule, with this activity as context, whether the flash deal layer
        // has been shown before.
        return FlashDealLayerModule.isPreviousShown(this);
    }

    /**
     * Does nothing when the subclass has no popup container; otherwise the notice view fills the
     * parent. The overload below does the same and also sets a title.
     */
    public void showNotice(int appNoticeSeq, String appNoticeURL, String appNoticeContent) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();
        if (popupViewContainer != null) {
            AppNoticePopupView view = new AppNoticePopupView(this);

            view.setNoticeContent(appNoticeContent)
                    .setNoticeURL(appNoticeURL)
                    .setNoticeSeq(appNoticeSeq);

            popupViewContainer.addPopupView(view,
                    13, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showNotice(String appNoticeTitle, int appNoticeSeq, String appNoticeURL, String appNoticeContent) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();
        if (popupViewContainer != null) {
            AppNoticePopupView view = new AppNoticePopupView(this);

            view.setNoticeTitle(appNoticeTitle).setNoticeContent(appNoticeContent)
                    .setNoticeURL(appNoticeURL)
                    .setNoticeSeq(appNoticeSeq);

            popupViewContainer.addPopupView(view,
                    13, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * getFlashDeal starts the request, and the listener does the rest once it reports completion.
     * The container is captured now, but whether the layer was shown before is checked only at
     * completion. The list and deal info are then read from the application's TypedObjectCache
     * under fixed keys.
     */
    public void showFlashDeal() {
        final PopupViewContainer container = getPopupViewContainer();
        final BaseActivity context = this;

        FlashDealLayerModule flashDealLayerModule = new FlashDealLayerModule(this);
        flashDealLayerModule.setFlashDealItemListener(new FlashDealItemListener() {
            @Override
            public void onItemCompleted() {
                if (container != null && !isFlashDealPreviousShown()) {

                    TypedObjectCache flashData = ((BaseApplication) getApplication()).getContextManager().getTypedObjectCache();

                    ArrayList flashDealList = (ArrayList) flashData.get("STORAGE_KEY_FLASHDEAL_LIST");
                    FlashDealT tmpFlash = (FlashDealT) flashData.get("STORAGE_KEY_FLASHDEAL_INFO");

                    FlashDealPopupView flashDealView = new FlashDealPopupView(context);

                    flashDealView.setItemList(flashDealList);
                    flashDealView.setFlashDeal(tmpFlash);

                    container.addPopupView(flashDealView, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });
        // The listener is registered before this call, so a completion that arrives during the
        // call is still handled.
        flashDealLayerModule.getFlashDeal();
    }

    /**
     * Unlike the other layers, this view goes through the overload that takes the container's
     * current child count and a boolean flag, not layout rules and sizes.
     */
    public void showFavoriteHeart(final FavoriteHeartPopupView.HeartState _HeartState) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            final FavoriteHeartPopupView view = new FavoriteHeartPopupView(this);
            view.setHeartState(_HeartState);

            popupViewContainer.addPopupView(view, popupViewContainer.getChildCount(), false);
        }
    }

    public void showRelatedItems(String _gdno) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            RelatedItemsPopupView view = new RelatedItemsPopupView(this);
            view.setGdno(_gdno);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Every category, country, notification and related-item layer below follows one pattern: do
     * nothing if there is no container, configure the new view, and add it centered at full width
     * and height.
     */
    public void showLpLargeCategoryLayer(String currentCategoryId) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            LpCategoryPopupView view = new LpCategoryPopupView(this);
            view.setSelectedCode(currentCategoryId);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The middle-category layer gets both the selected code and its parent id, so the view can
     * find the selection within its parent.
     */
    public void showLpMiddleCategoryLayer(String currentCategoryId, String _parent_id) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            LpFixedTitleCategoryPopupView view = new LpFixedTitleCategoryPopupView(this);
            view.setSelectedCode(currentCategoryId, _parent_id);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The mall and global-shop layers share LpFixedTitlePopupView and differ only in which setter
     * configures it; the global one also takes a country code.
     */
    public void showMallLpCategoryLayer(LpCateLayerModel model) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            LpFixedTitlePopupView view = new LpFixedTitlePopupView(this);
            view.setMallSelectedCode(model);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showGlobalShopLpCategoryLayer(String _countryCode, LpCateLayerModel model) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            LpFixedTitlePopupView view = new LpFixedTitlePopupView(this);
            view.setGlobalSelectedCode(_countryCode, model);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showGlobalCountryLayer(G9TabGoodsGroupListModel _countryList) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            GlobalCountryPopupView view = new GlobalCountryPopupView(this);
            view.setCountryList(_countryList);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showLifeStyleNotificationLayer(NotificationLayer _notificationLayer) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            LifeStyleNotificationPopupView view = new LifeStyleNotificationPopupView(this);
            view.setNotificationLayer(_notificationLayer);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showMallPPSellerGroupLayer(G9PPSellerGroupListModel groupList) {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            MallPPGroupPopupView view = new MallPPGroupPopupView(this);

            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Shown when the recently viewed button, wired in onResume, is clicked.
     */
    public void showRecentlyViewedItemPopupLayer() {
        PopupViewContainer popupViewContainer = getPopupViewContainer();

        if (popupViewContainer != null) {
            RecentlyViewedItemPopupView view = new RecentlyViewedItemPopupView(this);
            popupViewContainer.addPopupView(view, RelativeLayout.CENTER_IN_PARENT, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Adds at most one tutorial per activity instance, and only while the detail-search tutorial
     * is not yet marked complete. The variant depends on the list-type flag: if that tutorial is
     * done, variant 2 is used, otherwise variant 1. For example, with the list-type tutorial
     * complete and the detail-search tutorial not complete, TutorialPopupView(this, 2) is added at
     * index 0.
     */
    public void showTutorialPopupView() {
        SharedPreferenceHelper sharedPreferenceHelper;

        if (tutorialPopupView == null) {
            sharedPreferenceHelper = injector.getInstance(SharedPreferenceHelper.class);

            if (!sharedPreferenceHelper.getMetaInfoBoolean("complete_detail_search_tutorial", false)) {
                boolean listTypeTutorialCompleted = sharedPreferenceHelper.getMetaInfoBoolean("complete_list_type_tutorial", false);

                PopupViewContainer popupViewContainer = getPopupViewContainer();

                tutorialPopupView = listTypeTutorialCompleted ? new TutorialPopupView(this, 2) : new TutorialPopupView(this, 1);

                popupViewContainer.addPopupView(tutorialPopupView, 0);
            }
        }
    }
    // endregion

    public void phoneCallAlert() {
        // The dialog cannot be dismissed by tapping outside it. The positive button opens the
        // dialer with the number filled in, since ACTION_DIAL does not place the call, and only on
        // devices that report telephony. The negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("고객센터로 연결하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("전화하기", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (getBaseContext().getPackageManager()
                                        .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "1500-0000"));
                                    // NEW_TASK is needed because the dial intent is started from
                                    // the base context rather than from the activity.
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getBaseContext().startActivity(callIntent);
                                }
                            }
                        })
                .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 1 and 2 act only when the first result is granted: code 1 sets the app ID cookie
        // and code 2 opens the call dialog. An empty result array, as from a cancelled request,
        // does nothing for them. Codes 4 and 5 share the denied-permission dialog, and any other
        // code is ignored.
        switch (requestCode) {
            case 1: { // G9 App ID
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    appCookieModule.setG9AppIDCookie();

                }
                break;
            }
            case 2: { // 고객센터 전화연결
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneCallAlert();
                }
                break;
            }
            case 4:
            case 5: {

                //거부된 권한을 모은다
                ArrayList<String> deniedPermissions = new ArrayList<String>();
                // Each result index matches the same index in permissions. For example,
                // permissions [A, B] with results [GRANTED, DENIED] give [B]; if nothing was
                // denied, an empty list is still passed to the dialog helper.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                PermissionHelper permissionHelper = getPermissionHelper();
                permissionHelper.openDeniedDialog(deniedPermissions, requestCode);
                break;
            }
        }
    }

    /**
     * The helper is created on the first call with this activity and reused on every later call.
     */
    public PermissionHelper getPermissionHelper() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);

        }
        return mPermissionHelper;
    }
}
