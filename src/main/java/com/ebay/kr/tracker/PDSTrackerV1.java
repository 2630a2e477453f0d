/*
 * Keeps a single shared tracker that stores tracking GUIDs, login cookies, an advertiser id and
 * the last app referer in one private SharedPreferences file, and reports page views, click
 * events, logins and the advertiser id as GET requests on background threads. initialize() picks
 * the PDS and UTS hosts for a site id, derives the cookie domain, the app-scheme prefix, the
 * screen size, the language and the User-Agent, then calls setGuids(). Every request sends the
 * stored values as a Cookie header, and any cguid, pguid, sguid or pds cookies in the response are
 * written back to the same preferences. Most public send methods do nothing until isInitialize()
 * sees all three GUIDs stored, so the first setGuids() response gates the rest of the API.
 */
package com.ebay.kr.tracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.CookieManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one shared instance with its own configuration fields; any value stored in preferences
 * outlives the process, while the fields and the sync flag must be rebuilt by initialize() and
 * setGoogleAdvertiserId() after each start.
 */
public class PDSTrackerV1 {

    /**
     * PDS 사용할 도메인
     */
    public static final String DOMAIN_G9 = "G9";
    public static final String DOMAIN_IAC = "IAC";
    public static final String DOMAIN_GMKT = "GMKT";

    /**
     * Per-site host pairs; initialize() copies one PDS host and its matching UTS host into
     * pdsDomain and utsDomain, and the PDS host also feeds makeCookieDomain().
     */
    public final static String DOMAIN_PDS_IAC = "http://pds.shop-one.example";
    public final static String DOMAIN_UTS_IAC = "http://uts.shop-one.example";
    public final static String DOMAIN_PDS_GMKT = "http://pds.shop-two.example";
    public final static String DOMAIN_UTS_GMKT = "http://uts.shop-two.example";
    public final static String DOMAIN_PDS_G9 = "http://pds.shop-three.example/s3";
    public final static String DOMAIN_UTS_G9 = "http://uts.shop-three.example/s3";

    /**
     * Preference key for the app referer, written by setAppReferer() and read or cleared by
     * getAppReferer() and removeAppReferer().
     */
    protected static final String REFERER = "referer";
    public static final String SET_COOKIE = "Set-Cookie";
    public static final String GADID = "gadid";
    public static final String CGUID = "cguid";
    public static final String PGUID = "pguid";
    public static final String SGUID = "sguid";
    public static final String SSGUID = "ssguid";

    /**
     * Appended verbatim, without further encoding, as the last path segment of page-view and event
     * URLs.
     */
    public final static String TRACKER_VERSION = "ma%3BSL1.0";

    public static final String RELEASE_VERSION = "0.0.5";
    public final static String API_VERSION = "1";
    /**
     * Static, so toggling it through any reference changes logging for the whole process.
     */
    protected static boolean Debug = false;

    protected static final String PDS = "pds";
    /**
     * Every stored value (GUIDs, login cookies, advertiser id, referer) lives in this one private
     * preferences file, so keys from these arrays and constants must not collide.
     */
    protected static final String SHARED_PREF_NAME = "PDSTracker_Preference";
    protected static final String GADID_SYNC_FLAG = "gadid_sync";
    /**
     * Each site's login cookie names end with PDS, so the "pds" marker that sendLogin() stores is
     * sent, and later removed, along with that site's login cookies.
     */
    protected static final String[] LOGIN_COOKIES_IAC = new String[]{"auction", "AGP", PDS};
    protected static final String[] LOGIN_COOKIES_GMKT = new String[]{"user%5Finfo", "PCIDJCN", PDS};
    protected static final String[] LOGIN_COOKIES_G9 = new String[]{"sessionid", PDS};
    /**
     * Exactly these three keys must all be non-empty in preferences for isInitialize() to return
     * true; getTrackingCookies() and mappingTrackingCookie() also iterate them in this order.
     */
    protected static final String[] SAVED_GUIDS = new String[]{CGUID, PGUID, SGUID};
    /**
     * Created eagerly when the class loads; every getInstance() call returns this same object, so
     * all callers share its context, hosts and flags.
     */
    protected static final PDSTrackerV1 instance = new PDSTrackerV1();

