/*
 * Hosts the item detail web page inside a swipe-refresh web view base class, loading a page built
 * from a goods number and routing links through a handler list. Item-detail links and outside
 * links go to the ViewItemDetailLayout layer, while site links close that layer. The tab bar's
 * buttons run jQuery clicks in the page through javascript: URLs. Process commands track the
 * current goods number. While a tab layer or the question popup is open, they hide the top and
 * share buttons and the header and suspend the base class scroll handling, then restore all of
 * these on close. setDependencies must supply the detail layer before any link is followed.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.ui.web.AppWebChromeClient;
import com.ebay.kr.base.ui.web.AppWebViewClient;
import com.ebay.kr.base.ui.web.handler.SecurePayUriHandler;
import com.ebay.kr.base.ui.web.handler.UriHandler;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.body.common.views.RecentlyViewedItemsImageView;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.common.G9SwipeRefreshWebViewLayoutBase;
import com.ebay.kr.g9.display.common.OnRefreshNotifyFinishedListener;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.handler.uri.G9UriHandler;
import com.ebay.kr.g9.handler.uri.ShareUriHandler;
import com.ebay.kr.g9.web.BaseWebChromeClient;
import com.ebay.kr.g9.web.BaseWebViewClient;
import com.ebay.kr.g9.web.G9WebView;
import com.ebay.kr.montelena.TrackerFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class VIPContentsWebViewLayout extends G9SwipeRefreshWebViewLayoutBase implements Backwardable, ProcessCmdHandler {
	private static final String LOG_TAG = "VIPContentsWebViewLayout";

	@ViewId(value = R.id.webView) private G9WebView webView;
	@ViewId(value = R.id.listing_top) private ImageButton ivBtnTop;
	@ViewId(value = R.id.listing_share) private ImageButton ivBtnShare;

	@ViewId(value = R.id.listing_recently_viewed_item) private RecentlyViewedItemsImageView ivBtnRecentlyViewedItem;
	private String gdno;

	private ViewItemDetailLayout vipItemDetail;
	private HeaderLayout headerLayout;
	
	/**
	 * True while a tab layer or the question popup covers the page; onScrollChanged skips the base
	 * handling while it is set.
	 */
	private boolean disableScrollListener = false;
	private int vipImageHeight;
	/**
	 * INVISIBLE marks "nothing saved", and restoring skips any button whose saved value is
	 * INVISIBLE.
	 */
	private int topButtonVisibility = View.INVISIBLE;
	private int shareButtonVisibility = View.INVISIBLE;

	public VIPContentsWebViewLayout(Context context) {
		this(context, null, 0);
	}

	public VIPContentsWebViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VIPContentsWebViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setDependencies(ViewItemDetailLayout vipItemDetailLayout, ProgressBar progressBar) {
		this.vipItemDetail = vipItemDetailLayout;
		this.progressBar = progressBar;
	}

	@Override
	protected void createView() {
		View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.vip_content_webview_layout, this, false);

		ViewBinder.bindTo(this, view);
		addView(view);
		setIvBtnRecentlyViewedItem();
	}

	public void setIvBtnRecentlyViewedItem(){
		ivBtnRecentlyViewedItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity)getContext()).showRecentlyViewedItemPopupLayer();
			}
		});
		TrackerFactory.trackerForView(ivBtnRecentlyViewedItem, "300001482").tagEvent();
	}

	private void init() {
		WebView w = getWebView();
		// Fits the page to the screen width, allows pinch zoom without on-screen controls, and
		// lets scripts open windows, which onCreateWindow then catches.
		w.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		w.getSettings().setLoadWithOverviewMode(true);
		w.getSettings().setUseWideViewPort(true);
		w.getSettings().setBuiltInZoomControls(true);
		w.getSettings().setSupportZoom(true);
		w.getSettings().setDisplayZoomControls(false);

		// Returning true consumes long presses, so the web view's own long-press handling does not
		// run.
		w.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// The handlers are attached to the client before it is installed on the web view.
		getWebViewClient().setShouldOverrideUrlHandlers(getShouldOverrideHandlers());
		w.setWebViewClient(getWebViewClient());
	}
	
	private ArrayList<UriHandler> getShouldOverrideHandlers() {
		ArrayList<UriHandler> handlers = new ArrayList<>();

		handlers.add(new SecurePayUriHandler());
		handlers.add(new ShareUriHandler());
		
		handlers.add(new UriHandler() {
			@Override
			public boolean handle(Context context, WebView view, String url) {
				boolean semaphore = true;
				// indexOf >= 0 is a substring test. It is checked first, so an item-detail URL
				// opens the layer even if it is also a site URL.
				if (url.indexOf(Urls.getInstance().ItemDetailUrl) >= 0) {
					vipItemDetail.openLayer(url);
				} else {
					if (Urls.getInstance().isG9Url(url)) {
						semaphore = false;
						vipItemDetail.closeLayer();
					} else if(url.contains("tel:")) {
						semaphore = false;

					} else if(url.contains("g9mobile://")) {
						semaphore = false;
					} else {
						semaphore = true;
						vipItemDetail.openLayer(url);
					}
				}
				return semaphore;
			}
		});
		handlers.add(new G9UriHandler());

		return handlers;
	}
	
	// vip URL load
	public void loadVIP(String gdno, Map<String, String> viewItemEventAdditionalParams) {
		Urls urls = Urls.getInstance();
		// For example, gdno "123" gives the host URL, then "/", then VIPUrl, then "/123".
		String url = urls.getHostURL() + "/" + urls.VIPUrl + "/" + gdno;
		loadUrl(url, viewItemEventAdditionalParams);
		setGdno(gdno);
		
		webView.scrollTo(0, 0);
	}
	
	private void setGdno(String gdno) {
		this.gdno = gdno;
	}
	
	public String getGdno() {
		return gdno;
	}

	@Override
	public AppWebChromeClient getWebChromeClient() {
		// Created lazily on first request and reused afterwards.
		if (mCommonWebChromeClient == null) {
			mCommonWebChromeClient = new BaseWebChromeClient(getContext(), null) {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					if (progressBar != null) {
						// The bar is shown and updated while progress is under 100 and hidden at
						// 100. For example, 40 shows the bar at 40, and 100 hides it.
						if (newProgress < 100) {
							if (progressBar.getVisibility() == View.GONE) {
								progressBar.setVisibility(View.VISIBLE);
							}
						}

						progressBar.setProgress(newProgress);
						if (100 == newProgress) {
							progressBar.setVisibility(GONE);
						}
					}
				}

				/** WebView에서 새창요청을 했을경우 호출. */
				@Override
				public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

					EbayLog.d(LOG_TAG, "onCreateWindow()");

					// The new window is never displayed. Its first page start opens that URL in
					// the detail layer, and the transport hands this web view back to the page
					// that asked for the window.
					WebView newWebView = new WebView(context);

					BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(context, progress);
					newWebView.setWebChromeClient(baseWebChromeClient);
					BaseWebViewClient baseWebViewClient = new BaseWebViewClient(context, progress) {

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							EbayLog.d(LOG_TAG, "url => " + url);
							vipItemDetail.openLayer(url);
						}
					};
					baseWebViewClient.setShouldOverrideUrlHandlers(getShouldOverrideHandlers());
					newWebView.setWebViewClient(baseWebViewClient);

					WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
					transport.setWebView(newWebView);
					resultMsg.sendToTarget();
					return true;
				}
			};
		}
		return mCommonWebChromeClient;
	}

	@Override
	public AppWebViewClient getWebViewClient() {
		if (mCommonWebViewClient == null) {
			mCommonWebViewClient = new BaseWebViewClient(getContext(), null);
			((BaseWebViewClient)mCommonWebViewClient).setOnRefreshNotifyFinishedListener(new OnRefreshNotifyFinishedListener() {
				@Override
				public void onFinished() {
					// Stops the pull-to-refresh spinner once the page reports it has finished.
					if (swipeRefreshLayout != null) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			});
		}
		return mCommonWebViewClient;
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	@Override
	public View getTopButton() {
		return ivBtnTop;
	}

	@Override
	public View getBackButton() {
		return null;
	}

	@Override
	public EventBus getDefaultEventBus() {
		return null;
	}

	@Override
	public View getShareButton() {
		return ivBtnShare;
	}

	public HeaderLayout getHeaderLayout() {
		return headerLayout;
	}

	public void setHeaderLayout(HeaderLayout headerLayout) {
		this.headerLayout = headerLayout;
	}
	
	public void onReview() {
		// Each tab method loads a javascript: URL that clicks the page element with the matching
		// class: tab1, tab2 or tab3.
		String url = "javascript:$('.tab1').trigger('click');";
		loadUrl(url);
	}
	
	public void onInquire() {
		String url = "javascript:$('.tab2').trigger('click');";
		loadUrl(url);
	}
	
	public void onSellerInfo() {
		String url = "javascript:$('.tab3').trigger('click');";
		loadUrl(url);
	}
	
	public void onTabPopupClose() {
		String url = "javascript:vipScope.vip.tab.closeTabLayer();";
		loadUrl(url);
	}

	@Override
	public void handleProcessCmd(String cmd, Object obj) {
		if (cmd == null) {
			return;
		}
		if ("init".equals(cmd)) {
			String gdno = (String)obj;
			// obj must be a non-null String. The page scrolls to the top only when the goods
			// number changes, and gdno starts out null.
			if (!gdno.equals(this.gdno)) {
				webView.scrollTo(0, 0);
			}
			setGdno(gdno);
		} else if ("onReviewTab".equals(cmd)
				|| "onQuestionTab".equals(cmd)
				|| "onSellerTab".equals(cmd)
				|| ("questionWriteVisible".equals(cmd) && "true".equals(obj))) {
			disableScrollListener = true;
			// The current visibilities are saved before hiding, so that the close commands can
			// restore them.
			topButtonVisibility = getTopButton().getVisibility();
			shareButtonVisibility = getShareButton().getVisibility();
			getTopButton().setVisibility(View.GONE);
			getShareButton().setVisibility(View.GONE);
			if (getHeaderLayout() != null) {
				getHeaderLayout().hide(true);
			}
		} else if ("onTabLayerClose".equals(cmd)
				|| ("questionWriteVisible".equals(cmd) && "false".equals(obj))) {
			disableScrollListener = false;
			// A saved INVISIBLE leaves the button hidden.
			if (topButtonVisibility != View.INVISIBLE) {
				getTopButton().setVisibility(topButtonVisibility);
			}
			if (shareButtonVisibility != View.INVISIBLE) {
				getShareButton().setVisibility(shareButtonVisibility);
			}
			if (getHeaderLayout() != null) {
				getHeaderLayout().show(true);
			}
		}
	}
	
	@Override
	public void onScrollChanged(int l, int t) {
		if (!disableScrollListener) {
			super.onScrollChanged(l, t);
		}
	}

	/**
	 * 백버튼이 눌러졌을때.
	 */
	@Override
	public void back() {
		// Goes back only within the web view's history; canBack reports the same condition.
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}


	@Override
	public boolean canBack() {
		return webView.canGoBack();
	}

	@Override
	protected int getScrollableHeight() {
		// The scrollable height is the VIP header height dimension, in pixels.
		return getContext().getResources().getDimensionPixelSize(R.dimen.vip_header_height);
	}

}
