/*
 * Keeps the app's login state in step with the server's session. refreshSession asks the API for
 * the session. When the user is logged in, it copies user data, coupon count and PLCC type into
 * UserHelper, mirrors the auto-login and push flags into preferences and notification
 * registration, and reports the login to PdsTracker. When the user is logged out, it clears that
 * state instead. In both cases it then updates the cart count on whichever nullable GNB or header
 * views were injected. logout calls the logout API and, on success, refreshes the session and
 * navigates home.
 */
package com.ebay.kr.g9.module.member.authentication;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.ebay.kr.PdsTracker;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.body.common.headers.VipHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.NotificationHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.InjectNullable;

import org.json.JSONObject;

public class AuthenticationModule implements AbstractModule {
	private Context context;
	private G9ApiService apiService;
	private UserHelper userHelper;
	private CookieHelper cookieHelper;
	private HeaderLayout headerLayout;
	private GlobalNavigationBar gnbLayout;
	private SharedPreferenceHelper sharedPreferenceHelper;
	private CategoryLayerListingLayout categoryLayerListingLayout;

    /**
     * Static, so the auto-login event is sent at most once across all instances while the class
     * stays loaded.
     */
    private static boolean callAutoLoginPDSTracker = false;

	private static final String LOG_TAG = "RefreshSession";

	@Inject
	public AuthenticationModule(Context context, 
			G9ApiService apiService, 
			UserHelper userHelper,
			CookieHelper cookieHelper, 
			@InjectNullable CategoryLayerListingLayout categoryLayerListingLayout,
			@InjectNullable HeaderLayout headerLayout,
			@InjectNullable GlobalNavigationBar gnbLayout,
			SharedPreferenceHelper sharedPreferenceHelper)
	{
		this.context = context;
		this.apiService = apiService;
		this.userHelper = userHelper;
		this.headerLayout = headerLayout;
		this.gnbLayout = gnbLayout;
		this.cookieHelper = cookieHelper;
		this.sharedPreferenceHelper = sharedPreferenceHelper;
		this.categoryLayerListingLayout = categoryLayerListingLayout;
	}
	
	@Override
	public void configure() {}

	/**
	 * Reads a cookie through CookieHelper; here it passes the session id on to PdsTracker.
	 */
	protected String getCookie(String key)
	{
		return cookieHelper.getCookie(key);
	}
	
