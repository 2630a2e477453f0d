/*
 * Hosts a subclass-supplied WebView inside a pull-to-refresh listing layout, configuring it,
 * loading a home URL and driving the header title, progress bar, top and share buttons from page
 * events. Construction runs initialize, which hides the top, back and share buttons and then
 * configures the WebView, its download listener, URI handlers and the lazily cached chrome and
 * view clients. Each accepted loadUrl or loadPostUrl call asks SharePageHelper for share info, and
 * the resulting pageShareInfo decides whether scrolling past 300 px shows the share button and
 * whether onShare builds a share dialog. setHomeUrl must run before the view is attached, because
 * attaching loads homeUrl and detaching destroys the WebView.
 */
package com.ebay.kr.g9.display.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.base.ui.web.AppWebChromeClient;
import com.ebay.kr.base.ui.web.AppWebViewClient;
import com.ebay.kr.base.ui.web.handler.SecurePayUriHandler;
import com.ebay.kr.base.ui.web.handler.UriHandler;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.ShareHelper;
import com.ebay.kr.g9.common.Helper.SharePageHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.data.gsocial.GetECouponLPModel;
import com.ebay.kr.g9.data.gsocial.GetShortUrlResultModel;
import com.ebay.kr.g9.data.gsocial.MainMenuModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.handler.uri.G9UriHandler;
import com.ebay.kr.g9.handler.uri.ShareUriHandler;
import com.ebay.kr.g9.layout.container.ViewStateCallbacks;
import com.ebay.kr.g9.module.app.GetSearchRedirectionModule;
import com.ebay.kr.g9.web.BaseWebChromeClient;
import com.ebay.kr.g9.web.BaseWebViewClient;
import com.ebay.kr.g9.web.WebViewConfigurator;
import com.ebay.kr.widget.CustomWebView;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Subclasses supply the WebView and inherit the layout's button callbacks; the context must be a
 * BaseActivity, since initialize, the title callback, onRefresh and onBack all cast it.
 */
public abstract class G9SwipeRefreshWebViewLayoutBase extends G9ListingLayoutBase implements SwipeRefreshLayout.OnRefreshListener, CustomWebView.OnScrollChangedListener {
    private static final String LOG_TAG = "G9SwipeRefreshWebViewLayoutBase";
    /**
     * Loaded on every attach; null or empty means nothing is loaded.
     */
    private String homeUrl;
    private boolean hasShareInfo = false;
    /**
     * Taken from the activity's injector during initialize; onScrollChanged feeds it scroll
     * direction and top or off-top events.
     */
    private OnScrollEventListener onScrollEventListener;
    /**
     * Both clients are created on first request and reused, so the handlers set on the view client
     * in initializeWebView live on the same instance installed on the WebView.
     */
    protected AppWebChromeClient mCommonWebChromeClient = null;
    protected AppWebViewClient mCommonWebViewClient = null;
    /**
     * Filled by the share-info callback after a page load; while null the share button stays
     * hidden on scroll and onShare does nothing.
     */
    protected SharePageHelper.SharePageInfo pageShareInfo = null;

    /**
     * Looked up by the swipe_container id and may be null, in which case the refresh listener and
     * spinner offset are skipped.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional; the chrome client shows, updates and hides it only when set.
     */
    protected ProgressBar progressBar = null;

    public G9SwipeRefreshWebViewLayoutBase(Context context) {
        super(context);
        initialize();
    }

    public G9SwipeRefreshWebViewLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public G9SwipeRefreshWebViewLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Called from the constructor path and many methods; initializeWebView throws if it returns
     * null at construction time.
     */
    public abstract WebView getWebView();

