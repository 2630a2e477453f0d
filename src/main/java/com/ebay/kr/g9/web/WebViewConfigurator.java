/*
 * Applies one fixed set of WebView settings: JavaScript and script-opened windows on, DOM and
 * database storage, the app's user agent, and platform-dependent debugging, mixed-content and
 * cookie options.
 */
package com.ebay.kr.g9.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ebay.kr.g9.AppSession;

public class WebViewConfigurator<T> {

    private final WebView webView;
    private final Context context;

    public WebViewConfigurator(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void applySettings() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Multiple-window support together with automatic window opening lets page scripts open
        // pop-ups, which reach a chrome client's onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database path is the app's databases directory, built from the package name.
        settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        settings.setUserAgentString(AppSession.userAgent);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Remote WebView debugging only in debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web debugging is enabled only when FLAG_DEBUGGABLE is set in the app's
            // ApplicationInfo flags.
            boolean isShowingDebugBreak = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (isShowingDebugBreak) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets some insecure content load in secure
            // pages, and third-party cookies are accepted for this WebView.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        settings.setAllowUniversalAccessFromFileURLs(false);
    }

}
