package com.ebay.kr.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.ebay.kr.tracker.v2.SenderService;
import com.ebay.kr.tracker.v2.TrackerContext;
import com.ebay.kr.tracker.v2.impl.OnResponseListener;
import com.ebay.kr.tracker.v2.impl.RequestBuilder;
import com.ebay.kr.tracker.v2.impl.Requestable;

import java.util.HashMap;
import java.util.List;

public class PDSTracker {
	public static final String	TAG				= "EbayTracker";

	/**
	 * Eager singleton: the constructor runs at class load and pauses the shared sender.
	 */
	protected static final PDSTracker sInstance	= new PDSTracker();
	/**
	 * Static and shared by every caller. setDebuggable() writes the same field.
	 */
	public static boolean 	Debug 				= false;
	protected Context 		mContext;

	/**
	 * Since the tracker is a singleton, all requests go through this one sender.
	 */
	private final SenderService 	mSenderService	= SenderService.create();

	private TrackerContext  mTrackerContext = null;

	private TrackerStatus	mTrackerStatus  = TrackerStatus.INACTIVE;

	public static enum TrackerStatus {INACTIVE, INITIALIZE, ACTIVE }

	public static final String DOMAIN_GMKT = "GMKT";
	public static final String DOMAIN_IAC = "IAC";
	public static final String DOMAIN_G9 = "G9";

	public static final String SGUID = "sguid";
	public static final String CGUID = "cguid";
	public static final String PGUID = "pguid";

	//  쿠키에 들어가는 인증쿠키 명입니다.
	public static final String PDS = "pds";

	/**
	 * Starting INACTIVE pauses the sender from construction, so requests wait until setguids
	 * succeeds.
	 */
	protected PDSTracker() {
		setStatus(TrackerStatus.INACTIVE);
	}

	/**
	 * See {@link #initialize(Context, String)}.
	 * @return The tracker. You must call {@link #initialize(Context, String)}.
	 */
	public static PDSTracker getInstance() {
		return sInstance ;
	}

	/**
	 * Initializes the tracker.
	 *
	 * @param context The app context for the tracker.
	 * @param domain The domain for the tracker.
	 */
	public void initialize(Context context, String domain){
		initialize(context, domain, false);
	}

	/**
	 * Initializes the tracker.
	 *
	 * @param context The app context for the tracker.
	 * @param domain The domain for the tracker.
	 */
	public void initialize(Context context, String domain, boolean isRequreLogin){

		mContext = context;
		// Calling initialize() again replaces the context and sends setguids again.
		mTrackerContext = new TrackerContext(mContext, domain);

		setGuids();
	}

	/**
	 * 트래커 초기화 여부를 확인한다.
	 *
	 * @return
	 */
	public boolean isInitialize() {
		// True only after initialize() has set a context and setguids has succeeded. Between those
		// two points it is false.
		return (mTrackerContext != null && mTrackerStatus == TrackerStatus.ACTIVE)? true: false;
	}

	/**
	 * 디버깅 로그 출력을 설정합니다.
	 *
	 * @param value
	 */
	public void setDebuggable(boolean value) {
		Debug = value;
	}

	/**
	 * 데이터가 Guid에 해당되는지 판별
	 *
	 * @param data
	 * @return
	 */
	public boolean isGUID(String data) {
		// Matches when the key name appears anywhere in data and a non-empty value is stored for
		// that GUID. data must be non-null once the tracker is active.
		if (isInitialize()) {
			for (String key : TrackerContext.SAVED_GUIDS)
				if (data.indexOf(key) != -1 && !TextUtils.isEmpty(getTrackingGUID(key, null)))
					return true;

			return false;
		}

		return false;
	}

