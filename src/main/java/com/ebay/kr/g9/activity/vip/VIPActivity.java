/*
 * Hosts an item-detail screen built around a web view. onCreate inflates the layout, binds the
 * annotated views and builds a tab bar inside a sub-tab container, then calls configure. configure
 * registers the shared views in the injector and sorts views into command-handler lists. While the
 * activity is resumed, EventBus events carry web commands into processCmd, processOptionCmd and
 * processOptionSelectCmd, which pass each command to every view implementing the matching handler
 * interface. processIntent picks the first page from intent extras or from a callback URI. Back
 * presses close layers first, then step back through pages, and finally finish with optional
 * transition animations.
 */
package com.ebay.kr.g9.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.model.VipCommandEvent;
import com.ebay.kr.g9.model.VipOptionCommandEvent;
import com.ebay.kr.g9.model.VipOptionSelectCommandEvent;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.display.vip.event.ProcessOptionCmdHandler;
import com.ebay.kr.g9.display.vip.event.ProcessOptionSelectCmdHandler;
import com.ebay.kr.g9.display.vip.layout.TabBarLayout;
import com.ebay.kr.g9.display.vip.layout.VIPBottomLayout;
import com.ebay.kr.g9.display.vip.layout.VIPCartImageView;
import com.ebay.kr.g9.display.vip.layout.VIPContentsWebViewLayout;
import com.ebay.kr.g9.display.vip.layout.VIPOptionLayout;
import com.ebay.kr.g9.display.vip.layout.VIPOptionSelectLayout;
import com.ebay.kr.g9.display.vip.layout.VIPRelatedButtonImageView;
import com.ebay.kr.g9.display.vip.layout.ViewItemDetailLayout;
import com.ebay.kr.g9.handler.view.vip.VIPViewHandler;
import com.ebay.kr.g9.module.member.authentication.AuthenticationModule;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VIPActivity extends BaseActivity implements OnScrollEvent {
    private static final String LOG_TAG = "VIPActivity";

    // DrawerLayout
    @ViewId(id = R.id.drawer_layout)
    private SlidingUpPanelLayout drawerLayout;

    // RelativeLayout
    @ViewId(id = R.id.rl_content)
    private RelativeLayout rlContent;

    //HeaderLayout
    @ViewId(id = R.id.view_header)
    private HeaderLayout headerLayout;

    /**
     * Unlike the fields around them, these two are not bound from the layout but created in
     * onCreate, so they stay null until that point.
     */
    private TabBarLayout tabBarLayout;
    private SubTabContainer subTabContainer;

    @ViewId(id = R.id.viewitem_progressBar)
    private ProgressBar progressBar;

    @ViewId(id = R.id.vip_related_button_imageview)
    private VIPRelatedButtonImageView ivRelated;

    @ViewId(id = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;

    @ViewId(id = R.id.popup_view_container)
    private com.ebay.kr.g9.popup.PopupViewContainer popupViewContainer;

    @ViewId(id = R.id.layer_container)
    private PopupViewContainer layerContainerLayout;

    @ViewId(id = R.id.vip_view_item_detail)
    private ViewItemDetailLayout viewItemDetailLayout;

    @ViewId(id = R.id.vip_option)
    private VIPOptionLayout optionLayout;

    @ViewId(id = R.id.vip_option_select)
    private VIPOptionSelectLayout optionSelectLayout;

    @ViewId(id = R.id.vip_contents_webview)
    private VIPContentsWebViewLayout webViewLayout;

    @ViewId(id = R.id.vip_bottom)
    private VIPBottomLayout bottomLayout;

    @ViewId(id = R.id.vip_cart_imageview)
    private VIPCartImageView cartImageView;


    private boolean expireAnimation = false;
    /**
     * Animation resource ids read from the launching intent's extras; when both are 0, finish
     * leaves the default transition in place.
     */
    private int enterAnimationId = 0;
    private int exitAnimationId = 0;

    /**
     * Set in onStop and consumed in onResume, so a page-view call goes to the web page only when
     * the user returns from another screen, not on the first resume.
     */
    private boolean isBackFromOtherPage = false;

    /**
     * Filled once in initVIPView; the order of views there fixes the order in which handlers
     * receive each command.
     */
    private ArrayList<ProcessCmdHandler> processCmdHandlers = new ArrayList<ProcessCmdHandler>();
    private ArrayList<ProcessOptionSelectCmdHandler> processOptionSelectCmdHandlers = new ArrayList<ProcessOptionSelectCmdHandler>();
    private ArrayList<ProcessOptionCmdHandler> processOptionCmdHandlers = new ArrayList<ProcessOptionCmdHandler>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener field is inherited, so it is created here only when the base class has not
        // already set it.
        if (onScrollEventListener == null) {
            onScrollEventListener = new OnScrollEventListener(this);
        }

        injector.add(OnScrollEventListener.class, onScrollEventListener);

        // 기본 Layout 설정
        setContentView(R.layout.activity_vip);

        // Fills every @ViewId field from the layout just inflated, so it must follow
        // setContentView and precede any use of those fields.
        ViewBinder.bind(this);

        tabBarLayout = new TabBarLayout(this);
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabBarLayout.setLayoutParams(lparam);
        tabBarLayout.setDependencies(webViewLayout);
        tabBarLayout.setVisibility(View.GONE);

        subTabContainer = new SubTabContainer(this);
        // Places the sub tabs just under the header: header height plus 1dp, e.g. a 112px header
        // on a density-2 screen gives 114px.
        subTabContainer.setDefaultTopMargin((int)this.getResources().getDimension(R.dimen.vip_header_height) + ScreenUtils.getDP2PXValue(this, 1.0f));

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        drawerLayout.addView(subTabContainer, param);
        subTabContainer.addSubTab(tabBarLayout);

        // Keeps the popup container drawn above the sub-tab container that was just added to the
        // drawer.
        popupViewContainer.bringToFront();


        // Runs last because configure and initVIPView use the bound views, the tab bar and the
        // scroll listener created above.
        configure();
    }

    private void initVIPView() {
        webViewLayout.setDependencies(viewItemDetailLayout, progressBar);
        bottomLayout.setDependencies(optionLayout);
        viewItemDetailLayout.setDependencies(tabBarLayout);
        cartImageView.setDependencies(injector.getInstance(AuthenticationModule.class));

        // HeaderLayout is an interface type, hence the cast; a view implementing several handler
        // interfaces is added to each matching list.
        View[] views = { (View)headerLayout, viewItemDetailLayout, optionLayout, optionSelectLayout, webViewLayout,
                tabBarLayout, bottomLayout, cartImageView, ivRelated, subTabContainer };
        for (View view : views ) {
            if (view instanceof ProcessCmdHandler) {
                processCmdHandlers.add((ProcessCmdHandler) view);
            }
            if (view instanceof ProcessOptionCmdHandler) {
                processOptionCmdHandlers.add((ProcessOptionCmdHandler)view);
            }
            if (view instanceof ProcessOptionSelectCmdHandler) {
                processOptionSelectCmdHandlers.add((ProcessOptionSelectCmdHandler) view);
            }
        }
        ivRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The related-items layer opens only once the web view reports a product number;
                // the tab bar is hidden while that layer is shown.
                String gdno = webViewLayout.getGdno();
                if (!TextUtils.isEmpty(gdno)) {
                    showRelatedItems(gdno);

                    tabBarLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Reads the current product number from the web view layout; onResume sends it with the
     * exposure tracking call.
     */
    public String getGdno() {
        return this.webViewLayout.getGdno();
    }

    public void showHeader() {
        headerLayout.show(true);
    }

    public void hideHeader() {
        headerLayout.hide(true);
    }

    /**
     * JavaScript명령 처리 ROOT함수에서 처리해버리자
     *
     * @param event
     */
    public void onEvent(VipCommandEvent event) {
        // EventBus calls these onEvent methods by their parameter type, and only between register
        // in onResume and unregister in onPause.
        processCmd(event.command);
    }

    /**
     * 바옵션 처리
     *
     * @param event
     */
    public void onEvent(VipOptionCommandEvent event) {
        processOptionCmd(event.command);
    }

    /**
     * 바옵션 처리
     *
     * @param event
     */
    public void onEvent(VipOptionSelectCommandEvent event) {
        processOptionSelectCmd(event.command);
    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return this.popupViewContainer;
    }

    public void processOptionCmd(String message) {
        // The message must be a JSON object; each key is a command and its value the argument.
        // With the raw map type, numbers arrive as Double and key order follows the map, not the
        // message. Example: {"onGoCart":1,"x":"y"} gives handlers ("onGoCart", product number) and
        // ("x","y"), with the value of onGoCart ignored.
        Map line = new Gson().fromJson(message, new HashMap().getClass());
        for (Object o : line.keySet()) {
            if ("onGoCart".equals(o)) {
                for (ProcessOptionCmdHandler h : processOptionCmdHandlers) {
                    h.handleProcessOptionCmd(o.toString(), this.webViewLayout.getGdno());
                }
            }
            else {
                for (ProcessOptionCmdHandler h : processOptionCmdHandlers) {
                    h.handleProcessOptionCmd(o.toString(), line.get(o));
                }
            }
        }
    }

    public void processOptionSelectCmd(String message) {
        // Every key with its value goes to every option-select handler; there are no special cases
        // here.
        Map line = new Gson().fromJson(message, new HashMap().getClass());
        for (Object o : line.keySet()) {
            for (ProcessOptionSelectCmdHandler h : processOptionSelectCmdHandlers) {
                h.handleProcessOptionSelectCmd(o.toString(), line.get(o));
            }
        }
    }

    public void processCmd(String message) {
        // Plain-word commands are checked first. "init" carries the product number, the button and
        // tab commands carry null, and anything else is parsed as a JSON object of command keys to
        // values, like processOptionCmd.
        if (message.equals("init")) {
            for (ProcessCmdHandler h : processCmdHandlers) {
                h.handleProcessCmd(message, this.webViewLayout.getGdno());
            }
        }
        // 버튼관련
        else if (message.equals("showGiftButton") || message.equals("hideGiftButton")
                || message.equals("showCartButton") || message.equals("hideCartButton")) {
            for (ProcessCmdHandler h : processCmdHandlers) {
                h.handleProcessCmd(message, null);
            }
        }
        else if(message.equals("onReviewTab") || message.equals("onQuestionTab") || message.equals("onSellerTab") ||
                message.equals("onTabLayerClose")){
            for(ProcessCmdHandler h : processCmdHandlers){
                h.handleProcessCmd(message, null);
            }
        }
        else {
            Map line = new Gson().fromJson(message, new HashMap().getClass());
            for (Object o : line.keySet()) {
                for (ProcessCmdHandler h : processCmdHandlers) {
                    h.handleProcessCmd(o.toString(), line.get(o));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the topmost thing first: popup layer, then layer container, then the detail
        // layout, then the web view history. The activity finishes only when none of these can go
        // back.
        if (popupViewContainer.hasLayer()) {
            popupViewContainer.closeLayer();
        }
        else if (layerContainerLayout.hasLayer()) {
            layerContainerLayout.closeLayer();
        }
        else if (viewItemDetailLayout.getVisibility() == View.VISIBLE) {
            // Inside the detail layout, a back step is taken while one is possible; otherwise the
            // layout itself is closed.
            if (viewItemDetailLayout.canBack())
                viewItemDetailLayout.back();
            else {
                viewItemDetailLayout.closeLayer();
            }
        }
        else if (webViewLayout.canBack()) {
            this.webViewLayout.back();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause limits command delivery to the time the
        // screen is in the foreground.
        EventBus.getDefault().register(this);

        // The page id is the class name without "Activity", which is "VIP" for this class.
        TrackerFactory.trackerForActivity(this)
                .putParam("gdno", getGdno())
                .withPageId(this.getClass().getSimpleName().replace("Activity", ""))
                .tagExposure();

        if (isBackFromOtherPage) {
            isBackFromOtherPage = false;
            // Asks the page's own script to log a page view again after returning from another
            // screen, then clears the flag so the next resume does not repeat it.
            webViewLayout.getWebView().loadUrl("javascript:window['Montelena'].montelenaPageViewForApp()");
        }

        // The web view's resume and pause follow the activity's lifecycle calls.
        this.webViewLayout.getWebView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

        this.webViewLayout.getWebView().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        isBackFromOtherPage = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isBackFromOtherPage = false;
        // Clears the return flag and destroys the web view once the base class has finished its
        // own teardown.
        this.webViewLayout.getWebView().destroy();
    }

    @Override
    public void entry(String url, Map<String, String> headers) {
        super.entry(url, headers);
        // Every page entered through entry is also reported through sendPageView after the base
        // class handles it.
        sendPageView(url);
    }

    @Override
    protected void onLogout() {

    }

    @Override
    protected void configure() {
        injector.add(HeaderLayout.class, headerLayout);
        injector.add(SlidingUpPanelLayout.class, drawerLayout);
        injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
        injector.add(PopupViewContainer.class, layerContainerLayout);
        injector.add(VIPContentsWebViewLayout.class, webViewLayout);

        // Must run after onCreate has created onScrollEventListener, which happens before
        // configure is called.
        setOnScrollEventListener();

        // Runs after the views are registered in the injector; cartImageView takes its
        // AuthenticationModule from the injector.
        initVIPView();

        bind(VIPViewHandler.class);
    }

    private void setOnScrollEventListener() {

        // The activity is added for scroll callbacks, whose two methods here are empty, and the
        // header is added as the view kept on top.
        this.onScrollEventListener.addViewForScroll(this);
        this.onScrollEventListener.addViewForOnTop(headerLayout);
    }

    @Override
    public void onScrollDown(int count) {

    }


    @Override
    public void onScrollUp(int count) {

    }


    @Override
    public void finish() {
        super.finish();

        // The transition is overridden after super.finish, and only if at least one animation id
        // came from the intent.
        if (!expireAnimation && (enterAnimationId != 0 || exitAnimationId !=0))  {
            overridePendingTransition(enterAnimationId, exitAnimationId);
        }

    }

    @Override
    protected void processIntent(Intent intent) {
        // Any exception while reading the intent is logged and swallowed, so a malformed intent
        // leaves the screen without a page instead of crashing it.
        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String url = bundle.getString("HOME_URL");
                    String referer = bundle.getString("REFERER");
                    bundle.getString("OPENER");

                    // getInt returns 0 for a missing key, which finish treats as no custom
                    // animation.
                    enterAnimationId = bundle != null ? bundle.getInt("FINISH_ENTER_ANIM") : 0;
                    exitAnimationId = bundle != null ? bundle.getInt("FINISH_EXIT_ANIM") : 0;

                    // A Referer header is sent only when the extra is non-empty; otherwise the
                    // page loads with no extra headers.
                    if (referer != null && referer.length() > 0) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", referer);
                        entry(url, headers);
                    }
                    else {
                        entry(url, null);
                    }

                    // Removes the extras that have been used from the intent.
                    intent.removeExtra("HOME_URL");
                    intent.removeExtra("REFERER");
                    intent.removeExtra("OPENER");
                } else {
                    Uri data = intent.getData();
                    if (data != null) {
                        String scheme = data.getScheme();
                        String host = data.getHost();
                        String latestPathSegment = data.getPath();
                        String query = data.getQuery();
                        if (scheme.equals("g9mobile") && host.equals("callback") && latestPathSegment.equals("/IspCallback")) {
                            StringBuilder url = new StringBuilder();
                            url.append("https://");
                            url.append(Urls.getInstance().getHostNameForSSL());
                            url.append("/Buy.htm?");
                            url.append(query);
                            url.append(Urls.getInstance().IspCallbackHash);
                            entry(url.toString(), null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

}
