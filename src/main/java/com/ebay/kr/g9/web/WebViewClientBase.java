/*
 * Extends the common WebView client with the app's loading rules. A progress bar appears on page
 * start and is hidden half a second after finish. Intent-style URLs that carry a scheme and
 * package become a direct app launch or a store page, and load errors reload the saved URL for
 * mailto or go to the error page. On finish it syncs cookies, notifies a refresh listener, hides
 * the related-goods layer, sends purchase or item app events parsed from the URL, and reports a
 * page view through the BaseActivity context.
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

import com.ebay.kr.G9FBAppEvents;
import com.ebay.kr.base.ui.web.CommonWebViewClient;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.OnRefreshNotifyFinishedListener;
import com.ebay.kr.g9.event.related.RelatedGoodsEvent;
import com.ebay.kr.g9.handler.uri.G9UriHandler;

@SuppressLint("NewApi")
public class WebViewClientBase extends CommonWebViewClient
{
	private static final String LOG_TAG = "WebViewClientBase";
	/**
	 * Not assigned in this class; the mailto recovery in onReceivedError reloads whatever a
	 * subclass stores here.
	 */
	protected String savedUrl;
	private final int TIMEOUT_THRESHOLD = 60*1000;
	private ProgressBar progress = null;
	/**
	 * Cast to BaseActivity in sendPageView, so a context of another type fails there.
	 */
	private Context context;
	private boolean loadTimeout = true;
	private int loadTimeoutThres = 60*1000;
	/**
	 * Optional. Called on each finished load of a page whose URL does not contain G9AppMain.
	 */
	private OnRefreshNotifyFinishedListener onRefreshNotifyFinishedListener;
	
	public void setOnRefreshNotifyFinishedListener(OnRefreshNotifyFinishedListener l)
	{
		onRefreshNotifyFinishedListener = l;
	}
	
	public WebViewClientBase(Context context, ProgressBar progress)
	{
		super();
		this.context = context;
		this.progress = progress;
		this.loadTimeout = true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {

		String originalURL = url;
		boolean result = true;
		// Chrome intent 스킴 처리
		if (url != null && !url.isEmpty() && url.contains("Intent") && url.contains("end") && url.contains("scheme") && url.contains("package")) {
			// Runs only when all four substrings appear, case-sensitive. G9UriHandler then splits
			// the URL into a scheme URL and a package name.
			String[] schemeAndPackage = G9UriHandler.getChromeIntentScheme(url);
			String packageName = "";

			// If fewer than two parts come back, the original URL is kept and the package stays
			// empty.
			if (schemeAndPackage != null && schemeAndPackage.length > 1) {
				url = schemeAndPackage[0];
				packageName = schemeAndPackage[1];
			}

			try {
				// Only URLs with this one scheme are launched directly. Everything else falls
				// through to the base client with the unmodified URL.
				if (url.startsWith("smilepayapp://")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
					return result;
				}
			}
			catch(ActivityNotFoundException anfe) {
				// If no app handles the scheme, the store page for the package is opened; if that
				// also fails, nothing more happens. Returning true still stops WebView from
				// loading the intent URL.
				if (!packageName.isEmpty()) {
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException ignored) {
					}
				}
				return result;
			}

		}

		// Passes originalURL rather than the rewritten scheme URL, so the base client sees exactly
		// what the page requested.
		boolean overrideUrl = super.shouldOverrideUrlLoading(view, originalURL);
		return overrideUrl;
	}
	
	@Override
	public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {

		// A mailto failure blanks the page, then reloads savedUrl one second later on the calling
		// thread's Handler.
		if (failingUrl.indexOf("mailto:") > -1) {
			/* 메일 클라이언트 실행 시 발생한 에러이므로, 저장된 url을 다시 호출해 준다. */
			view.loadData("<html></html>", "text/html", null);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					view.loadUrl(savedUrl);
				}
			}, 1000);

		} else {

			// 에러페이지 처리
			view.loadUrl(Urls.getInstance().getErrorUrlWithHomeUrlQueryString());

			// The error page is requested before the base handler runs.
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// Pages whose URL contains G9AppMain skip the cookie sync, progress hide, listener call
		// and layer hide. The app events and page view below still run for them.
		if (!url.contains(Urls.getInstance().G9AppMain))
		{
			loadTimeout = false;
			
			// 쿠키의 서버 & 클라이언트 동기화
			CookieSyncManager.getInstance().sync();
		
			if(progress != null)
			{
				new Handler().postDelayed( new Runnable() {
					@Override
					public void run() {
						progress.setVisibility(View.GONE);
					}
						
				}, 500 );
			}
			
			if (onRefreshNotifyFinishedListener != null)
			{
				onRefreshNotifyFinishedListener.onFinished();
			}
			
			// 관련상품 레이어 관련
			RelatedGoodsEvent.onHide(context);

		}

        // 결제 완료 페이스북 이벤트 발송
        if (url.contains("/Buy/PayComplete/")) {
            // The ID is everything after the marker, including any query string. For example,
            // .../Buy/PayComplete/12345 gives 12345.
            String cartNo = url.substring(url.indexOf("/Buy/PayComplete/")
                    + "/Buy/PayComplete/".length());
            G9FBAppEvents.getInstance().sendPurchaseEvent(context, cartNo);
        } else if (url.toLowerCase().contains("/ko/ordercomplete/?packno=")) {
			// 글로벌 쇼핑몰 페이스북 결제 이벤트
            String packNo = url.toLowerCase();
			// The URL is lower-cased first, so the match ignores case and the extracted number is
			// lower-case too.
			packNo = packNo.substring(packNo.indexOf("/ko/ordercomplete/?packno=")
							+ "/ko/ordercomplete/?packno=".length());
			G9FBAppEvents.getInstance().sendPurchaseEvent(context, packNo);
		}
		// VIP 페이스북 이벤트 발송
        else if (url.contains("/Display/VIP/")) {
            // Whatever follows /Display/VIP/ is sent as the amount argument.
            String amount = url.substring(url.indexOf("/Display/VIP/")+"/Display/VIP/".length());
            G9FBAppEvents.getInstance().sendVIPEvent(context, amount);
        }

		// A DefaultActivity reports the page view only while ScreenUtils says the view is on
		// screen; every other activity always reports.
		if (context instanceof DefaultActivity) {
			if (ScreenUtils.isInScreen(context, view)) {
				sendPageView(url);
			}
		} else {
			sendPageView(url);
		}
		super.onPageFinished(view, url);
	}

	private boolean isRequestLayout() {
		return Build.VERSION.SDK_INT == 19;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		EbayLog.d(LOG_TAG, "onPageStarted => "+url);
		
		if(progress != null) 
		{
			progress.setVisibility(View.VISIBLE);
			// Reset to 0 so the chrome client's onProgressChanged fills it again for the new page.
			progress.setProgress(0);
		}
		
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
	
	// timeout 용
	public void setLoadTimeoutThreshold(int time)
	{
		loadTimeoutThres = time;
	}
	
	public boolean isNetworkErrorPageUrl(String url)
	{
		// True when the URL contains the configured error URL; null gives false.
		return (url != null && url.indexOf(Urls.getInstance().ErrorUrl) > -1); 
	}

	/** 페이지 진입시 발송 **/
	public void sendPageView(String msg){
		((BaseActivity) context).sendPageView(msg);
	}
}
