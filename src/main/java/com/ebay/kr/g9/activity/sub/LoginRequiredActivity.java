/*
 * Hosts the screens that require login, such as buying and e-coupon gifting. onCreate inflates and
 * binds the layout, sizes a WebViewImageHelper to the screen width, and runs configure, which
 * registers views and the helper and binds five view handlers. On a fresh start with a non-empty
 * HOME_URL it processes the launch intent, and every entry also sends a page view.
 * onActivityResult sends gift results to a completion page, file-picker results to the image
 * helper, and result codes to the web fragment or back to the caller.
 */
package com.ebay.kr.g9.activity.sub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.fragment.LoginRequiredWebFragment;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Helper.WebViewImageHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.handler.view.loginrequire.BuyViewHandler;
import com.ebay.kr.g9.handler.view.loginrequire.DefaultLoginRequiredViewHandler;
import com.ebay.kr.g9.handler.view.loginrequire.ECouponSendGiftViewHandler;
import com.ebay.kr.g9.handler.view.loginrequire.MyInfoViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * 로그인이 필요한 sub Activity
 * 결제(buy), 이쿠폰선물
 */

public class LoginRequiredActivity extends BaseActivity {
	private final static String LOG_TAG = "LoginRequiredActivity";
	private WebViewImageHelper mWebViewImageHelper;
	private Boolean isChildActivity = false;
	/**
	 * Set to true only in processIntent's callback-URI branch and never reset.
	 */
	private Boolean isSchemeOpenActivity = false;	//scheme로 실행되는지 여부

