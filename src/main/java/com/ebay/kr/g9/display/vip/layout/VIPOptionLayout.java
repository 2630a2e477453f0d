/*
 * Hosts a bottom drawer around a WebViewLayout that shows the item option page. An image button
 * above the drawer can drag it taller or shorter, expand it on a tap, or close it. Commands arrive
 * through three handler interfaces. "init" resets the drawer and loads the page for an item, and
 * "setCartHeight" reports the page's content height, which then caps every later resize.
 * "showOptionSelect" or "onGoCart" reopen or close the drawer. Showing and hiding run slide
 * animations, the view turns GONE only when the slide-out ends, and detaching from the window
 * destroys the inner WebView.
 */
package com.ebay.kr.g9.display.vip.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.ebay.kr.G9FacebookEvents;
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

public class VIPOptionLayout extends BaseLayout implements
		ProcessCmdHandler, ProcessOptionCmdHandler, ProcessOptionSelectCmdHandler { 

	private static final String LOG_TAG = "CartLayout";
	
	private static int CART_LAYER_HEIGHT_OFFSET = 100;

	private static int ANIMATION_DURATION_MILLIS = 200;
	
	@ViewId(value = R.id.vip_cart_drawer_button)	private ImageButton drawerButton;
	@ViewId(value = R.id.vip_cart_separator)		private View		cartSeparator;
	@ViewId(value = R.id.vip_cart_webview)			private WebViewLayout cartWebView;
	
	private String itemNo;
	
	private static int MIN_CONTENT_HEIGHT_DP = 130;
	/**
	 * Lower bound in pixels for the web view height, 130dp converted once in init; for example
	 * 260px on a density-2 screen.
	 */
	private int minContentHeight;
	/**
	 * Height in pixels last reported by the page through setCartHeight. It is both the fully
	 * expanded height used by a tap and the upper bound for every drag, and it stays 0 until the
	 * first report.
	 */
	private int webContentHeight;
	
	private Animation slideInFromBottom;
	private Animation slideOutToBottom;

	/**
	 * Set by the page's setOptScrollCreated command and cleared on init and onGoCart; this class
	 * only stores it for callers of getOptScrollCreated.
	 */
	private boolean optScrollCreated = false;
	
	public VIPOptionLayout(Context context) {
		super(context);
		init();
	}

	public VIPOptionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflated without a parent and added by hand so ViewBinder can fill the @ViewId fields
		// from it; those fields are null before this line runs.
		View view = inflate(getContext(), R.layout.vip_cart_layout, null);
		addView(view);
		ViewBinder.bindTo(this, view);
		
		minContentHeight = ScreenUtils.getDP2PXValue(getContext(), MIN_CONTENT_HEIGHT_DP);
		
		// 장바구니 버튼 드래그 모션 처리
		drawerButton.setOnTouchListener(new OnTouchListener() {
			
			/**
			 * MotionEvent로부터 받아오는 Y좌표값에 대한 처리 오프셋값(px). 
			 *  - 미세한 움직임에 대응하기 위함.
			 */
			private final float	TOUCH_MOVE_Y_OFFSET = 20; 
			
			private float prevY = 0;
			private boolean isMove = false;
			
			public boolean onTouch(View iv, MotionEvent mEvent) {
				switch (mEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The Y of the press stays the reference for the whole gesture, since prevY is
					// set only here; each move is measured against it.
					prevY = mEvent.getY();
					isMove = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float currY = mEvent.getY();
					float diffY = currY - prevY;
					
					EbayLog.d(LOG_TAG, "diffY => " + diffY + ", prevY => " + prevY + ", currY => " + currY);
					if (Math.abs(diffY) > TOUCH_MOVE_Y_OFFSET) { // 일정 px 이상 움직였을 경우 화면 조정 처리(미세한 움직임에 대해서는 무시할 수 있도록)
						// Dragging up gives a negative diffY and so a taller view: with height 500
						// and diffY -40 the request is 540, which setCartHeight then clamps
						// without changing webContentHeight.
						int scrollViewHeight = cartWebView.getHeight() - (int)diffY;
						setCartHeight(scrollViewHeight, true);
						
						EbayLog.d(LOG_TAG, "diffY => " + diffY + ", scrollViewHeight => " + scrollViewHeight + ", optScrollView.getHeight() => " + cartWebView.getHeight());
						
						isMove = true;
					}
					break;
				case MotionEvent.ACTION_UP:
					// A press and release with no move beyond the 20px threshold acts as a tap:
					// the drawer expands to the reported content height if it is shorter,
					// otherwise it closes.
					if (!isMove) { // 이동 안됨
						if (cartWebView.getHeight() < webContentHeight) { // 최대로 펼쳐지지 않았다면 펼침 처리
							setCartHeight(webContentHeight, true);
						} else { // 펼쳐진 상태인 경우 닫기 처리
							hide();
						}
					}

					break;
				}
				// Returning true for every action keeps the whole gesture on the button, so the
				// later MOVE and UP events reach this listener.
				return true;
			}
		});

		slideInFromBottom = AnimationUtils.loadAnimation(
				getContext().getApplicationContext(),
				R.anim.vip_cart_slide_in_from_bottom);
		slideInFromBottom.setDuration(ANIMATION_DURATION_MILLIS);

		slideOutToBottom = AnimationUtils.loadAnimation(
				getContext().getApplicationContext(),
				R.anim.vip_cart_slide_out_to_bottom);
		slideOutToBottom.setDuration(ANIMATION_DURATION_MILLIS);
		slideOutToBottom.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// The children and the layout go GONE only at the end of the slide-out, so the panel
			// stays drawn while it slides away.
			public void onAnimationEnd(Animation animation) {
				drawerButton.setVisibility(View.GONE);
				cartSeparator.setVisibility(View.GONE);
				cartWebView.setVisibility(View.GONE);

				setVisibility(View.GONE);
			}
		});
		
		cartWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private void setCartHeight(int height) {
		setCartHeight(height, false);
	}
	
	/**
	 * Passing false records pHeight as the new content height before clamping, while true leaves
	 * it as it is, so drags and taps stay inside it. The height is raised to minContentHeight and
	 * then capped at webContentHeight, so the cap wins when the content is shorter than the
	 * minimum: with a minimum of 260 and content of 200, any request ends at 200.
	 */
	private void setCartHeight(int pHeight, boolean pIsAnimation) {
		if(!pIsAnimation) {
			webContentHeight = pHeight;
		}
		
		if (pHeight < minContentHeight) {
			pHeight = minContentHeight;
		}
		
		//맥스 사이즈를 넘는 경우 맥스 사이즈로 조정 처리.
		pHeight = (pHeight > this.webContentHeight) ? this.webContentHeight : pHeight;
		
		ViewGroup.LayoutParams params = cartWebView.getLayoutParams();
		params.height = pHeight;
		cartWebView.setLayoutParams(params);

		// Each resize scrolls the web view back to its top while keeping its horizontal offset.
		cartWebView.scrollTo(cartWebView.getScrollX(), 0);	
	}
	
	private int getVipCartLayerMaxHeight() {
		return ScreenUtils.getDisplayHeight(getContext()) * 4 / 5 ;
	}

	public void setItemNo(String pItemNo) {
		itemNo = pItemNo;
	}

	/**
	 * The item number goes into the URL fragment, so setItemNo must run first; a null number ends
	 * the URL with "null".
	 */
	public void update() {
		// 필수 파라미터 : itemno
		String vipOptionUrl = Urls.getInstance().getHostURL()
				+ "/VIPLayer.htm#/Display/VIPOption/" + itemNo;
		EbayLog.d(LOG_TAG, "vipOptionUrl => " + vipOptionUrl);
		cartWebView.loadUrl(vipOptionUrl);
	}

	public void show() {
		// The guard keeps a second show on an already visible drawer from restarting the slide-in.
		if (getVisibility() != View.VISIBLE) {
			slideIn();
		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			slideOut();
		}
	}

	private void slideIn() {
		// The children are made visible before the layout because the slide-out end left them all
		// GONE.
		drawerButton.setVisibility(View.VISIBLE);
		cartSeparator.setVisibility(View.VISIBLE);
		cartWebView.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		startAnimation(slideInFromBottom);
	}

	private void slideOut() {
		startAnimation(slideOutToBottom);
	}
	
	/**
	 * 어썸박스 sync
	 */
	public void syncOpt() {
		cartWebView.loadUrl("javascript:vipOption.optBox.syncOpt();");
	}
	
	/**
	 * 텍스트(input) or textarea focus 상태 Check
	 * @return boolean
	 *  - True : 텍스트(input) or textarea Focus 상태
	 *  - False : Focus기 아닌상태
	 */
	public boolean isTextOrTextareaFocus(){
		return cartWebView.isEditTextHitTest();
	}
	
	/**
	 * 텍스트(input) or textarea focus 해제
	 */
	public void clearTextOrTextareaFocus(){
		cartWebView.loadUrl("javascript:$('input, textarea').each(function(){ $(this).trigger('blur');});");
	}
	
	/**
	 * 윈도우 사이즈 변경시 호출 이벤트
	 */
	public void triggerResizeWindow(){
		cartWebView.loadUrl("javascript:$(window).trigger('resize');");
	}
	
	/**
	 * 어썸박스 생성 상태값
	 * @param pOptScrollCreated
	 */
	public void setOptScrollCreated(boolean pOptScrollCreated){
		optScrollCreated = pOptScrollCreated; 
	}
	
	/**
	 * 어썸박스 생성 상태값
	 * @return : 어썸박스 생성여부
	 */
	public boolean getOptScrollCreated(){
		return optScrollCreated;
	}
	
	public void refresh(){
		// 필수 파라미터 : itemno
		String vipOptionUrl = Urls.getInstance().getHostURL() + "/VIPLayer.htm" + "?refreshYN=Y#/Display/VIPOption/" + itemNo;
		EbayLog.d(LOG_TAG, "vipOptionUrl => " + vipOptionUrl);
		cartWebView.loadUrl(vipOptionUrl);		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// The inner WebView is removed from its parent, stopped and destroyed, so this layout
		// can't load pages after it is detached.
		WebView webView = cartWebView.getWebView();
		if(webView != null){
			ViewGroup parent = (ViewGroup) webView.getParent();
			if(parent != null)
				parent.removeView(webView);
			
			webView.stopLoading();
			webView.destroy();
		}
	}

	@Override
	public void handleProcessOptionCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			if("setCartHeight".equals(pCmdName)) {
				// The page sends a dp count as a String, so "200" becomes 400px at density 2 and
				// is stored as the new content height and cap. Non-numeric text throws
				// NumberFormatException.
				int height = Integer.parseInt((String) pData);
				setCartHeight(ScreenUtils.getDP2PXValue(getContext(), height));
			} else if ("showOptionSelect".equals(pCmdName)) {
				String val = (String) pData;
				if ("hide".equals(val)) { // 옵션 선택창이 닫혔을 경우 장바구니 열기
					show();
					syncOpt();
				}
			} else if ("setOptScrollCreated".equals(pCmdName)) {
				if ("true".equals(pData)) {
					setOptScrollCreated(true);
				}
			} else if ("onGoCart".equals(pCmdName)) { // 장바구니 하단에 장바구니 바로가기 버튼 터치 시 장바구니 닫기
     			hide();
     			setOptScrollCreated(false);
     			// The page reloads while the drawer slides out, and pData, cast to String, is
     			// passed unchanged to the cart event.
     			cartWebView.reload();
     			
     			String goCart2DataVal = (String)pData;
     			G9FacebookEvents.getInstance().sendCartEvent(getContext(), goCart2DataVal);
			}
		}
	}
	
	@Override
	public void handleProcessOptionSelectCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			if ("showOptionSelect".equals(pCmdName)) {
				String val = (String)pData;
				// ----- 옵션 닫기 시 장바구니창 열기
				if ("hide".equals(val)) {
					show();
					syncOpt();
				}
			}
		}
	}

	@Override
	public void handleProcessCmd(String pCmdName, Object pData) {
		if(pCmdName != null) {
			// Init runs in this order: clear the scroll flag, slide out if visible, store the item
			// number, then load its page; update reads itemNo, so it must come last.
			if("init".equals(pCmdName)) {
				setOptScrollCreated(false);
				hide();
				setItemNo((String)pData);
				update();
			}
		}
	}
}
