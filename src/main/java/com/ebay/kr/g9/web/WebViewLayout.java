/*
 * RelativeLayout that inflates a layout holding a G9WebView, binds it into the webView field,
 * configures it and loads "about:blank". Link navigation goes through G9UriHandler, and an SSL
 * error cancels the load. Downloads are sent to whatever activity handles ACTION_VIEW for the URL.
 */
package com.ebay.kr.g9.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.handler.uri.G9UriHandler;

public class WebViewLayout extends RelativeLayout {
	/**
	 * Filled by ViewBinder.bindTo in initLayout; it is null before that runs.
	 */
	@ViewId(value = R.id.webView)
	private G9WebView webView;

	private ProgressBar progressBar = null;
	private Context context = null;

	public WebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initLayout();
	}

	public WebViewLayout(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public WebView getWebView() {
		return webView;
	}
	
	private void initLayout() {
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without attaching it, then added explicitly as this layout's only
		// child.
		final View mainLayout = inflater.inflate(R.layout.vip_webview_layout, this, false);
		addView(mainLayout);
		// Binding must come before setupWebViewClients and loadUrl, because both use webView.
		ViewBinder.bindTo(this, mainLayout);

		setupWebViewClients();
		// This goes through G9WebView.loadUrl, so while offline the error page loads instead.
		webView.loadUrl("about:blank");
	}
	
	public void loadUrl(String u) {
		webView.loadUrl(u);
	}
	
	public void reload() {
		if ( this.getWebView() != null ) {
			this.getWebView().reload();
		}
	}

	@Override
	protected void onAttachedToWindow() {
			super.onAttachedToWindow();
	}
	
	public boolean isEditTextHitTest() {
		boolean isEditText = false;
		WebView childWebView = getWebView();
		// The hit test reflects the last touch, so the answer is true only when the user last
		// touched an editable text field.
		WebView.HitTestResult result = childWebView.getHitTestResult();
		
		if (result != null) {
			EbayLog.d("WebViewLayout", "result.getExtra() => " + result.getExtra() + ", result.getType() => " + result.getType());
			if (result.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE) {
				isEditText = true;
			}
		}
		
		return isEditText;
	}
	
	/**
	 * Assumes the layout's Context is an Activity; any other Context throws ClassCastException.
	 * getApplication makes the same assumption.
	 */
	protected Activity getActivity() {
		return (Activity) getContext();
	}

	protected String getUserAgent() {
		// Returns the session-wide user agent string unchanged.
		String userAgentSuffix = AppSession.userAgent;
		return userAgentSuffix;
	}

	protected Application getApplication() {
		Activity activity = (Activity) getContext();
		return activity.getApplication();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setupWebViewClients() {

		// Settings are applied before the clients are set and before any page loads.
		WebViewConfigurator<G9WebView> webViewConfigurator = new WebViewConfigurator<G9WebView>(webView, getContext());
		webViewConfigurator.applySettings();

		webView.setWebChromeClient(new BaseWebChromeClient(getContext(), progressBar));
		webView.setWebViewClient(new BaseWebViewClient(getContext(), progressBar) {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				EbayLog.d("WebViewLayout", "url faiild => " + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The default of true means that if G9UriHandler throws, the WebView does not load
				// the URL itself, and the exception is dropped.
				boolean result = true;  
				try {
					EbayLog.d("WebViewLayout", "url => " + url);

					G9UriHandler uriHandler = new G9UriHandler();
					result = uriHandler.handle(WebViewLayout.this.getContext(), WebViewLayout.this.webView, url);
				} catch (Exception ex) {
				}
				return result;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The superclass runs first, and then the load is always cancelled, so a page with
				// a certificate error never loads.
				super.onReceivedSslError(view, handler, error);
				handler.cancel();

			}
		});

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are handed to an ACTION_VIEW activity. If no app handles the URI, the
				// download is only logged.
				Uri url_uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, url_uri);
				try {
					WebViewLayout.this.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					EbayLog.d("WebViewLayout", "no activity for download => " + e.getMessage());
				}
			}
		});
	}

}
