/*
 * Shows an item-detail page in an embedded web view as a slide-in panel that hides the tab bar
 * while it is open. openLayer loads a URL and animates the panel in. closeLayer reverses this,
 * loads about:blank and sets clearHistory, so the web view client wipes history again once that
 * page finishes. The back methods and the left arrow step through web history, skipping
 * about:blank entries, and close the layer when no page is left. setDependencies must run before
 * openLayer or closeLayer, and popup windows opened by page script are redirected into the same
 * web view.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.ui.web.AppWebChromeClient;
import com.ebay.kr.base.ui.web.AppWebViewClient;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.web.BaseWebChromeClient;
import com.ebay.kr.g9.web.BaseWebViewClient;
import com.ebay.kr.g9.web.G9WebView;
import com.ebay.kr.g9.web.WebViewConfigurator;
import com.ebay.kr.widget.CustomWebView;

public class ViewItemDetailLayout extends RelativeLayout implements Backwardable, ProcessCmdHandler {

    @ViewId(R.id.vip_item_detail_toolbar_close_button)
    private ImageView vipItemDetailToolbarCloseButton;

    @ViewId(R.id.vip_item_detail_left_arrow)
    private ImageView leftArrow;

    @ViewId(R.id.vip_item_detail_right_arrow)
    private ImageView rightArrow;

    @ViewId(R.id.webView)
    private G9WebView webView;

    @ViewId(R.id.item_detail_view)
    private RelativeLayout itemDetailView;

    @ViewId(R.id.vip_item_detail_top)
    private ImageView btnTop;

    private final Context context;

    private static final String LOG_TAG = "ViewItemDetailLayout";

    /**
     * Set only through setDependencies and null until then, so openLayer and closeLayer need it to
     * have been called first.
     */
    private TabBarLayout tabBarLayout;

    /**
     * Set by closeLayer and consumed once in the web view client's onPageFinished, so history is
     * cleared a second time after the about:blank load completes, not only at the moment
     * closeLayer runs.
     */
    private boolean clearHistory = false;

    public ViewItemDetailLayout(Context context) {
        this(context, null, 0);
    }

    public ViewItemDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public ViewItemDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void setDependencies(TabBarLayout tabBarLayout) {
        this.tabBarLayout = tabBarLayout;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vip_item_detail_layout, this, false);

        // ViewBinder fills the @ViewId fields from the inflated tree, so it must run before any
        // listener below touches those fields.
        ViewBinder.bindTo(this, view);

        addView(view);

        vipItemDetailToolbarCloseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeLayer();
            }
        });

        leftArrow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseActivity) context).onBackPressed();

                if (webView.canGoForward()) {
                    rightArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.GONE);
                }
            }
        });

        rightArrow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) webView.goForward();
            }
        });

        btnTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.scrollTo(0, 0);
            }
        });

        initializeWebView();
    }

    private void initializeWebView() {
        // Shared settings are applied first, and the lines after this override or add to them for
        // this page.
        WebViewConfigurator configurator = new WebViewConfigurator<G9WebView>(webView, getContext());
        configurator.applySettings();

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode with a wide viewport fits the page width to the screen, and pinch zoom is
        // allowed while the on-screen zoom buttons stay hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        // 롱클릭 이벤트를 소비하여 기본 동작을 막는다
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setOnScrollChangedListener(new CustomWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y) {
                // The top button shows once the page is scrolled more than 500 pixels down: y =
                // 501 shows it, and y = 500 hides it.
                if (500 < y) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.GONE);
                }
            }
        });

        leftArrow.setVisibility(View.VISIBLE);

        AppWebChromeClient webChromeClient = getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        AppWebViewClient webViewClient = getWebViewClient();
        webView.setWebViewClient(webViewClient);
    }

    private AppWebChromeClient mCommonWebChromeClient = null ;
    private AppWebChromeClient getWebChromeClient() {
        // Built once and reused, and the anonymous subclass only changes how new windows are
        // created.
        if (mCommonWebChromeClient == null) {
            mCommonWebChromeClient = new BaseWebChromeClient(getContext(), null) {

                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // Hands the page a throwaway WebView for its new window. As soon as that view
                    // starts loading, the URL is loaded in the main web view and the throwaway
                    // view is stopped and destroyed, so the popup opens in place.
                    WebView newWebView = new WebView(context);
                    newWebView.setWebChromeClient(new BaseWebChromeClient(context, progress));

                    BaseWebViewClient basicWebViewClient = new BaseWebViewClient(context, progress) {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            EbayLog.d(LOG_TAG, "url => " + url);
                            webView.loadUrl(url);
                            view.stopLoading();
                            view.destroy();
                        }
                    };
                    newWebView.setWebViewClient(basicWebViewClient);

                    // The new view has to be placed in the transport and the message sent, or the
                    // page's window request is never completed.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                    return true;
                }
            };
        }

        return mCommonWebChromeClient;
    }

    private AppWebViewClient mCommonWebViewClient = null ;
    private AppWebViewClient getWebViewClient() {
        if (mCommonWebViewClient == null) {
            mCommonWebViewClient = new BaseWebViewClient(getContext(), null) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after the base handling, so the clear happens only once the page that
                    // follows closeLayer has fully finished.
                    if (clearHistory) {
                        webView.clearHistory();
                        clearHistory = false;
                    }
                }
            };
        }

        return mCommonWebViewClient;
    }

    public void openLayer(String url) {
        // Hides the tab bar and slides the panel in from the right before loading. Scrolling to
        // the top resets any position left from a previous item.
        tabBarLayout.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        itemDetailView.startAnimation(slideIn);
        itemDetailView.setVisibility(VISIBLE);
        webView.loadUrl(url);
        webView.scrollTo(0, 0);
    }

    public void closeLayer() {
        tabBarLayout.setVisibility(View.VISIBLE);
        setVisibility(GONE);
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
        itemDetailView.startAnimation(slideOut);
        itemDetailView.setVisibility(GONE);
        // Loading about:blank replaces the shown page. History is cleared now and, through the
        // flag, again when that load finishes.
        webView.loadUrl("about:blank");
        webView.clearHistory();
        clearHistory = true;
    }

    @Override
    public void handleProcessCmd(String cmd, Object obj) {
        // Only "init" is acted on, and it hides the layout without animation or a blank load. A
        // null cmd or any other command is ignored.
        if (cmd != null) {
            if ("init".equals(cmd)) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void back() {
        String url = null;
        // Uses a copy of the list and walks backward from the entry just before the current one.
        // It jumps straight to the first entry that is not blank with a single goBackOrForward.
        // For example, with history [A, about:blank, B] and B current, offset -1 hits about:blank
        // and offset -2 reaches A, so the view goes back two steps.
        final WebBackForwardList backForwardList = webView.copyBackForwardList();
        int backCount = -1;
        // about:blank 항목은 건너뛴다
        while (webView.canGoBackOrForward(backCount)) {
            if (backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() + backCount).getUrl().equals("about:blank")) {
                backCount--;
                continue;
            }

            webView.goBackOrForward(backCount);
            url = backForwardList.getItemAtIndex(-backCount).getUrl();
            break;
        }

        // url is only set when a jump happens, so having no earlier real page closes the layer
        // instead.
        if (url == null) {
            closeLayer();
        }
    }

    @Override
    public boolean canBack() {
        // Does the same walk as back without navigating. It returns true at the first earlier
        // entry that is not blank, and false once the start of history is reached; for example,
        // history [about:blank, A] with A current gives false.
        final WebBackForwardList backForwardList = webView.copyBackForwardList();
        int backCount = -1;
        while (webView.canGoBackOrForward(backCount)) {
            if (backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() + backCount).getUrl().equals("about:blank")) {
                backCount--;
                continue;
            }

            return true;
        }
        return false;
    }
}