	@ViewId(R.id.header_layout)					private HeaderLayout headerLayout;
	@ViewId(R.id.gnb_layout)					private GlobalNavigationBar gnbLayout;
	@ViewId(R.id.body_container)				private FragmentContainer bodyContainer;
	@ViewId(R.id.drawer_layout)					private SlidingUpPanelLayout drawerLayout;
	@ViewId(R.id.category_layer_listing_layout) private CategoryLayerListingLayout categoryLayerListingLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loginrequire);
		ViewBinder.bind(this);

		// The helper is created from the display width before configure, because configure
		// registers it in the injector.
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		mWebViewImageHelper = new WebViewImageHelper(outMetrics.widthPixels);

		configure();

		// Skipped when restoring saved state, so a recreated activity does not reload its page. A
		// launch carrying only a callback URI and no HOME_URL is not processed by this call.
		if (savedInstanceState == null && getIntent() != null) {
			currentHomeUrl = getIntent().getStringExtra("HOME_URL");
			if (!TextUtils.isEmpty(currentHomeUrl)) {
				processIntent(getIntent());
			}
		}
	}

	@Override
	public void entry(String url, Map<String, String> headers) {
		// Every load, including those started by processIntent, records a page view for the same
		// URL after the base entry runs.
		super.entry(url, headers);
		sendPageView(url);
	}

	@Override
	protected void onLogout() {

	}

	@Override
	protected void configure() {
		injector.add(WebViewImageHelper.class, mWebViewImageHelper);
		injector.add(HeaderLayout.class, headerLayout);
		injector.add(GlobalNavigationBar.class, gnbLayout);
		injector.add(FragmentContainer.class, bodyContainer);
		injector.add(SlidingUpPanelLayout.class, drawerLayout);
		injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);

		bind(MyInfoViewHandler.class);
		bind(ECouponSendGiftViewHandler.class);
		bind(BuyViewHandler.class);
		bind(CategoryAllViewHandler.class);
		bind(DefaultLoginRequiredViewHandler.class);

		setBtnTop();
		setScrollEventListener();
	}

	/**
	 * Registers only the navigation bar and top button, for both scroll and on-top handling.
	 */
	private void setScrollEventListener() {
		if (onScrollEventListener == null) {
			onScrollEventListener = new OnScrollEventListener(this);
		}
		onScrollEventListener.addViewForScroll(gnbLayout);
		onScrollEventListener.addViewForScroll(btnTop);

		onScrollEventListener.addViewForOnTop(gnbLayout);
		onScrollEventListener.addViewForOnTop(btnTop);

		injector.add(OnScrollEventListener.class, onScrollEventListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		// super runs first for every request code. In the file-input case it can run a second time
		// when the helper returns true.
		super.onActivityResult(requestCode, resultCode, resultIntent);

		switch (requestCode) {
			case Constants.REQUEST_CODE_SEND_ECOUPON_SENDGIFT_KAKAO:
			case Constants.REQUEST_CODE_SEND_ECOUPON_SENDGIFT_MMS: {
				// Gift data comes from the activity's launch intent, not resultIntent. With
				// contrNo "77" and couponNo "5" the target is the host URL plus
				// "/Simple.htm#/MyPage/ECouponSendGiftComplete/77/5". setIntent(null) makes later
				// results stop at the null check, so the navigation happens once.
				Intent intent = getIntent();
				if (intent == null) {
					break;
				}
                String opener = intent.getStringExtra( "opener" );
                String ECouponNumber = intent.getStringExtra("couponNo");
                String SendNumber = intent.getStringExtra("contrNo");
                if (opener != null && opener.contains("/ECouponSendGift") && !TextUtils.isEmpty(ECouponNumber) && !TextUtils.isEmpty(SendNumber)) {
                    Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/Simple.htm#/MyPage/ECouponSendGiftComplete/" + SendNumber + "/" + ECouponNumber, this);
                    setIntent( null );
                }
			}
			break;
			case Constants.REQUEST_CODE_INPUT_FILE_REQUEST_CODE: {
				// Passes the picked file back to the web view's pending chooser. The case has no
				// break, so the result code is then handled below too.
				if (mWebViewImageHelper != null) {
					if (mWebViewImageHelper.onActivityResult(this, requestCode, resultCode, resultIntent)) {
						super.onActivityResult(requestCode, resultCode, resultIntent);
					}
				}
			}
			// 이미지 처리 후 결과 코드 처리로 이어진다
			default:
				switch (resultCode) {
					case RESULT_OK: {
						// resultIntent must be non-null here. A JSON extra of {"a":1} yields
						// javascript:payFrameDelegateForApp('{"a":1}'), which runs only if the
						// current fragment is a LoginRequiredWebFragment.
						if (requestCode == 22123) {
							String result = resultIntent.getStringExtra("EXTRA_DATA_FUNCTION");
							String json = resultIntent.getStringExtra("EXTRA_DATA_JSON");
							String script = String.format("javascript:payFrameDelegateForApp('%s')", json);
							Fragment fragment = getCurrentFragment();
							if (fragment != null) {
								if (fragment instanceof LoginRequiredWebFragment) {
									((LoginRequiredWebFragment)fragment).loadUrl(script, null);
								}
							}
						}
					}
					break;
					case Constants.RESULT_MAIN_REQUIRE_CHANGE_URL: {
						// 결제 및 주문 결과 처리
						setResult(Constants.RESULT_MAIN_REQUIRE_CHANGE_URL, resultIntent);
						finish();
					}
					break;
				}
				break;
		}
	}

	@Override
	protected void processIntent(Intent intent) {
		try {
			if (intent != null) {
				Bundle extrasBundle = intent.getExtras();
				// Unlike the search screen, extras without a HOME_URL key fall through to the URI
				// check. The URL is also kept local and not stored in currentHomeUrl.
				if (extrasBundle != null && extrasBundle.containsKey("HOME_URL")) {
					String homeUrl = extrasBundle.getString("HOME_URL");
					String referer = extrasBundle.getString("REFERER");
					String opener = extrasBundle.getString("OPENER");
					if (referer != null && referer.length() > 0) {
						Map<String, String> headers = new HashMap<String, String>();
						headers.put("Referer", referer);
						entry(homeUrl, headers);
					} else {
						entry(homeUrl, null);
					}

					intent.removeExtra("HOME_URL");
					intent.removeExtra("REFERER");
					intent.removeExtra("OPENER");
				} else {
					Uri uri = intent.getData();
					if (uri != null) {
						String scheme = uri.getScheme();
						String host   = uri.getHost();
						String path   = uri.getPath();
						String query  = uri.getQuery();
						if (scheme.equals("g9mobile") && host.equals("callback") && path.equals("/IspCallback")) {
							// The query itself is used as the URL only when it contains "NOVA" in
							// any letter case and checkG9Url accepts it. For example, query "x=1"
							// has no NOVA and becomes a Buy.htm URL on the SSL host.
							boolean _containsNova = query.toUpperCase().contains("NOVA");
							String url = query;
							if (!_containsNova || !Urls.getInstance().checkG9Url(query)) {
								url = "https://" + Urls.getInstance().getHostNameForSSL() + "/Buy.htm" + "?" + query + Urls.getInstance().IspCallbackHash;
							}
							isSchemeOpenActivity = true;
							entry(url, null);
							// Clearing the data stops the same callback URI from being handled
							// again if this intent is processed later.
							intent.setData(null);
						}
					}
				}
			}
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, e.getMessage());
		}
	}

	@Override
	public PopupViewContainer getPopupViewContainer() {
		// Always null, so callers get no popup container from this activity.
		return null;
	}

	public Boolean isChildActivity(){
		return isChildActivity;
	}

	public Boolean isSchemeOpenActivity(){
		return isSchemeOpenActivity;
	}

	/**
	 * top 버튼 mouse event setting
	 */
	public void setBtnTop() {
		if (btnTop != null) {
			btnTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only scrolls to the top. Unlike the search screen, it does not notify the
					// scroll listener.
					onMoveTop();
				}
			});
		}
	}
}
