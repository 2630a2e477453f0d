package com.ebay.kr.tracker.pds;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.ebay.kr.tracker.TrackerManager;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.Map;

/**
 * 트래킹을 위한 기본적인 설정 및 전송 Parameter를 생성하고 반환한다.
 */
public class TrackerConfig {

    /** pds 서버 도메인, path, uts 서버 도메인 이름 */
    protected String pdsUrl = "";
    protected String utsUrl = "";
    protected String montelenaUrl = "";
    protected String cookieDomain = "";

    /** 앱 버전 정보 */
    protected String appUrl = "";

    /** 접속 단말 해상도 정보 */
    protected Point screenSize;

    /** 접속 단말 언어 정보 */
    protected String language;

    /** 단말의 User Agent */
    protected String userAgent;

    /** Context */
    protected WeakReference<Context> contextRef;

    protected String[] cookieNames;

    protected static final String[] iacCookieNames = { "auction", "AGP" };
    protected static final String[] gmktCookieNames = { "user%5Finfo", "PCIDJCN" };
    protected static final String[] g9CookieNames = { "sessionid" };

    public static final String[] guidCookieNames = { "cguid", "pguid", "sguid" };

    /**
     * TrackerConfig 의 생성자, Context Weak Reference 저장, Screen Size 구하기
     */
    public TrackerConfig(Context context, String site) {
        contextRef = new WeakReference<>(context);

        if (site.equals("IAC")) {
            pdsUrl = "http://log.market-one.example";
            utsUrl = "http://stat.market-one.example";
            montelenaUrl = "http://stat.market-one.example/montelena/add";
            cookieNames = iacCookieNames;

        } else if (site.equals("GMKT")) {
            pdsUrl = "http://log.market-two.example";
            utsUrl = "http://stat.market-two.example";
            montelenaUrl = "http://stat.market-two.example/montelena/add";
            cookieNames = gmktCookieNames;

        } else {
            pdsUrl = "http://log.market-three.example/site";
            utsUrl = "http://stat.market-three.example/site";
            montelenaUrl = "http://stat.market-three.example/site/montelena/add";
            cookieNames = g9CookieNames;
        }

        cookieDomain = extractDomain(pdsUrl);

        appUrl = buildAppUrl(context);

        screenSize = getScreenSize(context);

        language = context.getResources().getConfiguration().locale.getLanguage();

        userAgent = buildUserAgent(context);
    }

    /**
     * ApplicationContext 반환
     * @return ApplicationContext
     */
    public Context getContext() {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get().getApplicationContext();
        }
        return null;
    }

    public SharedPreferences getPreferences() {
        return getContext().getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE);
    }

    /**
     * 시스템에서 화면 크기 정보 반환
     */
    public Point getScreenSize(Context context) {
        Point screenSize = new Point();
        if (context != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
        }

        return screenSize;
    }

    /**
     * url 의 첫 '.' 부터 '/' 전까지의 도메인만 추출
     * @param url pdsUrl
     * @return domain 반환
     */
    private String extractDomain(String url) {
        String domain = url.substring(url.indexOf("."));
        int slash = domain.indexOf("/");
        if (slash != -1) {
            domain = domain.substring(0, slash);
        }
        return domain;
    }

    /**
     * 안드로이드 context 로 부터 패키지 명과 앱 버젼 정보를 구하는 함수
     * @param context
     * @return 안드로이드 OS 상 설치되어 있는 Application 상세 정보
     */
    public String buildAppUrl(Context context) {
        if (context == null) {
            return "";
        }

        String ps = context.getPackageName();
        String vn = "1.0.0";
        try {
            vn = context.getPackageManager().getPackageInfo(ps, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // don't care
        }
        return String.format("app://%s.%s", ps, vn);
    }

    /**
     * 전송을 위한 user agent 반환
     *
     * @param context
     * @return user agent 정보 반환
     */
    private String buildUserAgent(Context context) {
        String model = android.os.Build.MODEL; //  기기정보
        String version = Build.VERSION.RELEASE; // 안드로이드 버전
        String ps = context.getPackageName(); // 패키지 이름
        String vn = "1.0.0"; // 버전정보
        String carrier = "unknown";

        try {
            vn = context.getPackageManager().getPackageInfo(ps, 0).versionName;
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrier = !TextUtils.isEmpty(manager.getNetworkOperatorName()) ? manager.getNetworkOperatorName() : "unknown"; // 통신 사업자 이름

        } catch (PackageManager.NameNotFoundException e) {
            // don't care
        }

        // ex. MobileApp/1.2 (Android; 1.1.1; com.ebay.kr; OS 4.1.2; SHV-E160S; Carrier SK Telecom)
        return String.format("MobileApp/1.2 (Android; %s; %s; OS %s; %s; Carrier %s)",
                vn, ps, version, model, carrier);
    }

    /*
     * 쿠키를 SharedPreferences 에 적용
     */
    public void saveGuidCookies(Set<String> cookies) {
        if (getContext() != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            if (cookies != null && cookies.size() != 0) {
                String key, value;
                for (String cookie : cookies) { // key=value; Domain=...; Path=/ 형태
                    // first is key, second is value
                    int eq = cookie.indexOf("=");
                    int sc = cookie.indexOf(";");
                    if (sc == -1) sc = cookie.length();
                    key = cookie.substring(0, eq).trim();
                    value = cookie.substring(eq + 1, sc).trim();
                    editor.putString(key, value);

                    log("[ADD_GUID_COOKIE]" + key + "=" + value);
                }
            }

            editor.apply();
        }
    }

    public String getPdsUrl() {
        return pdsUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * 쿠키 문자열 반환하기
     */
    public String getCookies(boolean guidOnly) {
        return this.getCookies(guidOnly, null);
    }

    /**
     * 저장된 쿠키로 쿠키 문자열을 생성하는 함수
     * 
     * @param guidOnly
     *            true 일 경우 sguid 를 제외한 GUID 쿠키만 포함
     * @param keyValueMap
     *            extra 쿠키
     * @return 쿠키 문자열
     */
    public String getCookies(boolean guidOnly, Map<String, String> keyValueMap) {

        StringBuilder sb = new StringBuilder();
        if (getContext() == null) {
            return "";
        }

        SharedPreferences pref = getPreferences();
        String key, value;

        // "cguid","pguid","sguid"
        for (String name : guidCookieNames) {
            if (guidOnly && name.equals("sguid")) {
                continue;
            }
            key = name;
            value = pref.getString(key, null);
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(value).append("; ");
            }
        }

        if (!guidOnly && cookieNames != null) {
            // 사이트별 쿠키
            for (String name : cookieNames) {
                key = name;
                value = pref.getString(key, null);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(key).append("=").append(value).append("; ");
                }
            }
        }

        // keyValueMap
        if ((keyValueMap != null) && !keyValueMap.isEmpty()) {
            for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("; ");
            }
        }

        return sb.toString();
    }

    private void log(String message) {
        if (TrackerManager.debugLogging) {
            Log.d("ShopTracker", message);
        }
    }
}