	/**
	 * 트래커 관련 값을 WebView에서 사용할 수 있도록 설정합니다.
	 *
	 * @param url
	 * @param cm
	 */
	public void mappingTrackingCookie(String url, CookieManager cm) {
		if (isInitialize()) {
			// Only GUIDs with a non-empty stored value get a cookie. The cookie is scoped to the
			// tracker context's cookie domain and to path "/".
			for (String key : TrackerContext.SAVED_GUIDS)
				if (!TextUtils.isEmpty(getTrackingGUID(key, null)))
					cm.setCookie(url, key + "=" + getTrackingGUID(key, "") + "; domain=" + getTrackerContext().getCookieDomain() + "; path=/");
		}
	}

	/**
	 * 항상 빈 문자열을 반환합니다.
	 *
	 * @return
	 */
	@Deprecated
	public String removeAppReferer() {
		return "";
	}

	/**
	 * 아무 동작도 하지 않습니다.
	 *
	 * @param type
	 * @param data
	 */
	@Deprecated
	public void setAppReferer(String type, String data) {
	}

	/**
	 * 항상 null을 반환합니다.
	 *
	 * @return
	 */
	@Deprecated
	public String getAppReferer() {
		return null;
	}

	/**
	 * 트래커 컨텍스트를 반환합니다.
	 * @return
	 */
	public TrackerContext getTrackerContext() {
		return mTrackerContext;
	}

	/**
	 * 트래커 상태를 설정하고, 상태에 따라 전송을 일시정지하거나 재개합니다.
	 */
	public void setStatus(TrackerStatus status) {
		mTrackerStatus = status;

		// INITIALIZE pauses sending just like INACTIVE.
		if(status == PDSTracker.TrackerStatus.INACTIVE || status == PDSTracker.TrackerStatus.INITIALIZE){
			mSenderService.pause();
		}else if(status == PDSTracker.TrackerStatus.ACTIVE){
			mSenderService.resume();
		}
	}

	/**
	 * 외부에서 Request 객체를 직접 가져와서 전송할 때 사용하는 API 입니다.
	 * @param requestable
	 */
	public void sendRequest(Requestable requestable){
		mSenderService.execute(requestable);
	}

	/**
	 *  트래커 컨텍스트의 도메인 값을 반환합니다.
	 * */
	public String getAppDomain() {
		// Before initialize() the context is null, so this throws NullPointerException. The same
		// holds for every method that goes through getTrackerContext().
		return mTrackerContext.getAppDomain();
	}

	/**
	 * setGuid 호출.
	 * 성공하면 트래커를 활성화하고, 실패하면 비활성화합니다.
	 * */
	private synchronized void setGuids() {
		// Sets the tracker ACTIVE only after setguids answers successfully, which resumes the
		// sender. On error it stays INACTIVE and sending stays paused, so isInitialize() stays
		// false until initialize() is called again.
		new RequestBuilder.PDSBuilder(getTrackerContext())
				.setPath("/cookiemanager/setguids/1/M1")
				.setInitializeMode(true)
				.setOnResponseListener(new OnResponseListener() {
					@Override
					public void onComplete() {
						setStatus(PDSTracker.TrackerStatus.ACTIVE);
					}

					@Override
					public void onError() {
						setStatus(PDSTracker.TrackerStatus.INACTIVE);
					}
				}).build().send();
	}

	/**
	 * 로그인 (Set Login)
	 * 인증 정보가 변경되어 PDS로 setlogin 을 전송 할 필요가 있을때에 호출 한다.
	 * (비회원 -> 회원, 회원 -> 비회원 로그인 변경과 같이 인증 정보가 변경 되었을때)
	 * 요청에는 pds=2 값을 쿠키로 포함하여 전달한다.
	 *
	 */
	public synchronized void sendLogin() {
		// INITIALIZE pauses the sender while setlogin is pending. Both outcomes return to ACTIVE,
		// so a failed setlogin still resumes sending, whatever state the tracker had before.
		setStatus(TrackerStatus.INITIALIZE);
		new RequestBuilder.PDSBuilder(mTrackerContext)
				.setPath("/cookiemanager/setlogin/1")
				.setCookie("pds","2")
				.setOnResponseListener(new OnResponseListener() {
					@Override
					public void onComplete() {
						setStatus(PDSTracker.TrackerStatus.ACTIVE);
					}

					@Override
					public void onError() {
						setStatus(PDSTracker.TrackerStatus.ACTIVE);
					}
				}).build().send();
	}



