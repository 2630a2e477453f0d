/*
 * WebView subclass that checks connectivity before every loadUrl and loads an error page instead
 * when no mobile or Wi-Fi network is connected. It turns on built-in pinch zoom with the on-screen
 * zoom buttons hidden, and forwards scroll position changes to an optional ScrollCallback.
 */
package com.ebay.kr.g9.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.widget.CustomWebView;

public class G9WebView extends CustomWebView {
	private TouchCallback touchCallback;
	private ScrollCallback scrollCallback;
	private ZoomButtonsController zoomControls = null;

	public G9WebView(Context context) {
		this(context, null);
	}

	public G9WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		try {
			// A failure while configuring zoom is logged so that construction still succeeds.
			enableZoomControls();
		} catch (Exception e) {
			EbayLog.e("G9WebView", Log.getStackTraceString(e));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void loadUrl(String url) {
		try {
			// Connectivity is checked on every call, so even "about:blank" is swapped for the
			// error page while offline.
			if (isNetworkAvailable()) {
				super.loadUrl(url);
			} else {
				Urls urls = Urls.getInstance();
				// The error page URL comes from the Urls singleton and carries the home URL in its
				// query string.
				super.loadUrl(urls.getErrorUrlWithHomeUrlQueryString());
			}

		} catch (Exception e) {
			EbayLog.e("G9WebView", Log.getStackTraceString(e));
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo[] netInfo = conn.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					// A network counts only if it is CONNECTED and of type MOBILE or WIFI. A
					// connected Ethernet link alone gives false.
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						if (netInfo[i].getType() == ConnectivityManager.TYPE_MOBILE || netInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if ( zoomControls != null ) {
			zoomControls.setVisible(false);
		}
		
		return super.onTouchEvent(event);
	}

	public TouchCallback getOnTouchEventCallback() {
		return touchCallback;
	}

	public void setOnTouchEventCallback(TouchCallback callback) {
		this.touchCallback = callback;
	}

	public interface TouchCallback {
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The callback gets only the new left and top offsets, and only after the superclass has
		// handled the scroll.
		if ( scrollCallback != null ) {
			scrollCallback.onScrolled(l, t);
		}
	}
	
	public ScrollCallback getOnScrollChangedCallback() {
		return scrollCallback;
	}

	public void setOnScrollChangedCallback(ScrollCallback callback) {
		this.scrollCallback = callback;
	}
	
	public interface ScrollCallback {
		public abstract void onScrolled(int l, int t);
	}
	
	@SuppressLint("NewApi")
	private void enableZoomControls() {
	    // Built-in zoom enables pinch gestures; turning display off hides the zoom buttons while
	    // pinch zoom keeps working.
	    this.getSettings().setBuiltInZoomControls(true); 
	    this.getSettings().setDisplayZoomControls(false); 
	}
	
	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
	}
}
