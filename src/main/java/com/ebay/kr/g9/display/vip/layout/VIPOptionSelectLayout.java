/*
 * Hosts the option-selection page in a WebViewLayout that slides up from the bottom of the screen.
 * Commands on the shared handler interfaces drive it: "init" hides it and loads the page for an
 * item, and "showOptionSelect" with "show" or "hide" opens or closes it. "setOptionSelectHeight"
 * sizes the web view from a dp value sent by the page, capped at four fifths of the display. The
 * panel becomes GONE only when the slide-out animation ends, and the inner WebView is destroyed on
 * detach.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.display.vip.event.ProcessOptionCmdHandler;
import com.ebay.kr.g9.display.vip.event.ProcessOptionSelectCmdHandler;
import com.ebay.kr.g9.web.WebViewLayout;
import com.ebay.kr.g9.widget.BaseLayout;

public class VIPOptionSelectLayout extends BaseLayout implements
		ProcessCmdHandler, ProcessOptionCmdHandler, ProcessOptionSelectCmdHandler {

	private static final String LOG_TAG = "OptionLayout";
	
	private static int ANIMATION_DURATION_MILLIS = 200;
	
	@ViewId(value = R.id.vip_option_webview) private WebViewLayout optionsWebView;
	
	private String itemNo;

	private Animation slideInFromBottom;
	private Animation slideOutToBottom;
	
	public VIPOptionSelectLayout(Context context) {
		super(context);
		init();
	}

	public VIPOptionSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = inflate(getContext(), R.layout.vip_option_layout, null);
		addView(view);
		ViewBinder.bindTo(this, view);
		
		slideInFromBottom = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.vip_cart_slide_in_from_bottom);
		slideInFromBottom.setDuration(ANIMATION_DURATION_MILLIS);
		
		slideOutToBottom = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.vip_cart_slide_out_to_bottom);
		slideOutToBottom.setDuration(ANIMATION_DURATION_MILLIS);
		slideOutToBottom.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			
			public void onAnimationRepeat(Animation animation) {}
			
			// Visibility drops to GONE only after the slide-out finishes, which keeps the panel on
			// screen while it animates.
			public void onAnimationEnd(Animation animation) {
				optionsWebView.setVisibility(View.GONE);
				setVisibility(View.GONE);
			}
		});
		
		optionsWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private int getMaxOptionsSelectHeight() {
		// Four fifths of the display height in pixels; a 1920px display gives 1536.
		return ScreenUtils.getDisplayHeight(getContext()) * 4 / 5 ;
	}
	
	/**
	 * Negative heights become 0 and anything over the display-based maximum is cut to it, so 2000
	 * on a 1920px display becomes 1536. The web view is then scrolled back to its top.
	 */
	public void setOptionSelectHeight(int pHeight) {
		if (pHeight < 0) {
			pHeight = 0;
		}
		
		int maxContentHeight = getMaxOptionsSelectHeight();
		
		//맥스 사이즈를 넘는 경우 맥스 사이즈로 조정 처리.
		pHeight = (pHeight > maxContentHeight) ? maxContentHeight : pHeight;
		
		ViewGroup.LayoutParams params = optionsWebView.getLayoutParams();
		params.height = pHeight;
		optionsWebView.setLayoutParams(params);

		optionsWebView.scrollTo(optionsWebView.getScrollX(), 0);
	}
	
	public void setItemNo(String pItemNo) {
		itemNo = pItemNo;
	}
	
	public void update() {
		// 필수 파라미터 : itemno
		String vipOptionUrl = Urls.getInstance().getHostURL() + "/VIPLayer.htm#/Display/VIPOptionSelect/" + itemNo;
		EbayLog.d(LOG_TAG, "vipOptionSelectUrl => " + vipOptionUrl);
		optionsWebView.loadUrl(vipOptionUrl);
	}
	
	/**
	 * Unlike hide, show has no visibility check, so every call sends the restore script and
	 * restarts the slide-in.
	 */
	public void show(){
		// 옵션리스트 스크립트에 옵션 복원 명령전달
		optionsWebView.loadUrl("javascript:vipOptionSelect.restoreBoxData();");
		optionsWebView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		slideIn();
	}
	
	public void hide(){
		// Only a visible panel slides out, so hiding a panel that is already hidden does nothing.
		if(getVisibility() == View.VISIBLE){
			slideOut();
		}
	}
	
	private void slideIn(){
		startAnimation(slideInFromBottom);
	}
	
	private void slideOut(){
		startAnimation(slideOutToBottom);
	}
	
	/**
	 * 윈도우 사이즈 변경시 호출 이벤트
	 */
	public void triggerResizeWindow(){
		optionsWebView.loadUrl("javascript:$(window).trigger('resize');");
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// After detaching, the inner WebView is removed, stopped and destroyed, so the layout
		// can't load pages again.
		WebView webView = optionsWebView.getWebView();
		if(webView != null){
			ViewGroup parent = (ViewGroup)webView.getParent();
			if(parent != null)
				parent.removeView(webView);
			
			webView.stopLoading();
			webView.destroy();
		}
	}

	@Override
	public void handleProcessOptionCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			if ("showOptionSelect".equals(pCmdName)) {
				String val = (String) pData;
				if ("show".equals(val)) {
					// The page receives a window resize event before the panel is shown.
					triggerResizeWindow();
					show();
				} else if ("hide".equals(val)) {
					hide();
				}
			}
		}
	}

	@Override
	public void handleProcessOptionSelectCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			if ("setOptionSelectHeight".equals(pCmdName)) {
				// The dp count arrives as a String, so "300" becomes 600px at density 2 before
				// clamping; non-numeric text throws NumberFormatException.
				int height = Integer.parseInt((String) pData);
				setOptionSelectHeight(ScreenUtils.getDP2PXValue(getContext(), height));
			} else if("showOptionSelect".equals(pCmdName)){
				String val = (String)pData;
				if("show".equals(val)){
					triggerResizeWindow();
					show();
				}
				else if("hide".equals(val)){
					hide();
				}
			}
		}
	}

	@Override
	public void handleProcessCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			if("init".equals(pCmdName)) {
				// Init hides the panel first, then stores the item number before update builds the
				// URL from it.
				hide();
				setItemNo((String)pData);
				update();
			}
		}
	}
}