	/**
	 * 구글 AD ID 전송 (Android Advertising Id)
	 * - 구글 Ad id의 값은 {@link com.google.android.gms.ads.identifier.AdvertisingIdClient.Info#getId()} 를 통해서 받아와서 이함수를 통해 전송한다.
	 *
	 * @param googleAdId 구글 Ad id 값
	 */
	public void setGoogleAdvertiserId(String googleAdId) {
		new RequestBuilder.UTSCustomBuilder(getTrackerContext())
				.setPath("/ub/set/1/adid?value=" + googleAdId)
				.build()
				.send();
	}

	/**
	 * 로그인 쿠키(List<String>)를 설정합니다.
	 * ex) List<String> cookies = headers.get("Set-Cookie");
	 * <p><strong>로그인 후 설정에 사용하세요.</strong></p>
	 *
	 * @param cookies
	 */
	public void setLoginCookies(List<String> cookies) {
		// The cookies are stored before sendLogin, which pauses sending until setlogin answers.
		getTrackerContext().setLoginCookies(cookies);
		sendLogin();
	}

	/**
	 * 로그인 쿠키(HashMap<String, String>)를 설정합니다.
	 * <p><strong>로그인 후 설정에 사용하세요.</strong></p>
	 *
	 * @param cookies
	 */
	public void setLoginCookies(HashMap<String, String> cookies) {
		getTrackerContext().setLoginCookies(cookies);
		sendLogin();
	}


	/**
	 * 로그인 쿠키를 하나 추가합니다.
	 *
	 * @param key
	 * @param value
	 */
	public void addLoginCookie(String key, String value) {
		// Unlike setLoginCookies, adding one cookie does not call sendLogin.
		getTrackerContext().addLoginCookie(key, value);
	}

	/**
	 * 설정했던 로그인 쿠키를 삭제합니다.
	 */
	public void removeLoginCookies() {
		getTrackerContext().removeLoginCookies();
	}


	/**
	 * <p>지정한 종류의 GUID를 반환합니다.</p>
	 *
	 * @param guid GUID 종류
	 * @param defaultValue 값이 없을 때 사용할 기본값
	 *
	 * @return GUID 값
	 */
	public String getTrackingGUID(final String guid, String defaultValue) {
		return getTrackerContext().getTrackingGUID(guid, defaultValue);
	}


	/**
	 * 페이지뷰를 전송합니다.
	 *
	 * @param object 이벤트에서 사용할 클래스
	 */
	public void sendPageView(final Object object) {
		// The page path is the object's fully qualified class name.
		String path = object.getClass().getName();
		sendPageView(path);
	}

	/**
	 * 페이지뷰를 전송합니다.
	 *
	 * @param path ex) SRP, VIP, HMP, CLP, AMP...
	 */
	public void sendPageView(final String path) {
		sendPageView(path, null, false);
	}

	/**
	 * 페이지뷰를 전송합니다.
	 *
	 * @param path ex) SRP, VIP, HMP, CLP, AMP...
	 * @param isAppReferAutoSet 사용안함
	 */
	public void sendPageView(final String path, boolean isAppReferAutoSet) {
		sendPageView(path, null, isAppReferAutoSet);
	}

