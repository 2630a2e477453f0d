/*
 * Shows a coupon page in an embedded web view as an overlay. onCreateView inflates and binds the
 * child views, and it must run before setData, which uses them. setData loads the coupon URL for a
 * sequence number and sets up closing. show and hide switch the overlay's visibility.
 */
package com.ebay.kr.g9.display.common.Layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.web.WebViewLayout;

public class CouponDownloadLayout extends RelativeLayout{

	@ViewId(value = R.id.coupon_down_webview)
	private WebViewLayout webView;
	@ViewId(value = R.id.brandshop_btn_layerpopup_close_wrapper)
	private RelativeLayout closeBtnWrapper;
	@ViewId(value = R.id.coupon_down_close_btn)
	private ImageView closeBtnImg;
	@ViewId(value = R.id.dimmed_layer)
	private RelativeLayout dimmed;
	
	private int couponSeq;
	
	public CouponDownloadLayout(Context context) {
		super(context);
	}
	
	public void onCreateView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.coupon_down_layout, null);
		ViewBinder.bindTo(this, v);
		addView(v);
	}
	
	public void setData(int seq) {
		couponSeq = seq;
		String url = Urls.getInstance().getBrandShopCouponUrl(seq);
		webView.loadUrl(url);
		
		// Both the close button area and the dimmed backdrop use this listener. The web view is
		// pointed at a blank page first, so the coupon page is cleared before the overlay is
		// hidden.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("about:blank");
				hide();
			}
		};
		
		// Moves the close button to the top of its parent's drawing order so sibling views do not
		// cover it.
		closeBtnWrapper.bringToFront();
		closeBtnWrapper.setOnClickListener(listener);
		dimmed.setOnClickListener(listener);
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
		bringToFront();
	}
	
	public void hide() {
		setVisibility(View.GONE);
	}
}