    @Override
    public String getCurrentUrl() {
        WebView webView = getWebView();
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    /**
     * Runs from every constructor, before any subclass field initializer, so the views it reads
     * must be reachable through findViewById or the base class.
     */
    protected void initialize() {
        View btnTop = getTopButton();
        View btnShare = getShareButton();
        View btnBack = getBackButton();
        WebView webView = getWebView();
        AppEventsLogger.augmentWebView(webView, getContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The cast requires the context to be a BaseActivity; any other context type throws
        // ClassCastException here.
        onScrollEventListener = ((BaseActivity)getContext()).getInjector().getInstance(OnScrollEventListener.class);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        if (webView != null) {
            // Returning true consumes the long press, so the WebView's own long-press handling
            // never starts.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        // All three buttons start hidden; onScrollChanged later shows the top and share buttons,
        // while the back button is never shown in this class.
        if (btnTop != null) {
            btnTop.setVisibility(View.GONE);
        }

        if (btnBack != null) {
            btnBack.setVisibility(View.GONE);
        }

        if (btnShare != null) {
            btnShare.setVisibility(View.GONE);
        }

        initializeWebView();
    }

    protected void initializeWebView() {
        WebView webView = getWebView();

        if(webView == null) {
            throw new NullPointerException("WebView cannot be null");
        }

        // The page is drawn into a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The shared configurator applies its settings first, so the explicit settings below
        // override any of the same options it sets.
        WebViewConfigurator webViewConfigurator = new WebViewConfigurator<>(webView, getContext());
        webViewConfigurator.applySettings();

        WebSettings webViewSettings = webView.getSettings();

        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadsImagesAutomatically(true);

        // A 1 percent initial scale, with overview mode and wide viewport, lets the WebView zoom
        // out so a wide page first appears fitted to the screen width.
        webView.setInitialScale(1);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in-app: the URL goes to whichever activity handles
                // ACTION_VIEW for it, and if none exists the failure is only logged.
                Uri source = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, source);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    EbayLog.e(LOG_TAG, "no activity for download => " + e.getMessage());
                }
            }
        });

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The handlers are passed in this order, SecurePayUriHandler first and G9UriHandler last,
        // for the client's URL override checks.
        ArrayList<UriHandler> uriHandlers = new ArrayList<>();
        uriHandlers.add(new SecurePayUriHandler());
        uriHandlers.add(new ShareUriHandler());
        uriHandlers.add(new G9UriHandler());
        // This first call creates the cached view client, which is the same instance installed on
        // the WebView below.
        getWebViewClient().setShouldOverrideUrlHandlers(uriHandlers);

        webView.setWebChromeClient(getWebChromeClient());
        webView.setWebViewClient(getWebViewClient());
        // Only a CustomWebView reports scrolling, so with any other WebView onScrollChanged never
        // runs and the buttons stay hidden.
        if (webView instanceof CustomWebView) {
            ((CustomWebView)webView).setOnScrollChangedListener(this);
        }
    }

    protected String getUserAgent() {
        return AppSession.userAgent;
    }

    /**
     * Creates the chrome client once; setParentLayout runs on every call, binding the cached
     * client to this layout again.
     */
    public AppWebChromeClient getWebChromeClient() {
        if (mCommonWebChromeClient == null) {
            mCommonWebChromeClient = new BaseWebChromeClient(getContext(), null) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // Example: progress 30 with the bar gone makes it visible at 30; progress 100
                    // sets 100 and then hides it; values under 100 never hide it.
                    if (progressBar != null) {
                        if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        progressBar.setProgress(newProgress);

                        if (100 == newProgress) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);

                    // The header comes from the activity's injector; only a TitleHeader receives
                    // titles.
                    HeaderLayout header = ((BaseActivity)getContext()).getInjector().getInstance(HeaderLayout.class);
                    if(header instanceof TitleHeader) {
                        // A title that parses as a valid URL is skipped, so the header keeps its
                        // earlier text instead of showing an address.
                        if (!URLUtil.isValidUrl(s)) {
                            ((TitleHeader)header).setHeaderTitle(s);
                        }
                    }
                }
            };
        }
        ((BaseWebChromeClient)mCommonWebChromeClient).setParentLayout(this);

        return mCommonWebChromeClient;
    }

    /**
     * Creates the view client once, with a page-finished hook and a listener that ends the
     * pull-to-refresh spinner.
     */
    public AppWebViewClient getWebViewClient() {
        if (mCommonWebViewClient == null) {
            mCommonWebViewClient = (new BaseWebViewClient(getContext(), null) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The JavaScript top-margin call is made only when getScrollableHeight is
                    // positive and the finished URL contains the host, SSL host or Saiph host, so
                    // other sites never receive it.
                    int height = getScrollableHeight();
                    Urls urls = Urls.getInstance();
                    if ((height >  0) &&
                        (url.contains(urls.getHostURL()) ||
                         url.contains(urls.getHostNameForSSL()) ||
                         url.contains(urls.getSaiphHostURL()))) {
                        // The height goes from pixels to dp before formatting; if pxToDp returns
                        // 56 the loaded URL is javascript:setTopMarginDelegateForApp(56).
                        String script = String.format("javascript:setTopMarginDelegateForApp(%s)", ScreenUtils.pxToDp(getContext(), height));
                        loadUrl(script);
                    }
                    // A match at index 0 is ignored; a URL containing the orders return path after
                    // its start clears every entry in the history helper.
                    int index = url.indexOf("/Return2/Orders?");
                    if (index > 0) {
                        HistoryHelper historyHelper = ((BaseActivity)getContext()).getInjector().getInstance(HistoryHelper.class, true);
                        historyHelper.removeAll();
                    }
                }
            });
            
            ((BaseWebViewClient)mCommonWebViewClient).setOnRefreshNotifyFinishedListener(new OnRefreshNotifyFinishedListener() {
                @Override
                public void onFinished() {
                    // Ends the spinner started by a pull once the view client reports that the
                    // refresh has finished.
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        return mCommonWebViewClient;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    /**
     * Must be set before the layout is attached, since onAttachedToWindow loads it.
     */
    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    @Override
    protected void initBasicPageTitle() {
        final View btnShare = getShareButton();
        final String currentUrl = getCurrentUrl();
        SharePageHelper sharePageHelper = new SharePageHelper(getContext());
        // OnSharePageListener is an inner class of SharePageHelper, so it is created through the
        // helper instance.
        sharePageHelper.getShareInfo(currentUrl, Objects.requireNonNull(sharePageHelper).new OnSharePageListener() {
            @Override
            public void after(SharePageHelper.SharePageInfo shareInfo) {
                ViewStateCallbacks viewStateCallbacks = ((BaseActivity)getContext()).getInstance(ViewStateCallbacks.class);
                if (shareInfo != null) {
                    pageShareInfo = shareInfo;
                    if ( viewStateCallbacks != null) {
                        viewStateCallbacks.clear();
                    }
                } else {
                    if (btnShare != null) {
                        btnShare.setVisibility(GONE);
                    }
                    if (viewStateCallbacks != null) {
                        viewStateCallbacks.refresh();
                    }
                }
            }
        });
    }

    /**
     * Each loader does nothing for a null or empty URL or a missing WebView; after a load starts
     * it refreshes share info, which reload does not.
     */
    public void loadUrl(String url, Map<String, String> headers) {
        WebView webView = getWebView();
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url, headers);
            initBasicPageTitle();
        }
    }


    public void loadUrl(String url) {
        WebView webView = getWebView();
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
            initBasicPageTitle();
        }
    }
    public void loadPostUrl(String url, String postData) {
        WebView webView = getWebView();
        if (!TextUtils.isEmpty(url) && webView != null) {
            // The post body is the string's bytes in the platform default charset, which is UTF-8
            // on Android.
            webView.postUrl(url, postData.getBytes());
            initBasicPageTitle();
        }
    }
    /**
     * No share-info lookup runs here, so pageShareInfo stays from the last load.
     */
    public void reload() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getDefaultEventBus() != null) {
            // Paired with the unregister(this) call in onDetachedFromWindow.
            getDefaultEventBus().register(this);
        }
        loadUrl(homeUrl);
        int topPadding = getScrollableHeight();
        if (swipeRefreshLayout != null) {
            // The spinner travels from topPadding to topPadding plus 64 dp; with topPadding 168 px
            // and 64 dp equal to 192 px it runs from 168 to 360 px.
            swipeRefreshLayout.setProgressViewOffset(false, topPadding, topPadding + ScreenUtils.getDP2PXValue(getContext(), 64.0F));
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getDefaultEventBus() != null) {
            getDefaultEventBus().unregister(this);
        }
        WebView webView = getWebView();
        if (webView != null) {
            ViewGroup parent = (ViewGroup)webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onRefresh() {
        reload();

        GetSearchRedirectionModule module = ((BaseActivity)getContext()).getInjector().getInstance(GetSearchRedirectionModule.class);
        if (module != null) {
            module.GetSearchRedirection();
        }
    }

    /**
     * Previous vertical offset, starting at 0, so the first report at offset 0 or more counts as
     * scrolling down.
     */
    private int lastT = 0;

    @Override
    public void onScrollChanged(int l, int t) {
        View topButton = getTopButton();
        View shareButton = getShareButton();

        // Buttons are toggled only when both exist; the listener events below fire either way.
        if (topButton != null && shareButton != null) {
            if (t > 300) {
                topButton.setVisibility(VISIBLE);

                if(pageShareInfo != null) {
                    shareButton.setVisibility(VISIBLE);
                }
            } else {
                topButton.setVisibility(GONE);
                shareButton.setVisibility(GONE);
            }
        }
        if (onScrollEventListener != null) {
            if (t < lastT) {
                onScrollEventListener.onScrollUp(-1);
            } else {
                onScrollEventListener.onScrollDown(-1);
            }
            if (t > 300) {
                onScrollEventListener.outTop();
            } else {
                onScrollEventListener.onTop();
            }
        }

        lastT = t;
    }

    /**
     * May be null; the chrome client then skips progress display.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onMoveTop() {
        WebView webView = getWebView();
        View btnTop = getTopButton();

        if (webView != null) {
            PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000109", "utility", (JSONObject) null);

            webView.scrollTo(0,0);

            if (btnTop != null) {
                btnTop.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onBack() {
        ((BaseActivity)getContext()).onBackPressed();
    }

    @Override
    public void onShare() {
        final String currentUrl = getCurrentUrl();
        final SharePageHelper sharePageHelper = new SharePageHelper(getContext());

        if (pageShareInfo != null) {
            PdsTrackerWrapper.sendPdsTrackerLog(getCurrentUrl(), "click", "300000108", "utility", (JSONObject) null);

            String bookmark = sharePageHelper.getBookmark(currentUrl);
            // bookmarkInfo comes from the bookmark parsed out of the current URL and selects the
            // Promotion, ECouponLP or VIP flow.
            final SharePageHelper.BookmarkInfo bookmarkInfo = sharePageHelper.getBookmarkInfo(bookmark);

            final ServiceApi serviceApi = new ServiceApi(getContext());

            if(bookmarkInfo != null) {        // bookmark가 있는경우
                // A cached shortUrl is used directly; otherwise one is requested and, on error,
                // the long webUrl is shared instead, while a null result opens no dialog. Example:
                // baseTitle "Sale" with shortUrl "abc" gives "Sale", a newline, then "abc".
                if("Promotion".equals(bookmarkInfo.controller)) {
                    if(TextUtils.isEmpty(pageShareInfo.shortUrl)) {
                        // shortUrl이 없는경우 짧은 url 변환 서비스 호출
                        serviceApi.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                            @Override
                            public void onError(int errorCode, String message) {
                                EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                                new ShareHelper(getContext()).showShareDialog("", pageShareInfo.baseTitle + "\n" + pageShareInfo.webUrl);
                            }

                            @Override
                            public void onComplete(Object object) {
                                GetShortUrlResultModel model = (GetShortUrlResultModel)object;
                                if(model != null) {
                                    String subject = pageShareInfo.baseTitle + "\n" + model.ShortUrl;

                                    ShareHelper shareHelper = new ShareHelper(getContext());
                                    shareHelper.showShareDialog("", subject);
                                }
                            }
                        });
                    } else {    // 있는경우는 바로 해당 url 사용
                        String subject = pageShareInfo.baseTitle + "\n" + pageShareInfo.shortUrl;

                        ShareHelper shareHelper = new ShareHelper(getContext());
                        shareHelper.showShareDialog("", subject);
                    }
                } else if ("Display".equals(bookmarkInfo.controller) && "ECouponLP".equals(bookmarkInfo.action)) {
                    // Always requests a fresh short URL, then coupon landing info for
                    // bookmarkInfo.extra; errors from either call are only logged, and no dialog
                    // opens without a BrandInfo.
                    serviceApi.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                        }

                        @Override
                        public void onComplete(Object object) {
                            final GetShortUrlResultModel model = (GetShortUrlResultModel)object;
                            if(model != null) {
                                serviceApi.getECouponLp(GetECouponLPModel.class, bookmarkInfo.extra, new ResultCallback() {
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                                    }

                                    @Override
                                    public void onComplete(Object object) {
                                        GetECouponLPModel getECouponLPModel = (GetECouponLPModel)object;
                                        if(getECouponLPModel != null && getECouponLPModel.BrandInfo != null) {
                                            // The brand name is joined to baseTitle with no
                                            // separator, so any spacing must come from baseTitle.
                                            String subject = getECouponLPModel.BrandInfo.BrandName + pageShareInfo.baseTitle + "\n" + model.ShortUrl;
                                            ShareHelper shareHelper = new ShareHelper(getContext());
                                            shareHelper.showShareDialog("", subject);
                                        }

                                    }
                                });
                            }
                        }
                    });
                } else if ("VIP".equals(bookmarkInfo.action)) {
                    // share 클릭한 시점에 있는 정보를 호출해줌
                    sharePageHelper.getShareInfo(currentUrl, Objects.requireNonNull(sharePageHelper).new OnSharePageListener() {
                        @Override
                        public void after(SharePageHelper.SharePageInfo shareInfo) {
                            // shareInfo != null 체크
                            if (shareInfo != null) {
                                // Share info is fetched anew for the VIP page and replaces
                                // pageShareInfo; then a short URL and the item info must both
                                // arrive before a dialog opens, and any error only logs.
                                pageShareInfo = shareInfo;

                                // webUrl로 shortUrl 정보 얻기
                                ServiceApi serviceApi = new ServiceApi(getContext());
                                serviceApi.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                                    }

                                    @Override
                                    public void onComplete(Object object) {
                                        GetShortUrlResultModel model = (GetShortUrlResultModel)object;
                                        if(model != null) {
                                            EbayLog.d("G9SwipeRefreshWebViewLayoutBase", "model.RawUrl => " + model.RawUrl + ", model.ShortUrl => " + model.ShortUrl);

                                            // bookmark 얻기
                                            SharePageHelper sharePageHelper = new SharePageHelper(getContext());
                                            String bookmark = sharePageHelper.getBookmark(currentUrl);
                                            // The bookmark is parsed again from the currentUrl
                                            // captured when share was tapped, and its extra keys
                                            // the item lookup.
                                            SharePageHelper.BookmarkInfo bookmarkInfo = sharePageHelper.getBookmarkInfo(bookmark);

                                            // 상품 정보 얻기
                                            DealsApi dealsApi = new DealsApi(getContext());
                                            dealsApi.getVipPage(ItemInfo.class, bookmarkInfo.extra, new ResultCallback() {
                                                @Override
                                                public void onError(int errorCode, String message) {
                                                    EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                                                }

                                                @Override
                                                public void onComplete(Object object) {
                                                    ItemInfo itemInfo = (ItemInfo)object;
                                                    if (itemInfo != null) {
                                                        String itemTitle = pageShareInfo.baseTitle;
                                                        GoodsItemDisplayService goodsItemDisplayService = new GoodsItemDisplayService(itemInfo);
                                                        if(goodsItemDisplayService.isRangePrice()) {
                                                            // Price min and max are concatenated with no
                                                            // separator, so any range mark must come from those
                                                            // getters.
                                                            itemTitle = goodsItemDisplayService.getGddescGdnm() + " " + goodsItemDisplayService.getPricemin() + goodsItemDisplayService.getPricemax() + "원" + itemTitle;
                                                        } else {
                                                            // Example: name "Shoe", price "9,900" and baseTitle
                                                            // " | shop" give "Shoe 9,900원 | shop"; a promotion
                                                            // tag "Hot" then makes it "[Hot]Shoe 9,900원 | shop".
                                                            itemTitle = goodsItemDisplayService.getGddescGdnm() + " " + goodsItemDisplayService.getDprice() + "원" + itemTitle;
                                                        }

                                                        String promotionTagName = goodsItemDisplayService.getPromotionTagName();
                                                        if(!TextUtils.isEmpty(promotionTagName)) {
                                                            itemTitle = "[" + promotionTagName + "]" + itemTitle;
                                                        }

                                                        String subject = itemTitle + "\n" + model.ShortUrl;
                                                        EbayLog.d("G9SwipeRefreshWebViewLayoutBase", "subject => " + subject);
                                                        ShareHelper shareHelper = new ShareHelper(getContext());
                                                        shareHelper.showShareDialog("", subject);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

            // Saiph URL info is parsed from the current URL independently of the bookmark result
            // above.
            SharePageHelper.SaiphUrlInfo saiphUrlInfo = sharePageHelper.getSaiphUrlInfo(currentUrl);
            if(saiphUrlInfo != null) {
                if("Simple".equals(saiphUrlInfo.apps) && "Exhibition".equals(saiphUrlInfo.action)) {
                    // Exhibition pages fetch exhibition data for the extra value first, so the MD
                    // title can prefix the subject; an error in that call only logs and opens no
                    // dialog.
                    serviceApi.getExhibition(MainMenuModel.class, saiphUrlInfo.extra, new ResultCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                        }

                        @Override
                        public void onComplete(Object object) {
                            final MainMenuModel mainMenuModel = (MainMenuModel)object;
                            // Without MD info the subject has no MD title.
                            final String mdTitle = mainMenuModel != null && mainMenuModel.MDInfo != null ? mainMenuModel.MDInfo.MDTitle : "";
                            // The shortUrl check runs only after the exhibition call returns, so
                            // the MD title is known when the subject is built.
                            if (TextUtils.isEmpty(pageShareInfo.shortUrl)) {
                                // shortUrl이 없는경우 짧은 url 변환 서비스 호출
                                serviceApi.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                                        new ShareHelper(getContext()).showShareDialog("", mdTitle + pageShareInfo.baseTitle + "\n" + pageShareInfo.webUrl);
                                    }

                                    @Override
                                    public void onComplete(Object object) {
                                        GetShortUrlResultModel model = (GetShortUrlResultModel)object;
                                        if(model != null) {
                                            String subject = mdTitle + pageShareInfo.baseTitle + "\n" + model.ShortUrl;

                                            ShareHelper shareHelper = new ShareHelper(getContext());
                                            shareHelper.showShareDialog("", subject);
                                        }
                                    }
                                });
                            } else {    // 있는경우는 바로 해당 url 사용
                                String subject = mdTitle + pageShareInfo.baseTitle + "\n" + pageShareInfo.shortUrl;

                                ShareHelper shareHelper = new ShareHelper(getContext());
                                shareHelper.showShareDialog("", subject);
                            }
                        }
                    });
                } else if("Default".equals(saiphUrlInfo.apps) && ("Benefit".equals(saiphUrlInfo.action) || "BenefitEvent".equals(saiphUrlInfo.action) || "BenefitFirst".equals(saiphUrlInfo.action))) {
                    // The Benefit, BenefitEvent and BenefitFirst actions share like Promotion: a
                    // cached shortUrl is used, or one is requested with the long webUrl as the
                    // fallback on error.
                    if (TextUtils.isEmpty(pageShareInfo.shortUrl)) {
                        // shortUrl이 없는경우 짧은 url 변환 서비스 호출
                        serviceApi.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                            @Override
                            public void onError(int errorCode, String message) {
                                EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                                new ShareHelper(getContext()).showShareDialog("", pageShareInfo.baseTitle + "\n" + pageShareInfo.webUrl);
                            }

                            @Override
                            public void onComplete(Object object) {
                                GetShortUrlResultModel model = (GetShortUrlResultModel)object;
                                if(model != null) {
                                    String subject = pageShareInfo.baseTitle + "\n" + model.ShortUrl;

                                    ShareHelper shareHelper = new ShareHelper(getContext());
                                    shareHelper.showShareDialog("", subject);
                                }
                            }
                        });
                    } else {    // 있는경우는 바로 해당 url 사용
                        String subject = pageShareInfo.baseTitle + "\n" + pageShareInfo.shortUrl;

                        ShareHelper shareHelper = new ShareHelper(getContext());
                        shareHelper.showShareDialog("", subject);
                    }
                }
            }

            String hanbandoUrl = Urls.getInstance().getHanbandoUrl();

            // Unlike the other flows, this one ignores any cached shortUrl and always requests
            // one, falling back to webUrl when the call fails.
            if(currentUrl.contains(hanbandoUrl)) {
                // 한판도 페이지의 경우 현재 페이지를 공유함
                serviceApi.getShortUrl(GetShortUrlResultModel.class, pageShareInfo.webUrl, new ResultCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        EbayLog.e("G9SwipeRefreshWebViewLayoutBase", "errorCode => " + errorCode + ", message => " + message);
                        new ShareHelper(getContext()).showShareDialog("", pageShareInfo.baseTitle + "\n" + pageShareInfo.webUrl);
                    }

                    @Override
                    public void onComplete(Object object) {
                        GetShortUrlResultModel model = (GetShortUrlResultModel)object;
                        if(model != null) {
                            String subject = pageShareInfo.baseTitle + "\n" + model.ShortUrl;

                            ShareHelper shareHelper = new ShareHelper(getContext());
                            shareHelper.showShareDialog("", subject);
                        }
                    }
                });
            }

        }
    }

}
