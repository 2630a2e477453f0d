/*
 * Holds per-market tracking settings for one Android app and persists tracking and login cookies
 * in a private SharedPreferences file. The constructor picks the PDS, UTS and montelena endpoints
 * and the login cookie names from the market code, then derives the cookie domain, app domain,
 * screen size, language and user agent once. The save methods write cookies under their names, and
 * getTrackingCookies() reads the GUID and login keys back and joins them into one Cookie header
 * string. Every preference method first checks that the weakly held context is still alive and
 * does nothing, or returns the default, when it is gone.
 */
package com.ebay.kr.tracker.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ebay.kr.tracker.PDSTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PDS 컨텍스트 정보
 */

public class TrackerContext {

    public static final String PDS = "pds";
    public static final String DOMAIN_PDS_IAC = "http://pds.market-one.example";
    public static final String DOMAIN_PDS_GMKT = "http://pds.market-two.example";
    public static final String DOMAIN_PDS_G9 = "http://pds.market-three.example/m3";
    public static final String DOMAIN_UTS_IAC = "http://uts.market-one.example";
    public static final String DOMAIN_UTS_GMKT = "http://uts.market-two.example";
    public static final String DOMAIN_UTS_G9 = "http://uts.market-three.example/m3";

    /* Preferences */
    protected static final String SHARED_PREF_NAME = "PDSTracker_Preference";

    /* GUIDS -- Do not change!! */
    public static final String CGUID = "cguid";
    public static final String PGUID = "pguid";
    public static final String SGUID = "sguid";
    public static final String SSGUID = "ssguid";
    public static final String GADID = "gadid";

    protected static final String[] LOGIN_COOKIES_IAC = {"auction", "AGP"};
    protected static final String[] LOGIN_COOKIES_GMKT = {"user%5Finfo", "PCIDJCN"};
    protected static final String[] LOGIN_COOKIES_G9 = {"sessionid"};

    /**
     * Keys read back by getTrackingCookies(), in this order; the other GUID names are not part of
     * that header.
     */
    public static final String[] SAVED_GUIDS = {CGUID, PGUID, SGUID};

    /**
     * Held weakly so this object does not keep the context alive; getContext() returns null once
     * it is collected.
     */
    protected WeakReference<Context> contextWeakReference;

    protected String pdsDomain = "";
    protected String utsDomain = "";
    protected String montelenaDomain = "";
    protected String cookieDomain = "";
    protected String appDomain = "";

    /*디바이스 정보 및 로그인 쿠키스 */
    protected Point deviceScreenSize;
    protected String deviceLanguage;
    protected String deviceUserAgent;
    protected String[] loginCookies;

    public TrackerContext(Context context, String domain) {
        contextWeakReference = new WeakReference<>(context);
        // Domain must be non-null; any value other than IAC or GMKT falls through to the third
        // market's endpoints.
        if (domain.equals("IAC")) {
            pdsDomain = DOMAIN_PDS_IAC;
            utsDomain = DOMAIN_UTS_IAC;
            montelenaDomain = utsDomain + "/montelena/add";
            loginCookies = LOGIN_COOKIES_IAC;
        } else if (domain.equals("GMKT")) {
            pdsDomain = DOMAIN_PDS_GMKT;
            utsDomain = DOMAIN_UTS_GMKT;
            montelenaDomain = utsDomain + "/montelena/add";
            loginCookies = LOGIN_COOKIES_GMKT;
        } else {
            pdsDomain = DOMAIN_PDS_G9;
            utsDomain = DOMAIN_UTS_G9;
            montelenaDomain = utsDomain + "/montelena/add";
            loginCookies = LOGIN_COOKIES_G9;
        }
        // Derived from the PDS endpoint only, so it follows whichever market branch ran above.
        cookieDomain = makeCookieDomain(pdsDomain);
        appDomain = makeAppDomain(context);
        deviceScreenSize = makeScreenSize(context);
        deviceLanguage = context.getResources()
                .getConfiguration().locale.getLanguage();

        deviceUserAgent = makeAppUserAgent(context);
    }

    public Context getContext() {
        // Returns the application context of the held one, so preferences are opened from the
        // application whatever context was passed in.
        return (contextWeakReference != null && contextWeakReference.get() != null)
                ? contextWeakReference.get().getApplicationContext() : null;
    }

    /*
        Preferences
     */

    public SharedPreferences getSharedPreference() {
        // Dereferences getContext() directly, which is why each caller checks it for null first.
        return getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /*
    Environment
     */
    public Point makeScreenSize(Context context) {
        Point size = new Point();
        // With no context the point stays at its default of 0 by 0.
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getSize(size);
        }
        return size;
    }