    /**
     * Start as empty strings and are filled by initialize(); makeTrackingUrl() and sendPageView()
     * prepend appDomain and utsDomain as they stand at call time.
     */
    protected String pdsDomain = "";
    protected String utsDomain = "";
    protected String cookieDomain = "";
    protected String appDomain = "";
    protected String[] loginCookies;
    protected Context context;
    protected String deviceUserAgent;
    protected String deviceLanguage;
    protected Point deviceScreenSize;
    /**
     * Set when a new advertiser id is stored and cleared only after a successful upload; it is
     * kept only in memory, unlike the id itself.
     */
    protected boolean syncGoogleAdvertiserId = false;

    protected PDSTrackerV1() {

    }

    /**
     * PDSTrackerV1 instance
     *
     * @return PDSTrackerV1 instance
     */
    public static PDSTrackerV1 getInstance() {
        return instance;
    }

    /**
     * 디버깅 모드 시 로그 출력.
     */
    public void setDebuggable(boolean value) {
        // Writes the static flag checked by debugLog().
        Debug = value;
    }

    /**
     * @param context       Application Context 또는 Activity Context.
     * @param serviceSiteId PDSTrackerV1.DOMAIN_GMKT, PDSTrackerV1.DOMAIN_IAC or PDSTrackerV1.DOMAIN_G9
     */
    public void initialize(Context context, String serviceSiteId) {

        // The stored context is used for preferences, package info, system services and resources
        // by nearly every other method.
        this.context = context;

        // Any site id other than the IAC and GMKT constants, including an unknown one, falls
        // through to the G9 hosts and cookies; a null id throws NullPointerException here.
        if (serviceSiteId.equals(DOMAIN_IAC)) {
            this.pdsDomain = DOMAIN_PDS_IAC;
            this.utsDomain = DOMAIN_UTS_IAC;
            this.loginCookies = LOGIN_COOKIES_IAC;
        } else if (serviceSiteId.equals(DOMAIN_GMKT)) {
            this.pdsDomain = DOMAIN_PDS_GMKT;
            this.utsDomain = DOMAIN_UTS_GMKT;
            this.loginCookies = LOGIN_COOKIES_GMKT;
        } else {  //default
            this.pdsDomain = DOMAIN_PDS_G9;
            this.utsDomain = DOMAIN_UTS_G9;
            this.loginCookies = LOGIN_COOKIES_G9;
        }

        // Must run after pdsDomain is assigned, because makeCookieDomain() derives its result from
        // it.
        this.cookieDomain = makeCookieDomain();
        this.appDomain = makeAppDomain();
        this.deviceScreenSize = makeScreenSize();
        // Only the language code of the current locale is kept, and sendPageView() sends it as the
        // lang parameter.
        this.deviceLanguage = context.getResources().getConfiguration().locale.getLanguage();
        this.deviceUserAgent = getAppUserAgent(context);

        // Called last, so the request it starts already has the PDS host and User-Agent it needs.
        setGuids();
    }

    public Context getContext() {
        return context;
    }


    /**
     * Google Advertiser Id 를 가져옵니다.
     *
     * @return 저장된 Google Advertiser Id, 없으면 빈 문자열
     */
    public String getGoogleAdvertiserId() {
        // Returns "" rather than null when there is no context, so callers can test with
        // TextUtils.isEmpty().
        if (context == null || context.getApplicationContext() == null)
            return "";

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return preference.getString(GADID, "");
    }

    /**
     * GoogleAdvertiserId 를 동기화 시켜야 하는지 여부를 리턴한다.
     *
     * @return 동기화 필요 여부
     */
    private boolean isRequireSyncGoogleAdvertiserId() {
        // Read on the background threads of setGuids() and sendGoogleAdId() as well as on the
        // caller's thread.
        return syncGoogleAdvertiserId;
    }

    private void setRequireSyncGoogleAdvertiserId(boolean sync) {
        this.syncGoogleAdvertiserId = sync;
    }

