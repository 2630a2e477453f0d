/*
 * Applies the app's standard WebSettings to one WebView when setDefaultSettings is called. It
 * turns on JavaScript, multiple windows, DOM storage and databases, and sets a custom user agent.
 * Remote debugging is enabled only in debuggable builds, and mixed-content, third-party cookie and
 * file-URL rules are gated by API level.
 */
package com.ebay.kr.g9.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ebay.kr.g9.G9AppContext;

public class WebViewSettings<T>
{
	
	private final WebView webView;
	private final Context context;
	
	public WebViewSettings(WebView webView, Context context)
	{
		this.webView = webView;
		this.context = context;
	}

	public void setDefaultSettings()
	{
		WebSettings ws = webView.getSettings();

		// 일단 다 켠다.
		ws.setJavaScriptEnabled(true);
		// WebView calls WebChromeClientBase.onCreateWindow only when multiple-window support is
		// on.
		ws.setSupportMultipleWindows(true);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
		ws.setUserAgentString(G9AppContext.userAgent);

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			{
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets some insecure subresources load on HTTPS pages from Lollipop
			// on, where the default policy blocks them.
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Stops pages loaded from file URLs from reaching content of any other origin.
			ws.setAllowUniversalAccessFromFileURLs(false);
		}
	}
	
}