	/**
	 * 페이지뷰를 전송합니다.
	 *
	 * @param path ex) SRP, VIP, HMP, CLP, AMP...
	 * @param appReferer : ex) (Schema) : App_Name://[App_Referer-타입]/[메타정보] <br>
	 * (Sample) <br>
	 * 상품: Gshop://goods/4644147744 <br>
	 * 검색어: Gshop://query/galaxy%20note8 <br>
	 * @param isAppReferAutoSet 사용안함
	 */
	public void sendPageView(final String path, final String appReferer, boolean isAppReferAutoSet) {
		new RequestBuilder.PageViewBuilder(getTrackerContext())
				.setPath(path)
				.setReferer(appReferer)
				.build()
				.send();
	}


	/**
	 * 이벤트를 전송합니다. 배열이 null 이거나 인덱스가 범위를 넘으면 전송하지 않습니다.
	 *
	 * @param path  ex) SRP, VIP, HMP, CLP, AMP...
	 * @param action : Item, List, Other
	 * @param acodeArray area code 배열
	 * @param acodeIndex acodeArray의 인덱스
	 */
	public void sendEvent(String path, String action, String[] acodeArray, int acodeIndex) {
		if (acodeArray != null && acodeIndex >= 0 && acodeIndex < acodeArray.length) {
			String acode = acodeArray[acodeIndex];
			sendEvent(path, action, acode, null, null);
		}
	}

	/**
	 * 이벤트를 전송합니다.
	 *
	 * @param path
	 * @param action : Item, List, Other
	 * @param acode area code
	 */
	public void sendEvent(String path, String action, String acode) {
		sendEvent(path, action, acode, null, null);
	}

	/**
	 * 이벤트를 전송합니다.
	 *
	 * @param path  ex) SRP, VIP, HMP, CLP, AMP...
	 * @param action : Item, List, Other
	 * @param acode area code
	 * @param atype area type
	 * @param avalue area value
	 */
	public void sendEvent(final String path, final String action, final String acode, final String atype, final String avalue) {
		new RequestBuilder.EventBuilder(getTrackerContext())
				.setPath(path)
				.setAction(action)
				.setAreaCode(acode)
				.setAreaType(atype)
				.setAreaValue(avalue)
				.build()
				.send();
	}

	/**
	 * 트래킹 url을 전송합니다.
	 *
	 * @param trackingUrl
	 */
	public void sendTrackingUrl(final String trackingUrl) {
		// Both null and "" throw NullPointerException here, not IllegalArgumentException.
		if (TextUtils.isEmpty(trackingUrl))
			throw new NullPointerException("Url 이 없어");

		new RequestBuilder.ATSBuilder(getTrackerContext())
				.setTrackingUrl(trackingUrl)
				.build()
				.send();
	}

	/**
	 * 이벤트 트래킹 url을 만들어 반환합니다. 전송하지는 않습니다.
	 *
	 * @param path
	 * @param action : Item, List, Other
	 * @param acode area code
	 * @param atype area type
	 * @param avalue area value
	 */
	public String makeTrackingUrl(final String path, final String action, final String acode, final String atype, final String avalue) {

		// Builds the same event request as sendEvent but returns its URL without sending it.
		return new RequestBuilder.EventBuilder(getTrackerContext())
				.setPath(path)
				.setAction(action)
				.setAreaCode(acode)
				.setAreaType(atype)
				.setAreaValue(avalue)
				.build()
				.getTrackingUrl();
	}

	/**
	 * 카테고리 코드의 마지막 4자리를 header 뒤에 붙여 FCD 코드를 만듭니다.
	 * @param fcdHeader 앞에 붙일 header string 값
	 * @param fcdCode 카테고리 코드 값
	 * @return header 와 카테고리 코드의 마지막 4자리를 이은 값
	 */
	public String makeCategoryFcdCode(String fcdHeader, String fcdCode) {
		// fcdCode needs at least 4 characters, otherwise substring throws
		// StringIndexOutOfBoundsException. Example: header "H" with code "300012345678" gives
		// "H5678".
		return fcdHeader + fcdCode.substring(fcdCode.length() - 4);
	}

	public static void debugLog(String message) {
		if (Debug)
			Log.d(TAG, message);
	}
}
