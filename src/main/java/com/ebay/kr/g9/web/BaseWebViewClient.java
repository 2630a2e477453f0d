/*
 * Steers page loading in app WebViews: it decides which URLs leave the WebView for other apps,
 * swaps failed loads for an error page, drives the shared progress bar and reports purchase and
 * item-view events when certain pages finish. shouldOverrideUrlLoading passes intent URLs to other
 * apps before falling back to the superclass handlers. onPageStarted shows the bar and
 * onPageFinished hides it, and the refresh listener, when set, is told each time a page other than
 * the main page finishes.
 */
package com.ebay.kr.g9.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ebay.kr.base.ui.web.AppWebViewClient;
import com.ebay.kr.G9FacebookEvents;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.OnRefreshNotifyFinishedListener;
import com.ebay.kr.g9.handler.uri.G9UriHandler;
import com.ebay.kr.g9.model.lifecycle.RelatedGoodsLayerHelper;
import com.ebay.kr.g9.util.Util;

@SuppressLint("NewApi") public class BaseWebViewClient extends AppWebViewClient {
    protected String savedUrl;
    private OnRefreshNotifyFinishedListener onRefreshNotifyFinishedListener;
    private static final String LOG_TAG = "WebViewClientBase";

    private Context context;

    /**
     * Default for loadTimeoutThres in milliseconds: 60 × 1000 is one minute.
     */
    private final int TIMEOUT_THRESHOLD = 60 * 1000;

    private ProgressBar progress = null;

    private boolean loadTimeout = true;
    private int loadTimeoutThres = TIMEOUT_THRESHOLD;

    public BaseWebViewClient(Context context, ProgressBar progressBar) {
        super();
        this.context = context;
        this.progress = progressBar;
        this.loadTimeout = true;
    }

    public void setOnRefreshNotifyFinishedListener(OnRefreshNotifyFinishedListener onRefreshNotifyFinishedListener) {
        this.onRefreshNotifyFinishedListener = onRefreshNotifyFinishedListener;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean urlOverrided = true;
        // A URL is treated as an intent URL only if it contains all four substrings, matched
        // case-sensitively.
        if (url != null && !url.isEmpty() && url.contains("Intent") && url.contains("end") && url.contains("scheme")
                && url.contains("package")) {
            // Chrome intent URL: launch the target app, or open its store page when it is not installed
            String[] ret = G9UriHandler.getChromeIntentScheme(url);
            String packageName = "";
            String scheme = url;
            // With fewer than two parts the whole URL stays as the scheme and packageName stays
            // empty, so no store page can be opened.
            if (ret != null && ret.length > 1) {
                scheme = ret[0];
                packageName = ret[1];
            }
            try {
                // Only a scheme with this prefix is launched here; any other intent URL falls
                // through to super.shouldOverrideUrlLoading.
                if (scheme.startsWith("smilepayapp://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                    context.startActivity(intent);
                    return urlOverrided;
                }
            } catch (ActivityNotFoundException e) {
                if (!packageName.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return urlOverrided;
            }
        } else {
            // Other URLs go to Util.handleIntentUrl; a false result lets the superclass handlers
            // decide.
            urlOverrided = Util.handleIntentUrl(context, url, view);
            if (urlOverrided) {
                return urlOverrided;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override public void onReceivedError(final WebView webView, int errorCode, String description, final String failingUrl) {
        // A failed mailto: load is replaced with an empty page, and 1000 ms later savedUrl is
        // loaded again.
        if (failingUrl.indexOf("mailto:") > -1) {
            webView.loadData("<html></html>", "text/html", null);
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    webView.loadUrl(savedUrl);
                }
            }, 1000);
        } else {
            // Every other failure loads the error page URL given by
            // getErrorUrlWithHomeUrlQueryString.
            webView.loadUrl(Urls.getInstance().getErrorUrlWithHomeUrlQueryString());
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override public void onPageFinished(WebView view, String url) {
        // Pages whose URL contains G9AppMain skip the cookie sync, hiding the bar, the refresh
        // callback and hiding the related-goods layer.
        if (!url.contains(Urls.getInstance().G9AppMain)) {
            loadTimeout = false;
            CookieSyncManager.getInstance().sync();
            if (progress != null)
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        progress.setVisibility(View.GONE);
                    }
                }, 500);

            if (onRefreshNotifyFinishedListener != null) {
                onRefreshNotifyFinishedListener.onFinished();
            }

            RelatedGoodsLayerHelper.hide(context);
        }

        if (url.contains("/Buy/PayComplete/")) {
            String targetCode = "/Buy/PayComplete/";
            // The pack number is everything after the marker, including any query string:
            // .../Buy/PayComplete/123 gives 123.
            String packNo = url.substring(url.indexOf(targetCode) + targetCode.length());
            G9FacebookEvents.getInstance().sendPurchaseEvent(context, packNo);
        } else if (url.toLowerCase().contains("/ko/ordercomplete/?packno=")) {
            // The URL is matched and cut in lower case, so the pack number also comes back
            // lower-cased.
            String _url = url.toLowerCase();
            String targetCode = "/ko/ordercomplete/?packno=";
            String packNo = _url.substring(_url.indexOf(targetCode) + targetCode.length());
            G9FacebookEvents.getInstance().sendPurchaseEvent(context, packNo);
        } else if (url.contains("/Display/VIP/")) {
            String targetCode = "/Display/VIP/";
            // The item id is the rest of the URL after /Display/VIP/, query string included.
            String vipId = url.substring(url.indexOf(targetCode) + targetCode.length());
            G9FacebookEvents.getInstance().sendViewContentEvent(context, vipId);
        }


        super.onPageFinished(view, url);
    }

    private boolean isRequestLayout() {
        return Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT;
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        EbayLog.d(LOG_TAG, "onPageStarted => " + url);

        if (progress != null) {
            // The bar is reset to 0 and shown for each new load.
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(0);
        }

        super.onPageStarted(view, url, favicon);

    }

    @Override public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }


    public void setLoadTimeoutThreshold(int loadTimeoutThres) {
        this.loadTimeoutThres = loadTimeoutThres;
    }

    public boolean isNetworkErrorPageUrl(String currentUrl) {
        return currentUrl != null && currentUrl.indexOf(Urls.getInstance().ErrorUrl) > -1;
    }

}
