package com.ebay.kr.base.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ebay.kr.base.ui.web.handler.UriHandler;

import java.util.ArrayList;

/**
 * WebView를 처리를 위한 클래스.
 *
 * "onPageStarted", "onPageFinished", "shouldOverrideUrlLoading" 시점에 실행할 핸들러를 설정해
 * 주실 수 있습니다.
 * 핸들러를 설정하는 순서대로 실행 되며, true 를 return 한 handler 이후의 핸들러는 수행하지 않습니다.
 */
public class AppWebViewClient extends WebViewClient {

	// page Start 시점에 수행할 핸들러
	private ArrayList<UriHandler> pageStartUriHandlers = null;

	// page finish 시점에 수행할 핸들러
	private ArrayList<UriHandler> pageFinishUriHandlers = null;

	// shouldOverrideUrlLoading 시점에 수행할 핸들러
	private ArrayList<UriHandler> shouldOverrideUrlHandlers = null;

	public AppWebViewClient() {
		super();

		pageStartUriHandlers = new ArrayList<UriHandler>();
		pageFinishUriHandlers = new ArrayList<UriHandler>();
		shouldOverrideUrlHandlers = new ArrayList<UriHandler>();
	}

	/**
	 * shouldOverrideUrlLoading 시점에 실행할 핸들러를 처리 대상 핸들러의 마지막에 추가 합니다.
	 */
	public void addShouldOverrideUrlHandler(UriHandler uriHandler) {
		shouldOverrideUrlHandlers.add(uriHandler);
	}

	/**
	 * shouldOverrideUrlLoading 시점에 실행할 핸들러를 지정한 순서 인덱스에 넣어 줍니다.
	 */
	public void addShouldOverrideUrlHandler(int index, UriHandler uriHandler) {
		shouldOverrideUrlHandlers.add(index, uriHandler);
	}

	/**
	 * Replaces the list outright, so handlers added earlier are lost; the new list must not be
	 * null because later calls iterate it.
	 */
	public void setShouldOverrideUrlHandlers(ArrayList<UriHandler> shouldOverrideUrlHandlers) {
		this.shouldOverrideUrlHandlers = shouldOverrideUrlHandlers;
	}

	public int getsetShouldOverrideUrlHandlersSize() {
		return shouldOverrideUrlHandlers.size();
	}

	public void addPageStartedUriHandler(UriHandler uriHandler) {
		pageStartUriHandlers.add(uriHandler);
	}

	public void addPageFinishedUriHandler(UriHandler uriHandler) {
		pageFinishUriHandlers.add(uriHandler);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A true result only stops the later handlers; super is still called afterwards.
		for (UriHandler handler : pageStartUriHandlers) {
			if (handler.handle(view.getContext(), view, url)) {
				break;
			}
		}
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
		for (UriHandler handler : pageFinishUriHandlers) {
			if (handler.handle(view.getContext(), view, url)) {
				break;
			}
		}
		super.onPageFinished(view, url);
    }

	/**
	 * shouldOverrideUrlHanlder들 중에 하나가 handle 될때 true 를 return 합니다.
	 */
	public boolean processShouldOverrideUrlHandler(WebView view, String url) {
		// Does the same lookup as shouldOverrideUrlLoading without the scheme fallbacks, for
		// callers that want to test a URL against the handlers.
		for (UriHandler handler : shouldOverrideUrlHandlers) {
			if (handler.handle(view.getContext(), view, url)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		for (UriHandler handler : shouldOverrideUrlHandlers) {
			if (handler.handle(view.getContext(), view, url)) {
				return true;
			}
		}
		
		// Chrome intent scheme 처리
		if (url.startsWith("intent:")) {
			String intentUrl = null;
			String packageName = null;
			String[] chromeUrl = UriHandler.getChromeIntentScheme(url);
			if (chromeUrl != null) {
				intentUrl = chromeUrl[0];
				packageName = chromeUrl[1];
			}
			if (!TextUtils.isEmpty(intentUrl)) {
				url = intentUrl;
			}
			
			try {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// When no app can take the link, the store page is opened if the intent named a
				// package; otherwise nothing happens.
				if (!TextUtils.isEmpty(packageName)) {
					final Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						view.getContext().startActivity(intent1);
					} catch (ActivityNotFoundException ignored) {
					}
				}
			}
		} else if (url.startsWith("market://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException ignored) {
			}
		} else if (url.startsWith("http")) {
			// http and https links load in this view itself. URLs that match no branch are neither
			// loaded nor launched, because the method still returns true below.
			view.loadUrl(url);
		}
		
		// Because true is returned in every case, WebView never navigates on its own here.
		return true;
	}
}