	public void refreshSession() {
		apiService.refreshSession(new JsonObjectCallback() {

			@Override
			public void success(JSONObject data) {
				EbayLog.d(LOG_TAG, data.toString());
	
			// Any exception in this handler is caught and logged, which skips the remaining UI
			// updates. This includes a NumberFormatException from a non-numeric CartCount.
			try {
				RefreshSessionResult result = new RefreshSessionResult(data);
				if (result.IsLoggedIn) {
					userHelper.isLoggedIn(true);
					userHelper.setUserFromJson(data.toString());
					userHelper.setCouponCount(result.CouponCount);
					userHelper.setPlccUserType(result.PlccUserType);

					// Read after setUserFromJson, so the value comes from the data just received.
					// Only the exact string "Y" enables auto-login; any other value, including
					// null, stores false.
					String autoLoginYN = userHelper.getUser().getAutoLoginYN();
					
					// 자동로그인 설정
					if ("Y".equals(autoLoginYN)) {
						sharedPreferenceHelper.setMetaInfoBoolean("pref_autologin_yn", true);
					} else {
						sharedPreferenceHelper.setMetaInfoBoolean("pref_autologin_yn", false);
					}
				
					// PUSH 설정
					final String notificationYN = userHelper.getUser().getNotificationYN();
					
					// The push flag also comes from the freshly set user. Anything other than "Y"
					// unregisters notifications.
					if ("Y".equals(notificationYN)) {
						(new NotificationHelper(context)).registerNotification();
					}else{
						(new NotificationHelper(context)).unregisterNotification();
					}
					
					// 로그인 필요 화면의 타이틀 헤더 갱신
					if (null != headerLayout ) {
						// The title is refreshed only on a LoginRequiredActivity that uses a
						// TitleHeader; in every other case the header is left unchanged.
						if( context instanceof LoginRequiredActivity ){
							if( headerLayout instanceof TitleHeader ){
								((TitleHeader)headerLayout).setHeaderTitleFromPath(((BaseActivity)context).getCurrentHomeUrl());
							}
						}
					}
					
					// The session cookie is handed to the tracker before sendLogin is called.
					PdsTracker.getInstance().saveCookie("sessionid", getCookie("sessionid"));
					PdsTracker.getInstance().sendLogin();

                    // 자동로그인 로깅: 최초 1회에 한하여, 리얼 서버에서만 PDS Tracker 로깅
                    if ("Y".equals(autoLoginYN) && !callAutoLoginPDSTracker && Urls.getInstance().isRealServer() ) {
                        PdsTracker.getInstance().sendEvent("/autologin", "system", "autologin");
                        // The flag is set only after the event is actually sent. A non-real server
                        // therefore never sets it.
                        callAutoLoginPDSTracker = true;
                    }
				} else {
					// Logged-out path: the user context is cleared before the response is stored,
					// the coupon count becomes 0, and the PLCC type becomes an empty string. Push
					// registration, tracker cookies and the saved user agent are then removed.
					userHelper.isLoggedIn(false);
					userHelper.clearUserContext();
					userHelper.setUserFromJson(data.toString());
					userHelper.setCouponCount(0);
					userHelper.setPlccUserType("");
					new NotificationHelper(context).unregisterNotification();
					PdsTracker.getInstance().clearCookies();
					// 저장된 User-Agent 삭제
					EbayLog.d(LOG_TAG, "remove userAgent preference => SAVED_RAW_USER_AGENT");
					sharedPreferenceHelper.removeMetaInfo("SAVED_RAW_USER_AGENT");
				}

				// 공통 영역 갱신
				// GNB 장바구니 수량 세팅
				if( null != gnbLayout )
				{
					// optString gives "" for a missing key and the text "null" for a JSON null.
					// Either value hides the GNB badge, while "3", for example, sets the count to
					// 3.
					if (!TextUtils.isEmpty(result.CartCount) && !result.CartCount.equals("null")) {
						gnbLayout.setCartCount(Integer.parseInt(result.CartCount));						
					} else {
						gnbLayout.setCartCountVisibility(View.GONE);
					}
				}
				
				// 전문몰용 헤더의 장바구니 수량 세팅
				if( null != headerLayout ) 
				{
					// Unlike the GNB, a VipHeader shows 0 instead of hiding the count when no
					// usable value is present.
					if( headerLayout instanceof VipHeader )
					{
						if (!TextUtils.isEmpty(result.CartCount) && !result.CartCount.equals("null")) {
							((VipHeader)headerLayout).setCartCount(Integer.parseInt(result.CartCount));
						} else {
							((VipHeader)headerLayout).setCartCount(0);
						}
					}
				}
			} catch (Exception e){
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		}

			@Override
			public void fail(VolleyError e) {
				// A network failure is only logged, and the local login state stays as it was.
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		});
	}
	
	public void logout() {
		apiService.logout(new JsonObjectCallback() {

			@Override
			public void success(JSONObject data) {
				// Refreshing makes the local state follow the server's logged-out response.
				// Navigation is issued right after refreshSession returns, not from inside its
				// callback.
				refreshSession();
				// 홈 화면으로 다시 이동
				Urls urls = Urls.getInstance();
				// The home address is built as host URL + "/" + HomeMainUrl.
				Navigator.getInstance().go(urls.getHostURL() + "/" + urls.HomeMainUrl, context);
			}

			@Override
			public void fail(VolleyError e) {
				// A failed logout is only logged, with no session refresh and no navigation.
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		});
	}
}
