/*
 * Fragment hosting a WebViewEx that loads a start URL from its arguments. It enables JavaScript,
 * zoom and DOM storage, appends the app user agent, and attaches chrome and view clients that are
 * created once on first request. Before each load and on each page start, setCookie copies the
 * login session's cookies into CookieManager when the URL's host lies in the session's domain. The
 * view client keeps an optional forward button's enabled state in step and clears history after a
 * page finishes once clearHistory has been called. goBack uses getBackIndex to skip untitled
 * history entries and runs of the same URL.
 */
package com.ebay.kr.base.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ebay.kr.g9.R;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.BaseFragment;
import com.ebay.kr.base.session.LoginSession;
import com.ebay.kr.base.ui.web.CommonWebChromeClient;
import com.ebay.kr.base.ui.web.CommonWebViewClient;
import com.ebay.kr.widget.WebViewEx;

import java.util.Map;

public class CommonWebFragment extends BaseFragment 
{
	/**
	 * Argument key under which onCreateView reads the start URL.
	 */
	public static final String URL = "WEB_URL";

	protected WebViewEx mWebView;
	protected ProgressBar mWebViewProgresBar;
	protected View mWebViewBtnBack;
	protected View mWebViewBtnForward;
	/**
	 * This client and the next one are created on first access by their getters and reused
	 * afterwards.
	 */
	protected CommonWebChromeClient mCommonWebChromeClient = null;
	protected CommonWebViewClient mCommonWebViewClient = null;
	/**
	 * Holds the last non-null URL passed to loadUrl, or the argument URL.
	 */
	protected String mHomeURL;
	/**
	 * Set by clearHistory and consumed by the next onPageFinished.
	 */
	protected boolean mIsRequrieClearHistory;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.webview_fragment, null);
		mWebView = (WebViewEx) v.findViewById(R.id.webview);
		getLifeCycleManager().register(mWebView);
		
		// Settings and clients are in place before the first load below.
		initializeWebView();
		
		if (getArguments() != null) {
			// Arguments replace any URL stored by an earlier loadUrl call, even when the key holds
			// no value.
			mHomeURL = getArguments().getString(URL);
		}
		loadUrl(mHomeURL);
		return v;
	}

	public void setProgressBar(ProgressBar progressBar) {
		mWebViewProgresBar = progressBar;
	}

	public void setNavigationButton(View btnBack, View btnForward) {
		mWebViewBtnBack = btnBack;
		mWebViewBtnForward = btnForward;
	}

	@SuppressLint( { "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initializeWebView() {

		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			webSetting.setPluginState(WebSettings.PluginState.OFF);
		}						
		// The app-specific suffix is appended to the WebView's default user agent with a space, so
		// the default string is kept.
		String userAgent = webSetting.getUserAgentString() + " " + BaseApplication.getInstance().getAppContext().getAppEnvInfo().getAppUserAgent();
		webSetting.setUserAgentString(userAgent);
		
		webSetting.setSupportMultipleWindows(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Pinch zoom stays on, but the on-screen zoom buttons are hidden on API 11 and above.
			webSetting.setDisplayZoomControls(false);
		}
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadsImagesAutomatically(true);

		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setVerticalScrollbarOverlay(true);

		webSetting.setDomStorageEnabled(true);

		// 데이터베이스 캐쉬 설정 사용
		webSetting.setDatabasePath("/data/data/" + mWebView.getContext().getPackageName() + "/databases/");

		// Both getters create their client only once, so a second initializeWebView call reuses
		// the same instances.
		mWebView.setWebChromeClient(getWebChromeClient());
		mWebView.setWebViewClient(getWebViewClient());
	}
	
	public void setUserAgent(String userAgent) {
		mWebView.getSettings().setUserAgentString(userAgent);
	}
	
	
	
	public CommonWebChromeClient getWebChromeClient() {
		if (mCommonWebChromeClient == null) {
			mCommonWebChromeClient = new CommonWebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					if (mWebViewProgresBar != null) {
						if (newProgress < 100 && mWebViewProgresBar.getVisibility() == View.GONE) {
							mWebViewProgresBar.setVisibility(View.VISIBLE);
						}
						mWebViewProgresBar.setProgress(newProgress);
						if (100 == newProgress) {
							mWebViewProgresBar.setVisibility(View.GONE);
						}
					}
				}
			};
		}
		return mCommonWebChromeClient;
	}

	public CommonWebViewClient getWebViewClient() {
		if (mCommonWebViewClient == null) {
			mCommonWebViewClient = new CommonWebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {

					// The forward button reflects whether the WebView can go forward at the moment
					// each page starts loading.
					if (mWebViewBtnForward != null) {
						if (mWebView.canGoForward()) {
							mWebViewBtnForward.setEnabled(true);
						}
						else {
							mWebViewBtnForward.setEnabled(false);
						}
					}
					// Cookies are set for the URL before the base client handles the page start.
					setCookie(url);
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if(mIsRequrieClearHistory) {
						// The flag is reset first, so history is cleared only once per
						// clearHistory call.
						mIsRequrieClearHistory = false;
						view.clearHistory();
					}
					super.onPageFinished(view, url);
				}
			};
		}
		return mCommonWebViewClient;
	}
	
	/**
	 * Only sets a flag; the history is cleared when the next page finishes loading.
	 */
	public void clearHistory() {
		mIsRequrieClearHistory = true;
	}
	
	/**
	 * Does nothing without a session or URL, or when the URL's host is outside the session domain.
	 * Otherwise each cookie is written for the URL as name=value, and CookieSyncManager then syncs
	 * the cookie store.
	 */
	protected void setCookie(String url) {
		LoginSession loginSession = BaseApplication.getInstance().getLoginSession();
		if (loginSession == null || url == null) {
			return;
		}

		if (!isHostInDomain(url, loginSession.getDomain())) {
			return;
		}

		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);

		Map<String, String> cookieMap = loginSession.getLoginCookies();
		if (cookieMap != null && cookieMap.size() != 0) {
			for (Map.Entry<String, String> cookieEntry : cookieMap.entrySet()) {
				cm.setCookie(url, cookieEntry.getKey() + "=" + cookieEntry.getValue());
			}
		}

		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Trims and lowercases the domain and strips its leading dots, then matches the host exactly
	 * or as a subdomain. With .example.com, d becomes example.com and m.example.com matches, while
	 * badexample.com fails because the dot is required. A domain that is empty or only dots
	 * returns false.
	 */
	private static boolean isHostInDomain(String url, String domain) {
		if (domain == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		String d = domain.trim().toLowerCase();
		while (d.startsWith(".")) {
			d = d.substring(1);
		}
		if (d.length() == 0) {
			return false;
		}
		return host.equals(d) || host.endsWith("." + d);
	}
	
	/**
	 * Returns the history index to go back to, or -1 when no earlier entry has a non-empty title.
	 * For [A, B, B, C] with C current and every entry titled, the latest titled earlier entry is 2
	 * (B). The walk back stops at A, so the result is 1, the first B of that run.
	 */
	protected int getBackIndex() {
		WebBackForwardList web = mWebView.copyBackForwardList();
		int i;
		String oldUrl;
		String currentURL;
		int returnValue = -1;
		for (i = 0; i < web.getCurrentIndex(); i++) {
			WebHistoryItem history = web.getItemAtIndex(i);
			history.getUrl().toLowerCase();
			if (history.getTitle() != null && !history.getTitle().equals("")) {
				returnValue = i;
			}
		}

		if (returnValue != -1) { // 백으로 갈곳을 찾았다면

			currentURL = web.getItemAtIndex(web.getCurrentIndex()).getUrl();
			oldUrl = web.getItemAtIndex(returnValue).getUrl();

			for (i = returnValue; i >= 0; i--) {
				WebHistoryItem history = web.getItemAtIndex(i);

				String url = history.getUrl();
				if (!url.equalsIgnoreCase(oldUrl)) {
					returnValue = i + 1;
					break;
				}

			}
			// Every entry from 0 up to the titled one shares its URL, so the run starts at 0.
			if (i < 0) {
				returnValue = 0;
			}
			// When the current page has the same URL too, the target moves one entry earlier; from
			// 0 this yields -1.
			if (currentURL.equalsIgnoreCase(oldUrl)) {
				returnValue--;
			}
		}
		return returnValue;
	}	
	
	public WebViewEx getWebView() {
		return mWebView;
	}

	/**
	 * A null URL leaves mHomeURL unchanged. Before the fragment is added, the URL is only stored,
	 * and onCreateView later loads mHomeURL.
	 */
	public void loadUrl(String url) {
		if (url != null) {
			mHomeURL = url;
		}

		if (isAdded()) {
			setCookie(url);
			mWebView.loadUrl(url);
		}
	}

	public String getUrl() {
		return mWebView.getUrl();
	}

	/**
	 * Turns the target index into a relative step. A target of 0 goes back by the full current
	 * index; any other target makes ix the current index minus the target, so current 3 and target
	 * 1 give goBackOrForward(-2). A negative target stops loading and returns false.
	 */
	public boolean goBack() {
		boolean isBackAvailable = false;
		int ix = getBackIndex();
		WebBackForwardList web = mWebView.copyBackForwardList();
		if (ix < 0) {
			mWebView.stopLoading();
		} else {
			isBackAvailable = true;
			
			if (ix != 0) {
				ix = web.getCurrentIndex() - ix;
			}
			try{
				// The current index minus the step gives back the target index. An exception here
				// is swallowed, so navigation still happens.
				onHistoryBackUrl(web.getItemAtIndex(ix == 0 ? 0 : web.getCurrentIndex() - ix).getUrl());
			}
			catch (Exception e){}
			
			if (ix == 0) {
				mWebView.goBackOrForward(-web.getCurrentIndex());
			}
			else {
				mWebView.goBackOrForward(-ix);
			}
		}
		return isBackAvailable;
	}

	/**
	 * Hook for subclasses, called with the destination URL just before going back; it is empty
	 * here.
	 */
	protected void onHistoryBackUrl(String backUrl){
	}
	
	/**
	 * Returns false and does nothing when there is no forward entry.
	 */
	public boolean goForward() {
		boolean isForwardAvailable = false;
		if (mWebView.canGoForward()) {
			isForwardAvailable = true;
			mWebView.goForward();
		}

		return isForwardAvailable;
	}

	public void refresh() {
		mWebView.reload();
	}
		
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