    /**
     * GoogleAdId 저장 및 업로드. 초기화가 되어 있으면 바로 서버로 전송한다.
     *
     * @param googleAdvertiserId
     */
    public void setGoogleAdvertiserId(String googleAdvertiserId) {
        if (context == null || context.getApplicationContext() == null)
            return;

        // Null or empty ids are ignored, leaving both the stored id and the sync flag unchanged.
        if (TextUtils.isEmpty(googleAdvertiserId)) {
            return;
        }

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(GADID, googleAdvertiserId);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getGoogleAdvertiserId() in sendGoogleAdId() already sees the new id.
        editor.apply();

        // Raised before the initialization check so that, if the GUIDs are not yet stored, the
        // upload still happens once setGuids() completes.
        setRequireSyncGoogleAdvertiserId(true);

        //초기화가 되어있으면 바로 전송 시작
        if (isInitialize()) {
            sendGoogleAdId();
        }
    }

    /**
     * cookie 값이 우리가 중요하게 사용하는 값인지 판별한다.
     *
     * @param cookieValue
     * @return 저장된 GUID 를 포함하는지 여부
     */
    public boolean isGUID(String cookieValue) {
        boolean ret = false;

        if (!isInitialize())
            return false;

        // Matches by substring, so a cookie string such as "cguid=…" or a whole Cookie header
        // counts when it mentions any GUID name whose value is stored.
        for (String saveKey : SAVED_GUIDS) {
            if (cookieValue.indexOf(saveKey) != -1 && !TextUtils.isEmpty(getTrackingGUID(saveKey, null))) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Cookie 정보를 Webview와 공유하기 위해 쿠키 맵핑.
     *
     * @param url
     * @param cookieManager
     */
    public void mappingTrackingCookie(String url, CookieManager cookieManager) {
        if (!isInitialize())
            return;

        // Writes each stored GUID into the WebView cookie store for the given URL, in the form
        // "cguid=<value>; domain=<cookieDomain>; path=/", so pages on sibling hosts share the
        // app's GUIDs.
        for (String key : SAVED_GUIDS) {
            if (!TextUtils.isEmpty(getTrackingGUID(key, null))) {
                cookieManager.setCookie(url, key + "=" + getTrackingGUID(key, "") + "; domain=" + cookieDomain + "; path=/");
            }
        }
    }

    /**
     * Set-Cookie 헤더 목록에서 로그인 쿠키를 골라 저장한다.
     */
    public void setLoginCookies(List<String> cookieList) {
        // A null list stores nothing and sends no login, unlike an empty list, which still reaches
        // the map overload and triggers sendLogin().
        if (loginCookies == null || context == null)
            return;

        if (cookieList != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            for (String cookieString : cookieList) {
                // Parses one Set-Cookie value: the name runs to the first '=', the value to the
                // first ';' or to the end; for example "AGP=abc; path=/" gives name "AGP" and
                // value "abc".
                int firstPosition = cookieString.indexOf("=");
                int lastPosition = cookieString.indexOf(";");
                if (lastPosition == -1) {
                    lastPosition = cookieString.length();
                }

                String name = cookieString.substring(0, firstPosition).trim();
                String value = cookieString.substring(firstPosition + 1, lastPosition).trim();

                // Keeps only cookies whose name matches one of the site's login cookie names,
                // ignoring case; a later duplicate name overwrites an earlier one in the map.
                for (String key : loginCookies) {
                    if (key.equalsIgnoreCase(name))
                        hashMap.put(name, value);
                }
            }

            // Delegates to the map overload, which saves the filtered cookies and sends the login
            // request.
            setLoginCookies(hashMap);
        }
    }

    /**
     * Saves the login cookies named by this site and then reports the login; keys not in
     * loginCookies are skipped.
     */
    public void setLoginCookies(HashMap<String, String> cookieMap) {
        if (loginCookies == null || context == null || context.getApplicationContext() == null)
            return;

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        Set<Map.Entry<String, String>> set = cookieMap.entrySet();
        for (Map.Entry<String, String> entry : set) {
            for (String key : loginCookies) {
                // Stores under the spelling from loginCookies rather than the incoming key, so
                // "AUCTION" from a header is saved as "auction", which is the key
                // getTrackingCookies() reads.
                if (key.equalsIgnoreCase(entry.getKey())) {
                    editor.putString(key, entry.getValue());
                }
            }
        }

        debugLog("[SAVE_LOGIN_COOKIE]" + cookieMap);
        editor.apply();
        // Runs even when no cookie matched; sendLogin() itself does nothing unless the GUIDs are
        // already stored.
        sendLogin();
    }

    /**
     * 1개씩 쿠키 추가.
     *
     * @param key
     * @param value
     */
    public void addLoginCookie(String key, String value) {
        // Stores any key without checking it against loginCookies and sends nothing; sendLogin()
        // uses it for the "pds" marker.
        if (context == null || context.getApplicationContext() == null)
            return;

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);

        debugLog("[SAVE_LOGIN_COOKIE]" + key + "=" + value);
        editor.apply();
    }

    public void removeLoginCookies() {
        if (loginCookies == null || context == null || context.getApplicationContext() == null)
            return;

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        // Removes every login cookie name of the site, including "pds"; GUIDs, the advertiser id
        // and the referer remain.
        for (String key : loginCookies) {
            editor.remove(key);
        }

        editor.apply();
    }

    /**
     * Preference에 설정되어 있는 GUID 리턴
     *
     * @param type
     * @param defaultValue
     * @return 저장된 값, 없으면 defaultValue
     */
    public String getTrackingGUID(String type, String defaultValue) {
        // Plain lookup of any key in the tracker's preferences; defaultValue is returned both for
        // a missing key and when no context is set.
        if (context != null && context.getApplicationContext() != null) {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            return preference.getString(type, defaultValue);
        } else {
            return defaultValue;
        }
    }


    /**
     * Used by sendLogin() to drop the "pds" marker after its request finishes.
     */
    private void removeLoginCookie(String key) {
        if (context == null || context.getApplicationContext() == null)
            return;

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(key);
        editor.apply();
    }

    @SuppressLint("NewApi")
    private Point makeScreenSize() {
        Point size = new Point();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // On API 13 and later getSize() fills the point; older versions use the deprecated
            // width and height getters; with no context the point stays at 0 by 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(size);
            } else {
                int width = display.getWidth();  // deprecated
                int height = display.getHeight();  // deprecated
                size.x = width;
                size.y = height;
            }
        }