    /**
     * 쿠키 도메인 생성
     *
     * @param pdsDomain
     * @return 첫 "." 부터 경로 앞까지의 도메인
     */
    private String makeCookieDomain(String pdsDomain) {
        String cookieDomain = pdsDomain.substring(pdsDomain.indexOf("."));
        int endPos = cookieDomain.indexOf("/");
        if (endPos != -1) {
            cookieDomain = cookieDomain.substring(0, endPos);
        }
        return cookieDomain;
    }

    /**
     * App Domain 및 App Version
     */
    public String makeAppDomain(Context context) {
        String packageName = "";
        String versionName = "1.0.0";
        if (context == null) return "";
        else packageName = context.getPackageName();
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return String.format("app://%s.%s", packageName, versionName);
    }

    private String makeAppUserAgent(Context context) {
        String packageName, versionName, modelName, osVersionName, carrierName;
        modelName = Build.MODEL;
        osVersionName = Build.VERSION.RELEASE;
        carrierName = "unknown";
        packageName = context.getPackageName();
        // The carrier lookup sits after the package lookup inside the try, so a
        // NameNotFoundException skips it and leaves the carrier as unknown; an empty operator name
        // also leaves it unknown.
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (!TextUtils.isEmpty(telephonyManager.getNetworkOperatorName()))
                carrierName = telephonyManager.getNetworkOperatorName();
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0.0";
        }
        // Argument order is version, package, OS release, model, carrier.
        return String.format("MobileApp/1.2 (Android; %s; %s; OS %s; %s; Carrier %s)",
                versionName, packageName, osVersionName, modelName, carrierName);
    }

    /**
     * 로그인 쿠키 저장
     *
     * @param cookieKey
     * @param cookieValue
     */
    public void addLoginCookie(String cookieKey, String cookieValue) {
        if (getContext() == null) return;
        SharedPreferences pref = getSharedPreference();
        SharedPreferences.Editor prefEditor = pref.edit();
        // Stores the key as given, without checking it against the current market's login cookie
        // names as setLoginCookies() does.
        prefEditor.putString(cookieKey, cookieValue);
        debugLog("[SAVE_LOGIN_COOKIE]" + cookieKey + "=" + cookieValue);
        prefEditor.apply();
    }

    /**
     * 로그인 쿠키 한번에 셋팅
     * 이 메서드를 우선적으로 사용한다.
     *
     * @param headers 쿠키 헤더 문자열 목록 "이름=값;..."
     */
    public void setLoginCookies(List<String> headers) {
        if (getContext() == null) return;
        HashMap<String, String> cookiesMap = new HashMap<String, String>();
        int keyPos, endPos;
        String cookieString, cookieKey, cookieValue;
        if (headers != null) {
            for (String rawCookieString : headers) {
                cookieString = rawCookieString;
                // Parses "name=value; attributes": for "AGP=abc; Path=/" keyPos is 3 and endPos 7,
                // giving key AGP and value abc. Each header must contain an equals sign, or
                // substring throws.
                keyPos = cookieString.indexOf("=");
                endPos = cookieString.indexOf(";");
                // 속성 없이 "이름=값" 만 있는 경우
                if (endPos == -1) endPos = cookieString.length();
                cookieKey = cookieString.substring(0, keyPos).trim();
                cookieValue = cookieString.substring(keyPos + 1, endPos).trim();
                // Only names in the current market's list are kept, compared ignoring case; the
                // map keeps the header's own casing.
                for (String loginCookieName : loginCookies) {
                    if (loginCookieName.equalsIgnoreCase(cookieKey))
                        cookiesMap.put(cookieKey, cookieValue);
                }
            }
            // Reached only when headers is non-null, so a null list writes nothing.
            setLoginCookies(cookiesMap);
        }
    }

    /**
     * 로그인 쿠키 한번에 셋팅
     *
     * @param cookiesMap
     */
    public void setLoginCookies(HashMap<String, String> cookiesMap) {
        if (getContext() == null) return;
        SharedPreferences pref = getSharedPreference();
        SharedPreferences.Editor prefEditor = pref.edit();

        Set<Map.Entry<String, String>> entrySet = cookiesMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            for (String loginCookieName : loginCookies) {
                // Written under the canonical name from loginCookies, so a key of agp is stored as
                // AGP, matching what getTrackingCookies() reads; entries with other names are
                // skipped although the whole map is logged.
                if (loginCookieName.equalsIgnoreCase(entry.getKey())) {
                    prefEditor.putString(loginCookieName, entry.getValue());
                }
            }
        }
        debugLog("[SAVE_LOGIN_COOKIE]" + cookiesMap);
        prefEditor.apply();
    }

    /**
     * 로그아웃 시 로그인 쿠키 제거
     */
    public void removeLoginCookies() {
        if (getContext() == null) return;
        SharedPreferences pref = getSharedPreference();
        SharedPreferences.Editor prefEditor = pref.edit();
        // Removes only the current market's login cookie names; GUID keys stay.
        for (String cookieKey : loginCookies) {
            prefEditor.remove(cookieKey);
        }
        prefEditor.apply();
    }

    /**
     * 트랙킹 및 로그인 쿠키 저장
     *
     * @param cookieSet 맨 처음 pds 호출 시 나오는 쿠키를 받아옴 "이름=값";
     */

    public void saveTrackingCookie(HashSet<String> cookieSet) {
        if (getContext() == null) return;
        SharedPreferences pref = getSharedPreference();
        SharedPreferences.Editor prefEditor = pref.edit();
        int keyPos, endPos;
        String cookieString, cookieKey, cookieValue;

        if (cookieSet != null && cookieSet.size() != 0) {
            for (String rawCookieString : cookieSet) {
                cookieString = rawCookieString;
                keyPos = cookieString.indexOf("=");
                endPos = cookieString.indexOf(";");
                // 속성 없이 "이름=값" 만 있는 경우
                if (endPos == -1) endPos = cookieString.length();
                cookieKey = cookieString.substring(0, keyPos).trim();
                cookieValue = cookieString.substring(keyPos + 1, endPos).trim();
                // Every cookie is stored under its own name with no filtering, so GUID cookies
                // such as cguid land on the keys that getTrackingCookies() and getTrackingGUID()
                // read. Parsing matches setLoginCookies(List), so each string needs an equals
                // sign.
                prefEditor.putString(cookieKey, cookieValue);
                debugLog("[ADD_GUID_COOKIE]" + cookieKey + "=" + cookieValue);
            }
        }
        prefEditor.apply();
    }


    public String getPdsDomain() {
        return pdsDomain;
    }

    public String getUtsDomain() {
        return utsDomain;
    }

    public String getMontelenaDomain() {
        return montelenaDomain;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public Point getDeviceScreenSize() {
        return deviceScreenSize;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceUserAgent() {
        return deviceUserAgent;
    }

    /**
     * 저장된 GUID를 가져옴
     *
     * @param type
     * @param defValue
     * @return 저장된 값이 없을 때는 defValue
     */
    public String getTrackingGUID(String type, String defValue) {
        if (getContext() != null) {
            SharedPreferences pref = getSharedPreference();
            // Returns defValue both when the context is gone and when the key was never saved.
            defValue = pref.getString(type, defValue);
        }
        return defValue;
    }

    /**
     * 저장된 CGUID를 가져옴
     *
     * @return 저장된 값이 없을 때는 ""
     */
    public String getCguid() {
        return getTrackingGUID(CGUID, "");
    }

    /**
     * PDS 호출시 쿠키 설정에 필요한 쿠키를 문자열 형태로 가져옴
     *
     * @param isInit
     * @return
     */
    public String getTrackingCookies(boolean isInit) {
        return getTrackingCookies(isInit, null);
    }

    /**
     * PDS 호출시 각 쿠키들 내용을 merge.
     *
     * @param isInit True일때는 sguid 및 로그인 쿠키 제외
     * @return "key=value; key1=value1;..."
     */
    public String getTrackingCookies(boolean isInit, Map<String, String> customCookies) {
        if (getContext() == null) return "";
        SharedPreferences pref = getSharedPreference();
        String cookieKey, cookieValue;
        StringBuilder cookieBuffer = new StringBuilder();
        for (String savedGUID : SAVED_GUIDS) {
            // On init, sguid and all login cookies are left out; saved keys with null or empty
            // values are skipped in both modes.
            if (isInit && savedGUID.equals(SGUID)) continue;
            cookieKey = savedGUID;
            cookieValue = pref.getString(cookieKey, null);
            if (!TextUtils.isEmpty(cookieValue))
                cookieBuffer.append(cookieKey).append("=").append(cookieValue).append("; ");
        }
        if (!isInit && loginCookies != null) {
            for (String loginCookieName : loginCookies) {
                cookieKey = loginCookieName;
                cookieValue = pref.getString(cookieKey, null);
                if (!TextUtils.isEmpty(cookieValue))
                    cookieBuffer.append(cookieKey).append("=").append(cookieValue).append("; ");
            }
        }
        // Custom cookies are appended as given, even when their value is empty or their key
        // repeats a saved one.
        if (customCookies != null && !customCookies.isEmpty()) {
            for (Map.Entry<String, String> customCookie : customCookies.entrySet()) {
                cookieBuffer.append(customCookie.getKey())
                        .append("=")
                        .append(customCookie.getValue())
                        .append("; ");
            }
        }
        // Every pair ends with "; ", so the result has a trailing separator: with cguid a, no
        // pguid, sguid b and AGP c, a non-init call returns "cguid=a; sguid=b; AGP=c; ".
        return cookieBuffer.toString();
    }

    private void debugLog(String message) {
        // Logs only when PDSTracker.Debug is set.
        if (PDSTracker.Debug)
            Log.d("EbayTracker", message);
    }


}