        return size;
    }

    private String makeCookieDomain() {
        // The scheme part has no dot, so this keeps everything from the dot after the first host
        // label and then cuts at the first '/', dropping both the leading label and any path such
        // as "/s3"; the result starts with '.' so cookies cover sibling hosts.
        String domain = pdsDomain.substring(pdsDomain.indexOf("."));
        int p = domain.indexOf("/");
        if (p != -1) {
            domain = domain.substring(0, p);
        }
        return domain;
    }

    private String makeAppDomain() {
        if (context == null)
            return "";

        String packageName = context.getPackageName();
        String packageVersion = "1.0.0";

        // If the package cannot be found the version stays "1.0.0"; the result is the app scheme
        // prefix followed by the package name, a dot and the version name.
        try {
            packageVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return String.format("app://%s.%s", packageName, packageVersion);
    }

    private String getAppUserAgent(Context context) {
        String pckModel = android.os.Build.MODEL; // 단말기명
        String pckOS = android.os.Build.VERSION.RELEASE; // 안드로이드 버전
        String pckVersion = "1.0.0"; // 앱 버전
        String pckCarrier = "unknown"; // 통신사
        String pckName = context.getPackageName(); // 패키지명

        // Version and carrier lookups share one try block, so when the package lookup fails the
        // carrier also stays "unknown".
        try {
            pckVersion = context.getPackageManager().getPackageInfo(pckName, 0).versionName;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (!TextUtils.isEmpty(tm.getNetworkOperatorName())) {
                pckCarrier = tm.getNetworkOperatorName();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The UA carries app version, package, OS release, device model and carrier, in that
        // order, and requestGet() sends it on every request.
        String ua = String.format("MobileApp/1.2 (Android; %s; %s; OS %s; %s; Carrier %s)", pckVersion, pckName, pckOS, pckModel, pckCarrier);
        debugLog("User-Agent : " + ua);
        return ua;
    }

    /**
     * Builds a Cookie header from stored values as "name=value; " pairs, skipping empty ones; with
     * cguid "A", pguid "B" and isGuid true the result is "cguid=A; pguid=B; ", trailing separator
     * included.
     */
    private String getTrackingCookies(boolean isGuid) {
        StringBuilder cookieString = new StringBuilder();

        if (context != null && context.getApplicationContext() != null) {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

            for (String key : SAVED_GUIDS) {
                // For the GUID request (isGuid true) sguid is left out and login cookies are not
                // added; every other request sends all three GUIDs plus the site's login cookies.
                if (isGuid && key.equals(SGUID))
                    continue;

                String value = preference.getString(key, null);
                if (!TextUtils.isEmpty(value)) {
                    cookieString.append(key);
                    cookieString.append("=");
                    cookieString.append(value);
                    cookieString.append("; ");
                }
            }

            if (!isGuid && loginCookies != null) {
                for (String key : loginCookies) {
                    String value = preference.getString(key, null);
                    if (!TextUtils.isEmpty(value)) {
                        cookieString.append(key);
                        cookieString.append("=");
                        cookieString.append(value);
                        cookieString.append("; ");
                    }
                }
            }
        }

        return cookieString.toString();
    }

    private void saveTrackingCookie(HashSet<String> cookieSet) {
        if (context == null || context.getApplicationContext() == null)
            return;

        SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        // An empty or null set leaves preferences untouched.
        if (cookieSet == null || cookieSet.size() == 0)
            return;

        for (String cookieString : cookieSet) {
            int firstPosition = cookieString.indexOf("=");
            int lastPosition = cookieString.indexOf(";");
            if (lastPosition == -1) {
                lastPosition = cookieString.length();
            }

            // The cookie name is stored exactly as the server wrote it, so a header starting
            // "cguid=" updates the same key that SAVED_GUIDS and getTrackingCookies() use.
            String name = cookieString.substring(0, firstPosition).trim();
            String value = cookieString.substring(firstPosition + 1, lastPosition).trim();
            editor.putString(name, value);
            debugLog("[ADD_GUID_COOKIE]" + name + "=" + value);
        }
        editor.apply();
    }

    public boolean isInitialize() {
        boolean ret = false;

        // Reads the GUIDs from preferences on every call, so the tracker counts as initialized as
        // soon as a response supplies all three, or immediately if a previous run left them
        // stored.
        if (context == null || context.getApplicationContext() == null || pdsDomain == null || utsDomain == null || appDomain == null || cookieDomain == null) {
            return false;
        } else {
            //GUID 정보 유효성 검사
            ret = true;
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            // One missing or empty GUID is enough to report false, which silently disables
            // sendLogin(), sendGoogleAdId(), sendPageView(), sendEvent() and sendTrackingUrl().
            for (String key : SAVED_GUIDS) {
                if (TextUtils.isEmpty(preference.getString(key, null))) {
                    ret = false;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Logs only while the static Debug flag is set.
     */
    private void debugLog(String message) {
        if (Debug)
            Log.d("EbayTracker", message);
    }


    public void setAppReferer(String url, String refUrl) {
        if (context != null && context.getApplicationContext() != null) {

            // The stored referer is appDomain plus url, with refUrl appended as an encoded url
            // parameter when given.
            StringBuilder builder = new StringBuilder();
            builder.append(appDomain);
            builder.append(url);
            if (!TextUtils.isEmpty(refUrl)) {
                // Uses '&' when url already has a query; for example url "/Tech/Main" and refUrl
                // "a b" give appDomain + "/Tech/Main?url=a%20b".
                String t = url.contains("?") ? "&" : "?";
                builder.append(t).append("url=").append(Uri.encode(refUrl));
            }

            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(REFERER, builder.toString()).apply();
        }
    }

    public String getAppReferer() {

        String referer = "";

        if (context != null && context.getApplicationContext() != null) {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            referer = preferences.getString(REFERER, "");
        }

        return referer;
    }

    /**
     * Reads and clears in one call, so a referer is consumed only once; "" is returned when none
     * is stored or there is no context.
     */
    public String removeAppReferer() {

        String referer = "";

        if (context != null && context.getApplicationContext() != null) {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            referer = preferences.getString(REFERER, "");
            preferences.edit().remove(REFERER).apply();
        }

        return referer;
    }

    // ########################################################################################
    // ##
    // ## 트래킹 요청 API - START
    // ##
    // ########################################################################################


    /**
     * @Brief : PDS 로부터 최신 GUID 쿠키 정보를 가져온다. setGuids('1', 'M1')<br/>
     * initialize() 시 자동으로 호출되며, 동기화가 필요한 GoogleAdId 가 있으면 이어서 전송한다.
     */
    public void setGuids() {

        String apiUrl = "";

        try {
            // Runs without checking isInitialize(), because this request is what first obtains the
            // GUIDs that isInitialize() requires.
            apiUrl = pdsDomain + "/cookiemanager/setguids/1/M1";

            @SuppressWarnings("unchecked")
            AsyncTask<String, Void, Boolean> mTask = new AsyncTask<String, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {

                    try {
                        // Passing true sends only cguid and pguid; requestGet() then saves the
                        // GUID cookies from the response.
                        requestGet(params[0], true);

                        // Runs after the GUID response so that sendGoogleAdId() can pass its
                        // isInitialize() check when the id was set before the GUIDs existed.
                        if (isRequireSyncGoogleAdvertiserId()) {
                            sendGoogleAdId();
                        }
                    } catch (Exception e) {

                    }
                    return null;
                }
            };
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);
        } catch (Throwable t) {
        }
    }

    /**
     * @Brief : 로그인시 로그인 상태를 갱신. setLogin('1')
     * 로그인 정보를 추적하기 위한 "pds" 로그인 쿠키를 만들어 PDS 서버로 요청을 날린다.
     * Tracker가 초기화가 되어 있을 경우에만 동작한다.
     */
    public void sendLogin() {

        if (isInitialize()) {
            try {
                // Stores the "pds" marker with value "2" before the request so
                // getTrackingCookies() sends it among the login cookies.
                addLoginCookie(PDS, "2");

                String apiUrl = pdsDomain + "/cookiemanager/setlogin/1";

                @SuppressWarnings("unchecked")
                AsyncTask<String, Void, Boolean> mTask = new AsyncTask<String, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(String... params) {

                        try {
                            // requestGet() catches its own failures, so the marker is removed
                            // after any outcome, including a "pds" cookie the response may have
                            // just saved.
                            requestGet(params[0], false);
                            removeLoginCookie(PDS);
                        } catch (Exception e) {

                        }
                        return null;
                    }
                };
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);


            } catch (Throwable t) {
            }
        }
    }

    /**
     * 구글 AdId를 서버에 전송시킨다.
     * 동기화가 필요하고 저장된 AdId 가 있을 때만 전송한다.
     */
    public void sendGoogleAdId() {
        if (isInitialize()) {
            // Uploads only when a new id is pending and one is stored; after a success the flag is
            // cleared, so repeated calls stop sending.
            if (!isRequireSyncGoogleAdvertiserId())
                return;

            if (TextUtils.isEmpty(getGoogleAdvertiserId()))
                return;

            try {
                // The id is appended to the query as it was stored.
                String apiUrl = this.utsDomain + "/ub/set/" + API_VERSION + "/adid?value=" + getGoogleAdvertiserId();

                @SuppressWarnings("unchecked")
                AsyncTask<String, Void, Boolean> mTask = new AsyncTask<String, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(String... params) {

                        try {
                            boolean ret = requestGet(params[0], false);
                            if (ret) {
                                debugLog("[COMPLETE GOOGLE ADID] : " + getGoogleAdvertiserId());
                                // The flag is cleared only for a response below 400; a failure
                                // leaves it set, so the next setGuids() or sendGoogleAdId() call
                                // retries.
                                setRequireSyncGoogleAdvertiserId(false);
                            } else {
                                debugLog("[FAIL GOOGLE ADID] : " + getGoogleAdvertiserId());
                            }
                        } catch (Exception e) {

                        }
                        return null;
                    }
                };
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);


            } catch (Throwable t) {
            }
        }
    }

    /**
     * @Brief : 앱 내부 이동 시 실제 변경된 URL 을 입력해주면, SDK 에서 자동 처리한다.<br/>
     * setPageView('$uri', $UID, '1', 'T2')<br/>
     * 실제 앱 내부의 페이지 이동 시 url 형식임.
     */

    public void sendPageView(String url) {
        // Sends no referer but still records this page as the app referer for a later
        // sendPageView(url, true).
        sendPageView(url, false);
    }

    /**
     * 해당 activity에 맞게 url 자동생성.
     *
     * @param activity
     */
    @SuppressWarnings("CanBeFinal")
    public void sendPageView(Activity activity) {
        // Builds the path from the activity's simple class name, e.g. a MainActivity gives
        // "/Tech/MainActivity"; an anonymous class has an empty simple name, giving "/Tech/".
        String url = "/Tech/" + activity.getClass().getSimpleName();
        sendPageView(url);
    }

    /**
     * 실제 sendPageView api 호출 진행.
     *
     * @param url              페이지 URL. (앱 도메인 뒤에 붙는 경로)
     * @param trackRefererMode 저장된 AppReferer 를 referer 로 사용할지 여부
     */
    public void sendPageView(String url, boolean trackRefererMode) {
        // With trackRefererMode true the referer is the one stored by the previous page view, so
        // passing it before this view overwrites it chains consecutive pages.
        String referer = (trackRefererMode) ? getAppReferer() : null;
        sendPageView(url, referer, true);
    }

    /**
     * 자동으로 Referer 파라미터 및 appReferer 업데이트 처리.
     *
     * @param pageUrl 페이지 URL. (앱 도메인 뒤에 붙는 경로)
     */
    public void sendPageView(final String pageUrl, String referer, final boolean updateAppReferer) {

        if (isInitialize() && !TextUtils.isEmpty(pageUrl)) {

            try {
                // The page path is prefixed with the app scheme prefix so the server receives a
                // full app URL, which is then encoded into the url parameter.
                String fullUrl = appDomain + pageUrl;

                StringBuilder builder = new StringBuilder(utsDomain);
                builder.append("/ub/add/").append(API_VERSION).append("/view/page/").append(TRACKER_VERSION);
                builder.append("?url=").append(Uri.encode(fullUrl));

                if (!TextUtils.isEmpty(referer)) {
                    builder.append("&ref=").append(Uri.encode(referer));
                }

                // Screen size and language come from initialize() and are sent unchanged with
                // every page view.
                builder.append("&sw=").append(deviceScreenSize.x);
                builder.append("&sh=").append(deviceScreenSize.y);
                builder.append("&lang=").append(deviceLanguage);

                final String apiUrl = builder.toString();

                @SuppressWarnings("unchecked")
                AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(String... params) {

                        try {
                            requestGet(params[0], false);
                        } catch (Exception e) {
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        super.onPostExecute(aBoolean);

                        // onPostExecute() runs on the main thread after the request, storing this
                        // page as the referer for the next view regardless of whether the request
                        // succeeded.
                        if (updateAppReferer) {
                            setAppReferer(pageUrl, null);
                        }
                    }
                };

                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);
            } catch (Throwable t) {
            }
        }
    }


    /**
     * @Brief : 앱 내부 클릭 시 추적 코드와 함께 연결<br/>
     * setEvent('$uri', 'show', $ebayCode, $UID, '1', 'T2')<br/>
     * 추적코드 리스트가 있을 시에는 해당 리스트에서 특정 index 를 전달하여 추적.<br/>
     * ### ebayCodes 배열 예제<br/>
     * { 'CODE1', 'CODE2', ... }<br/>
     * 배열 인덱스가 아님. 추적코드 리스트임.
     */
    public void sendEvent(final String url, String action, final String[] ebayCodes, int index) {
        // Sends only when index lies in 0 to length minus 1 and that entry is non-empty; with
        // codes {"A", "B"} index 1 sends "B", while index 2 or -1 sends nothing.
        if (ebayCodes != null && index < ebayCodes.length && index > -1 && !TextUtils.isEmpty(ebayCodes[index])) {
            sendEvent(url, action, ebayCodes[index]);
        }
    }

    public void sendEvent(final String url, String action, final String ebayCode) {
        sendEvent(url, action, ebayCode, null, null);
    }

    /**
     * The numeric code is sent as its decimal string, e.g. 1234 becomes "1234".
     */
    public void sendEvent(final String url, String action, final int ebayCode) {
        sendEvent(url, action, Integer.toString(ebayCode), null, null);
    }

    /**
     * 클릭 이벤트 발생
     */
    public void sendEvent(final String url, String action, final String ebayCode, final String fcdCode, final String params) {

        if (isInitialize()) {
            try {
                // The URL is built on the caller's thread; only the GET request runs in the
                // background.
                String eventUrl = makeTrackingUrl(url, action, ebayCode, fcdCode, params);

                @SuppressWarnings("unchecked")
                AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(String... params) {

                        try {
                            requestGet(params[0], false);
                        } catch (Exception e) {
                        }

                        return null;
                    }
                };

                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, eventUrl);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 추적 코드 생성.
     *
     * @param url
     * @param action
     * @param ebayCode
     * @param fcdCode
     * @param params
     * @return 이벤트 트래킹 URL
     */
    public String makeTrackingUrl(String url, String action, final String ebayCode, final String fcdCode, final String params) {
        // makeTrackingUrl() checks nothing, so a URL can be built early and sent later through
        // sendTrackingUrl().
        String fullUrl = appDomain + url;   //uri형식으로 변경처리를 위해 append

        StringBuilder builder = new StringBuilder(utsDomain);
        builder.append("/ub/add/").append(API_VERSION).append("/event/page/").append(TRACKER_VERSION);
        builder.append("?url=").append(Uri.encode(fullUrl));
        builder.append("&act=").append(Uri.encode(action));
        // url, act and acode are always present; atype and avalue are added only when non-empty.
        builder.append("&acode=").append(Uri.encode(ebayCode));

        if (!TextUtils.isEmpty(fcdCode))
            builder.append("&atype=").append(Uri.encode(fcdCode));

        if (!TextUtils.isEmpty(params))
            builder.append("&avalue=").append(Uri.encode(params));

        return builder.toString();
    }

    /**
     * @param trackingUrl 생성된 tracking url
     */
    public void sendTrackingUrl(final String trackingUrl) {

        if (isInitialize()) {
            try {
                @SuppressWarnings("unchecked")
                AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(String... params) {

                        try {
                            requestGet(params[0], false);
                        } catch (Exception e) {
                        }

                        return null;
                    }
                };

                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trackingUrl);
            } catch (Throwable t) {
            }
        }
    }
    // ########################################################################################
    // ##
    // ## 트래킹 요청 API - END
    // ##
    // ########################################################################################


    /**
     * 추적코드 코드 생성. 모듈 코드 뒤에 카테고리 코드의 마지막 4자리를 붙인다.
     *
     * @param type     모듈 코드
     * @param category 현재 카테고리 코드
     * @return 추적코드
     */
    public String makeCategoryFcdCode(String type, String category) {
        // Takes the last four characters of the category code; for type "AB" and category "100203"
        // the result is "AB0203", and a category shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return type + category.substring(category.length() - 4);
    }

    /**
     * HttpURLConnection을 이용한 요청
     *
     * @param requestURL
     * @param initCookie
     * @return 응답 코드가 400 미만이면 true
     */
    @SuppressWarnings("deprecation")
    protected boolean requestGet(String requestURL, boolean initCookie) {
        HttpURLConnection conn = null;
        try {
            // Cookies are read from preferences at send time, so values saved by an earlier
            // response are included.
            String sCookie = getTrackingCookies(initCookie);

            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", this.deviceUserAgent);
            conn.setRequestProperty("Cookie", sCookie);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // setFollowRedirects() is static and changes redirect handling for every
            // HttpURLConnection in the process.
            HttpURLConnection.setFollowRedirects(true);
            conn.setUseCaches(false);

            // Reads the old string form of the API level and turns off HTTP keep-alive only on
            // levels below 8.
            if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                System.setProperty("http.keepAlive", "false");
            }

            // Any status below 400, including a redirect, counts as success; only then are cookies
            // collected.
            if (conn.getResponseCode() < 400) {
                HashSet<String> newCookie = new HashSet<String>();
                conn.getHeaderFields();

                for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                    String name = entry.getKey();
                    if (name == null) {
                        continue;
                    }

                    if (name.equalsIgnoreCase(SET_COOKIE)) {

                        for (String cookieString : entry.getValue()) {
                            // Only Set-Cookie values starting with the cguid, pguid, sguid or pds
                            // names are kept, compared case-sensitively; all other cookies are
                            // ignored.
                            if (cookieString.startsWith(CGUID) || cookieString.startsWith(PGUID) || cookieString.startsWith(SGUID) || cookieString.startsWith(PDS)) {
                                newCookie.add(cookieString);
                            }
                        }
                    }
                }

                // Saving only when something matched avoids an empty preference edit on responses
                // without tracking cookies.
                if (newCookie.size() != 0) {
                    saveTrackingCookie(newCookie);
                }
            } else {
                return false;
            }

            // Any failure, such as a malformed URL, timeout or I/O error, returns false instead of
            // throwing; the finally block still releases the connection.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
