/*
 * Holds the app's server endpoints and page paths, with one real and one development set of hosts.
 * The static flag bRealServer picks the set on every getter call. The flag bAvServer is read only
 * by the field initializers of the real host set, so it takes effect when an instance is built.
 * URL builders join a host getter with path fields derived from G9Path strings, and encode
 * percent-encodes user text before it is appended. Predicate methods sort URLs by substring tests
 * or, through checkUrl, by host suffix matching for isAllowedUrl.
 */
package com.ebay.kr.g9.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.app.intro.AllowedExternalUrlsModule;
import com.ebay.kr.g9.support.G9Path;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Urls {

    /**
     * Path prefixes are read once from G9Path when the class loads. Later instance fields such as
     * Home and SearchResultUrl build on them.
     */
    public static final String DefaultPath = G9Path.Default.getPathString();
    public static final String AppSearchPath = G9Path.AppSearch.getPathString();
    public static final String SrpPath = G9Path.Srp.getPathString();
    public static final String LpPath = G9Path.Lp.getPathString();
    public static final String ShopPath = G9Path.Shop.getPathString();
    public static final String MyInfoPath = G9Path.MyInfo.getPathString();
    public static final String SimplePath = G9Path.Simple.getPathString();

    private static final String LOG_TAG = "Urls";

    /**
     * Static, so one value is shared by every Urls instance and a setter called on any instance
     * changes it for all. The default of true selects the real host set.
     */
    private static boolean bRealServer = true;
    /**
     * Read only by the real-set field initializers. For example, hostNameReal becomes
     * "mav.shop.example" instead of "m.shop.example" when this flag is true at construction.
     */
    private static boolean bAvServer = false;

    /**
     * Lazy singleton. The first call constructs the instance, and that is when every instance
     * field initializer runs; later calls return the same object.
     */
    public static Urls getInstance(){
        if ( instance == null ) {
            instance = new Urls();
        }
        return instance;
    }

    private static Urls instance = null;
    /**
     * Takes effect on the next getter call, because each getter chooses real or dev on every call
     * instead of caching a host.
     */
    public void setIsRealServer( boolean bRealServer ) {
        Urls.bRealServer = bRealServer;
    }

    public boolean isRealServer(){
        return bRealServer;
    }

    /**
     * Changes only what isAvServer returns from now on. Real-set host fields in an instance that
     * already exists keep the values chosen when it was constructed.
     */
    public void setIsAvServer( boolean bAvServer ) {
        Urls.bAvServer = bAvServer;
    }

    public boolean isAvServer(){
        return bAvServer;
    }

    /**
     * Saiph page URLs join the host, a slash and a DefaultPath-based field, giving the Saiph host
     * + "/" + DefaultPath + "/Home" here.
     */
    public String getHomeUrl() {
        return getSaiphHostURL() + "/" + Home;
    }

    public String getHotDealUrl() {
        return getSaiphHostURL() + "/" + HotDeal;
    }

    public String getHotDealUrl(String path) {
        return getSaiphHostURL() + "/" + HotDeal + "/" + path;
    }

    public String getGlobalUrl(){
        return getSaiphHostURL() + "/" + Global;
    }

    public String getMallUrl(){
        return getSaiphHostURL() + "/" + Mall;
    }

    public String getMallLPUrl(){
        return getSaiphHostURL() + "/LP/MallLP";
    }

    public String getECouponUrl(){
        return getSaiphHostURL() + "/" + ECoupon;
    }

    /**
     * ECouponLPUrl already ends in a slash, so the id is appended directly: id 42 gives the host +
     * "/" + SimplePath + "/LP/ECouponLP/42".
     */
    public String getECouponLPUrl(long lLpId) {
        return getSaiphHostURL() + "/" + ECouponLPUrl + lLpId;
    }

    public String getBestUrl(){
        return getSaiphHostURL() + "/" + Best;
    }

    /**
     * Built on getBestUrl, so the Weekly and RealTime variants follow the same server switch as
     * Best.
     */
    public String getWeeklyUrl() {
        return getBestUrl() + "/Weekly";
    }

    public String getWeeklyUrl(String path) {
        return getBestUrl() + "/Weekly/" + path;
    }

    public String getRealTimeUrl() {
        return getBestUrl() + "/RealTime";
    }

    public String getRealTimeUrl(String realTimeOption) {
        return getBestUrl() + "/RealTime/" + realTimeOption;
    }

    public String getAppSearchUrl() {
        return getSaiphHostURL() + "/" + AppSearchPath + "/KeywordSearch";
    }

    public String getSrpUrl() {
        return getSaiphHostURL() + "/" + SearchResultUrl;
    }

    /**
     * The keyword is appended as given, so the caller must pass already-encoded text. The
     * one-argument getSearchResultUrl does the encoding itself.
     */
    public String getSrpUrl(String encodedKeyword) {
        return getSaiphHostURL() + "/" + SearchResultUrl + "/" + encodedKeyword;
    }

    /**
     * No slash is inserted because BrandShop already begins with "/Shop.htm#/Display". Code 7
     * gives the plain host URL + "/Shop.htm#/Display/BrandShop/7".
     */
    public String getBrandShopUrl(int nBrandShopCode) {
        return getHostURL() + BrandShop + "/" + nBrandShopCode;
    }

    public String getOneStoreUrl(int nStoreId) {
        return getHostURL() + OneStore + "/" + nStoreId;
    }

    public String getNoticeBoardUrl() {
        return getSaiphHostURL() + "/Notice/Board";
    }

    public String getGlobalLCode() {
        return bRealServer ? globalCateLCodeReal : globalCateLCodeDev;
    }

    public String getCategoryAsset() {
        return bRealServer ? categoryAssetReal : categoryAssetDev;
    }

    /**
     * Substring test against the full PLCC intro URL of the active server, so a URL with a query
     * string after it still matches.
     */
    public boolean isSmilepayPlccUrl(String url) {
        return url.contains(bRealServer ? smilepayPlccUrlReal : smilepayPlccUrlDev);
    }

    public String getBaseSmilepayPlccUrl() {
        return bRealServer ? smilepayPlccUrlReal : smilepayPlccUrlDev;
    }

    /**
     * siteType fills the medium parameter and memberType fills userType, both appended after the
     * base PLCC URL of the active server.
     */
    public String getFullSmilepayPlccUrl(String memberType, String siteType) {
        return (bRealServer ? smilepayPlccUrlReal : smilepayPlccUrlDev) + String.format("?source=ebaykorea&medium=%s&userType=%s", siteType, memberType);
    }

    public String getHyundaicardPlccHostUrl() {
        return bRealServer ? hyundaicardPlccHostReal : hyundaicardPlccHostDev;
    }

    public String getHostName() {
        return bRealServer ? hostNameReal : hostNameDev;
    }

    /**
     * Plain-HTTP host URL. getHostName returns the same host without the scheme.
     */
    public String getHostURL() {
        return "http://" + (bRealServer ? hostNameReal : hostNameDev);
    }

    public String getHostNameForSSL() {
        return bRealServer ? hostNameForSSLReal : hostNameForSSLDev;
    }

    /**
     * SSL host URL, used as the base for both login page builders.
     */
    public String getHostURLForSSL() {
        return "https://" + (bRealServer ? hostNameForSSLReal : hostNameForSSLDev);
    }

    public String getApiURL()
    {
        return bRealServer ? apiURLReal : apiURLDev;
    }

    public String getApiURLForSSL() {
        return  bRealServer ? apiURLRealSSL : apiURLDevSSL;
    }

    public String getGridURL() {
        return bRealServer ? gridURLReal : gridURLDev;
    }

    public String getGridURLForSSL() {
        return bRealServer ? gridURLRealSSL : gridURLDevSSL;
    }

    public String getImageHostUrl() {
        return bRealServer ? imageHostURLReal : imageHostURLDev;
    }

    public String getShortUrl() {
        return bRealServer ? shortURLReal : shortURLDev;
    }

    public String getGSocialURL() {
        return bRealServer ? gsocialURLReal : gsocialURLDev;
    }

    public String getGSocialURLForSSL() {
        return bRealServer ? gsocialURLRealSSL : gsocialURLDevSSL;
    }

    public String getHanbandoUrl() {
        return bRealServer ? hanbandoReal : hanbandoDev;
    }

    public String getViewApiUrl() {
        return bRealServer ? viewApiReal : viewApiDev;
    }

    /**
     * These API builders join a base API URL with a fixed path. The authentication calls (DoLogin,
     * notification register and unregister, login info) use the SSL base, while the resource list,
     * version, notice, session refresh and upload calls use the plain base.
     */
    public String getDoLoginURL() {
        return ( bRealServer ? apiURLRealSSL : apiURLDevSSL ) + "/api/Authentication/DoLogin";
    }

    public String getLoginURL() {
        return getHostURLForSSL() + "/Member.htm" + "#/Member/Login";
    }

    /**
     * The encoded redirect goes in the query before the hash, so the route "#/Member/Login" stays
     * at the end, which is what isLoginURL looks for.
     */
    public String getLoginURL(String redirectUrl) {
        return getHostURLForSSL() + "/Member.htm" + "?redirectUrl=" + encode(redirectUrl) + "#/Member/Login";
    }

    /**
     * Uses the Saiph host and encodes the keyword, so "a b" ends the URL with "/a+b".
     */
    public String getSearchResultUrl(String keyword) {
        return getSaiphHostURL() + "/" + SearchResultUrl + "/" + encode(keyword);
    }

    /**
     * BrandShopSearchUrl starts with ShopPath rather than a slash, so one is inserted here. The
     * sequence is appended raw, while keyword and filter are encoded.
     */
    public String getBrandShopSearchUrl(String brandGroupSeq, String keyword, String filter) {
        return getHostURL() + "/" + BrandShopSearchUrl + "/" + brandGroupSeq + "/" + encode(keyword) + "/" + encode(filter);
    }

    public String getBrandShopCouponUrl(int nBrandShopCode) {
        return getHostURL() + "/" + BrandShopCouponUrl + "/" + nBrandShopCode;
    }

    public String getLifeStyleCouponUrl(String promotionCode) {
        return getSaiphHostURL() + "/" + LifeStyleCouponUrl + "/" + promotionCode;
    }

    public String getOneStoreSearchUrl(String paramString1, String paramString2, String paramString3) {
        return getHostURL() + "/" + OneStoreSearchUrl + "/" + paramString1 + "/" + encode(paramString2) + "/" + encode(paramString3);
    }

    /**
     * Unlike the one-argument overload, this uses the plain host URL rather than the Saiph host.
     */
    public String getSearchResultUrl(String keyword, String filter) {
        return getHostURL() + "/" + SearchResultUrl + "/" + encode(keyword) + "/" + encode(filter);
    }

    public String getResourceCacheURL() {
        return ( bRealServer ? apiURLReal : apiURLDev ) + "/api/Site/GetList";
    }

    public String getPicsHostURL() {
        return bRealServer ? picsHostURLReal : picsHostURLDev;
    }

    public String getAirHostURL() {
        return bRealServer ? airURLReal : airURLDev;
    }

    public String getSaiphHostURL(){
        return bRealServer ? saiphURLReal : saiphURLDev;
    }

    public String getNovaCartUrl() {
        return bRealServer ? NovaCartUrl : NovaCartUrlDev;
    }

    public String getLatestAppVersion() {
        return ( bRealServer ? apiURLReal : apiURLDev ) + "/api/Site/GetCurrentAndroidAppVersion";
    }

    public String getRegisterNotification() {
        return ( bRealServer ? apiURLRealSSL : apiURLDevSSL ) + "/api/Authentication/RegisterNotification";
    }

    public String getUnregisterNotification() {
        return ( bRealServer ? apiURLRealSSL : apiURLDevSSL ) + "/api/Authentication/UnregisterNotification";
    }

    public String getGMKTLoginInfo() {
        return ( bRealServer ? apiURLRealSSL : apiURLDevSSL ) + "/api/Authentication/GetGMKTLoginInfo";
    }

    public String getGMobileWebserviceUrl() {
        return bRealServer ? gmobileWebserviceUrlReal : gmobileWebserviceUrlDev;
    }

    public String getGCMProjectId() {
        return bRealServer ? gcmProjectIdReal : gcmProjectIdDev;
    }

    public String getCurrentMobileAppNotice() {
        return ( bRealServer ? apiURLReal : apiURLDev ) + "/api/Display/GetCurrentMobileAppNotice?osType=A";
    }

    public String getRefreshSession() {
        return ( bRealServer ? apiURLReal : apiURLDev ) + "/api/Authentication/RefreshSession";
    }

    public String getUploadFeedbackMediaWebTemp() {
        return (bRealServer ? apiURLReal : apiURLDev) + "/api/Review/UploadFeedbackMediaWebTemp";
    }

    /**
     * One barcode URL serves both servers. It ends in "text=", so the caller appends the value.
     */
    public String getBarcodeUrl() {
        return barcodeUrl;
    }

    public String getUTSUrl() {
        return bRealServer ? utsURLReal : utsURLDev;
    }

    /**
     * Substring test, not host parsing: any URL containing ".shop.example" anywhere, or containing
     * the active short URL, counts.
     */
    public boolean isG9Url(String url) {
        return ( url.indexOf(".shop.example") >= 0 || ( url.indexOf(getShortUrl()) >= 0 ) );
    }

    /**
     * Short-circuit evaluation means the stored external list is read only when neither fixed
     * domain matches.
     */
    public boolean isAllowedUrl(Context context, String url) {
        return (checkGmarketUrl(url) || checkG9Url(url) || checkAllowedExternalUrl(context, url));
    }

    public boolean checkAllowedExternalUrl(Context context, String url) {
        // A new helper is created and the list is read from stored meta info under the
        // external-URLs key on each call, so the latest stored list is always used.
        SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper(context);
        List externalUrls = sharedPreferenceHelper.getMetaInfoObject(AllowedExternalUrlsModule.Companion.getEXTERNAL_URLS(), List.class);
        if (externalUrls != null) {
            Iterator iterator = externalUrls.iterator();
            // Each entry is cast to String and used as the target for checkUrl, so it acts as a
            // host or a dot-prefixed domain. The first match returns true, and a missing list
            // gives false.
            while (iterator.hasNext()) {
                if (checkUrl((String) iterator.next(), url))
                    return true;
            }
        }

        return false;
    }

    public boolean checkGmarketUrl(String url) {
        // The fixed domains go through checkUrl, so subdomains such as "m.market.example" also
        // match.
        return checkUrl("market.example", url);
    }

    public boolean checkG9Url(String url) {
        return checkUrl("shop.example", url);
    }

    /**
     * Returns true only when the URL's host is exactly the target or a subdomain of it. The URL is
     * parsed as given, without percent-decoding, and a leading dot on the target is dropped, so
     * ".shop.example" and "shop.example" behave the same. Example: "m.shop.example" matches
     * "shop.example", but "myshop.example" does not, because the suffix must start at a dot. An
     * empty URL, an empty target, a URL with no host, or any parse exception gives
     * false.
     */
    private boolean checkUrl(String find, String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                // getHost gives null for a relative or scheme-less string such as "/path", which
                // leaves result false.
                String host = Uri.parse(url).getHost();
                // Both target and host are lowercased with Locale.US, so the comparison ignores
                // case and does not depend on the device locale.
                String target = find.trim().toLowerCase(Locale.US);
                if (target.startsWith(".")) {
                    target = target.substring(1);
                }
                if (host != null && !TextUtils.isEmpty(target)) {
                    host = host.toLowerCase(Locale.US);
                    result = host.equals(target) || host.endsWith("." + target);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public boolean isHomeURL(String url) {
        boolean b = false;
        // Navigator maps the URL to the activity class that would open it. DefaultActivity counts
        // as home.
        Class clazz = Navigator.getInstance().getTarget(url);
        if (url != null) {
            // Exact match against the plain host URL, with or without a trailing slash. An https
            // form or a query string falls through to the Navigator check.
            if (url.equals(getHostURL()) || url.equals(getHostURL() + "/")) {
                b = true;
            }
            else {
                b = (clazz == DefaultActivity.class);
            }
        }

        return b;
    }

    public boolean isBrandDealURL(String url) {
        // BrandDealUrl is a prefix of BrandDealDetailUrl, so the second test shuts out detail
        // pages: a URL containing "Simple.htm#/Display/BrandDealDetail" contains both and gives
        // false.
        return (url != null && url.indexOf(BrandDealUrl) > -1 && url.indexOf(BrandDealDetailUrl) < 0);
    }

    public boolean isVipURL(String url) {
        return (url != null && url.indexOf(VIPUrl) > -1);
    }

    public boolean isBrandShopURL(String url) {
        // Both sides are lowercased, so unlike the other is...URL checks this match ignores case.
        return (url != null && url.toLowerCase().indexOf(BrandShopUrl.toLowerCase()) > -1 );
    }

    public boolean isPromotionURL(String url) {
        return (url != null && url.indexOf(PromotionUrl) > -1) ;
    }

    public boolean isItemReviewDetailURL(String url) {
        return (url != null && url.indexOf(ItemReviewDetailUrl) > -1);
    }

    public boolean isLoginURL(String url) {
        return (url!= null && url.indexOf("#/Member/Login") >= 0);
    }

    public boolean isAgreeG9MemberURL(String url) {
        // Unlike the checks above, this one and the next three have no null test, so url must be
        // non-null.
        return url.indexOf("Member/AgreeG9Member") >= 0;
    }

    public boolean isLogoutURL(String url) {
        // Both markers must appear, anywhere in the URL.
        return (url.indexOf("Member.htm") >= 0 && url.indexOf("Member/Logout") >= 0);
    }

    public boolean isBuyURL(String url) {
        return (url.indexOf("Buy.htm") >= 0);
    }

    public boolean isOrderURL(String url) {
        // Matches either the hash route used by Buy.htm pages or the "/ko/order" path.
        return ( url.indexOf("#/Buy/Order") >= 0 || url.indexOf("/ko/order") >= 0 );
    }

    public String getDownloadDir() {
        // The shared public Downloads folder on external storage.
        File localFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return localFile.getAbsolutePath();
    }

    public String getLocalResourceDir(Context context) {
        // getDir gives an app-private directory named "resources", created if it does not exist
        // yet.
        File localFile = context.getDir("resources", Context.MODE_PRIVATE);
        return localFile.getAbsolutePath();
    }

    public String[] getTargetDomainList() {
        // Always eight entries: two bare domain forms, then scheme-qualified host, API and social
        // URLs of the active server, read through the singleton.
        String[] domainList = new String[8];
        domainList[0] = "shop.example";
        domainList[1] = ".shop.example";
        domainList[2] = Urls.getInstance().getHostURL();
        domainList[3] = Urls.getInstance().getHostURLForSSL();
        domainList[4] = Urls.getInstance().getApiURL();
        domainList[5] = Urls.getInstance().getApiURLForSSL();
        domainList[6] = Urls.getInstance().getGSocialURL();
        domainList[7] = Urls.getInstance().getGSocialURLForSSL();
        return domainList;
    }

    /**
     * Form-encodes with UTF-8, so spaces become '+'. If encoding throws, the error is logged and
     * an empty string is returned.
     */
    public static String encode(String paramString) {
        String str = "";

        try
        {
            String encoded = URLEncoder.encode(paramString, "UTF-8");
            str = encoded;
        }
        catch (Exception exception)
        {
            EbayLog.d("Urls", exception.toString());
        }

        // drop a single trailing '+' (an encoded trailing space)
        if ((str.length() > 0) && (str.charAt(-1 + str.length()) == '+')) {
            // Only one trailing '+' is removed: "a b " encodes to "a+b+" and returns "a+b", while
            // "a  " encodes to "a++" and returns "a+". A literal '+' in the input encodes to
            // "%2B", so it is never stripped here.
            return str.substring(0, -1 + str.length());
        }

        return str;
    }

    /**
     * Reverses form encoding with UTF-8, so '+' turns back into a space. If decoding throws, the
     * error is logged and an empty string is returned.
     */
    public static String decode(String paramString) {
        String str = "";
        try
        {
            str = URLDecoder.decode(paramString, "UTF-8");
        }
        catch (Exception exception)
        {
            EbayLog.d("Urls", exception.toString());
        }
        return str;
    }

    public String getErrorUrlWithHomeUrlQueryString() {
        // Points at the bundled error page with the encoded plain home URL as the whole query
        // string, with no parameter name.
        return ErrorUrl + "?" + encode(getHostURL());
    }

    public static String getUrlFromPath(String paramString) {
        // Absolute http or https URLs come back unchanged. Anything else is joined to the plain
        // host with a slash, so "Buy.htm#/Buy/Cart" becomes the host URL + "/Buy.htm#/Buy/Cart".
        if ((paramString.startsWith("http://")) || (paramString.startsWith("https://"))) {
            return paramString;
        }

        return getInstance().getHostURL() + "/" + paramString;
    }

    public String getGmApiURL() {
        return (bRealServer ? gmApiURLReal : gmApiURLDev);
    }

    public String realPackageName = "com.ebay.kr.g9";

    /**
     * Real-set fields call isAvServer while the instance is being built and choose the AV hosts
     * only if the flag is true then. Dev-set fields have no AV variant.
     */
    private String hostNameReal = isAvServer() ? "mav.shop.example" : "m.shop.example";
    private String hostNameForSSLReal = isAvServer() ? "msslav.shop.example" : "mssl.shop.example";
    private String apiURLReal = isAvServer() ? "http://apiav.shop.example" : "http://m.shop.example";
    private String apiURLRealSSL = isAvServer() ? "https://apisslav.shop.example" : "https://apissl.shop.example";
    private String gridURLReal = isAvServer() ? "http://ndav.shop.example:8080" : "http://m.shop.example";
    private String gridURLRealSSL = isAvServer() ? "http://ndav.shop.example:8080" : "https://ndssl.shop.example";
    private String gsocialURLReal = "http://www.shop.example";
    private String gsocialURLRealSSL = "https://ssl.shop.example";
    private String picsHostURLReal = "http://pics.shop.example/m/";
    private String imageHostURLReal = "http://image.shop.example";
    private String shortURLReal = "http://short.example";
    private String gmApiURLReal = "http://gmapi.market.example";
    private String airURLReal = "http://mair.shop.example";
    private String saiphURLReal = isAvServer() ? "http://saiphav.shop.example:8080" : "http://m.shop.example";

    private String hanbandoReal = "http://rpp.shop.example";

    private String viewApiReal = "https://m.shop.example/viewapi";
    private String hatsyaApiReal = "https://m.shop.example/xapi";

    /**
     * Public cart URL fields, chosen between by getNovaCartUrl using bRealServer.
     */
    public String NovaCartUrl = isAvServer() ? "http://avescrow.shop.example/ko/cart" : "http://escrow.shop.example/ko/cart";
    private String utsURLReal = "http://uts.shop.example/g9/montelena/add";

    private String hostNameDev = "m-dev.shop.example";
    private String hostNameForSSLDev = "mssl-dev.shop.example";
    private String apiURLDev = "http://api-dev.shop.example";
    private String apiURLDevSSL = "https://apissl-dev.shop.example";
    private String gridURLDev = "http://nd-dev.shop.example";
    private String gridURLDevSSL = "http://ndssl-dev.shop.example";
    private String gsocialURLDev = "http://www-dev.shop.example";
    private String gsocialURLDevSSL = "http://ssl-dev.shop.example";
    private String picsHostURLDev = "http://pics.shop.example/m/";      //DEV버전은 따로 분리되어 있지 않음
    private String imageHostURLDev = "http://image.shop.example";
    private String shortURLDev = "http://dev.short.example";
    private String gmApiURLDev = "http://gad0.market.example";
    private String airURLDev = "http://mairdev.shop.example";
    private String saiphURLDev = "http://saiph-dev.shop.example";

    private String hanbandoDev = "http://rpp-dev.shop.example";

    private String viewApiDev = "https://hatsya-dev.shop.example/viewapi";
    private String hatsyaApiDev = "https://hatsya-dev.shop.example/xapi";

    public String NovaCartUrlDev = "http://devescrow.shop.example/ko/cart";
    private String utsURLDev = "http://utsdev.shop.example/g9/montelena/add";

    /**
     * Instance fields built from the static G9Path prefixes. Static fields are initialized before
     * any instance exists, so the prefixes are ready here.
     */
    public String Home = DefaultPath + "/Home";
    public String HotDeal = DefaultPath + "/HotDeal";
    public String Global = DefaultPath + "/Global";
    public String Mall = DefaultPath + "/Mall";
    public String ECoupon = DefaultPath + "/ECoupon";
    public String Best = DefaultPath + "/Best";
    public String LifeStyle = DefaultPath + "/LifeStyle";

    public String barcodeUrl = "https://mmyg.market.example/barcode/GetGif?text="; // dev, real 모두 동일

    // membership web service url
    public String gmobileWebserviceUrlDev = "http://mobilecomdev.market.example/GMobile.Smart.WebService/MembershipService.asmx";
    public String gmobileWebserviceUrlReal = "http://mobilecom.market.example/GMobile.Smart.WebService/MembershipService.asmx";

    // GCM Project Id
    public String gcmProjectIdDev = "YOUR_GCM_PROJECT_ID_DEV";
    public String gcmProjectIdReal = "YOUR_GCM_PROJECT_ID_REAL";

    // 카테고리/LP Url
    public String G9CategoryUrl = LpPath + "/Category";
    public String MallLPUrl = LpPath + "/MallLP";

    // App 검색 Url
    public String SearchUrl = AppSearchPath + "/KeywordSearch";

    /**
     * Shared by getSrpUrl and both getSearchResultUrl overloads.
     */
    public String SearchResultUrl = SrpPath + "/Search";

    /**
     * Reads Best, so it must stay below Best; instance initializers run in textual order, and a
     * field read before it is set would give "null/Weekly".
     */
    public String Weekly = Best + "/Weekly";
    public String RealTime = Best + "/RealTime";
    /**
     * Hash-route base that the next three fields extend. Each of them reads the field above it, so
     * their textual order must be kept.
     */
    public String Shop = "/Shop.htm#/Display";
    public String BrandShop = Shop + "/BrandShop";
    public String OneStore = Shop + "/OneStore";
    public String OneStoreSearchUrl = Shop + "/OneStore/Search";
    public String Benefit = SimplePath + "/Benefit";

    // App 메인
    public String G9AppMain = DefaultPath + "#/Display/AppMain";
    public String G9Loading = "Notice.htm#/Notice/Loading";
    // 홈 메인
    public String HomeMainUrl = DefaultPath + "#/Display/HomeMain";
    // Today
    public String G9Today = DefaultPath + "#/Display/G9Today";
    public String G9TodaySubCategory = DefaultPath + "#/Display/TodayHotDeal?category=";
    // HOT Deal위클리 베스트
    public String HotDealBestUrl = DefaultPath + "/Best/Weekly";
    // Real Time Best
    public String RealTimeBestUrl = DefaultPath + "/Best/RealTime";
    public String MadeInG9 = DefaultPath + "#/Display/MadeInG9";
    // 내 주변 핫딜
    public String NearDeal = DefaultPath + "#/Display/NearDeal";
    // 브랜드 딜
    public String G9BrandDeal = "Deals.htm#/Display/BrandDeal";
    // 진행행사
    public String G9Event = DefaultPath + "#/Promotion/G9Event";
    // 찜리스트
    public String FavoriteListUrl = MyInfoPath + "#/Display/FavoriteList";
    // 프로모션
    public String PromotionUrl = "/Promotion.htm#/Promotion/";
    //ThemeCode
    public String Theme = DefaultPath + "#/Display/Theme";
    public String DealHistory = DefaultPath + "#/Display/DealHistory";
    public String TodayOpen = DefaultPath + "#/Display/TodayOpen";
    // 글로벌 샵
    public String GlobalShopUrl = LpPath + "/GlobalShopLP";
    public String OldG9BestUrl = DefaultPath + "#/Display/G9Best";
    public String VIPUrl = "VIP.htm#/Display/VIP";
    public String ItemDetailUrl = "Basic.htm#/Display/ItemDetail";
    public String ItemReviewDetailUrl = "ItemReview.htm#/Display/ItemReviewDetail";
    public String BrandDealUrl = "Simple.htm#/Display/BrandDeal";
    /**
     * Starts with BrandDealUrl, which isBrandDealURL relies on to tell detail pages apart.
     */
    public String BrandDealDetailUrl = "Simple.htm#/Display/BrandDealDetail";
    public String BrandShopUrl = ShopPath + "#/Display/BrandShop";
    public String BrandShopSearchUrl = ShopPath + "#/Display/BrandShop/Search";
    public String BrandShopCouponUrl = "Default.htm#/Display/BrandShopCoupon";
    public String LifeStyleCouponUrl = "Forapp/CouponDownloadPopup";
    // 마이페이지
    public String MyPageUrl = MyInfoPath + "#/MyPage/PurchaseInfo";
    public String NGCashUrl = "MyPage.htm#/MyPage/NGCash";
    // 구매
    public String CartUrl = "Buy.htm#/Buy/Cart";
    public String IspCallbackHash = "#/Buy/IspCallback";

    public String CPPUrl = DefaultPath + "#/Display/CPP";
    public String PremiumReviewImageUploadUrl = "http://imgenc.market.example/nPaintUploader/Init_nPaint.php";
    public String GMarketImageUrl = "http://image.market.example";

    public String CategoryAllUrl = "Base.htm#/Display/CategoryAll";
    public String MallCategoryAllUrl = "Base.htm#/Display/Mall/CategoryAll";
    public String GlobalCategoryAllUrl = "Base.htm#/Display/Global/CategoryAll";

    public String MallCategoryUrl = LpPath + "/MallLP";
    public String MallMainUrl = DefaultPath + "#/Display/Mall/Main";
    public String MallSpecialUrl = DefaultPath + "#/Display/Mall/Special";
    public String MallBrandUrl = DefaultPath + "#/Display/Mall/Brand";
    public String MallSearchUrl = DefaultPath + "#/Display/Mall/Search";

    public String GlobalCategoryUrl = DefaultPath + "#/Display/Global/G9Category";
    public String GlobalMainUrl = DefaultPath + "#/Display/Global/Main";
    public String GlobalSpecialUrl = DefaultPath + "#/Display/Global/Special";
    public String GlobalBrandUrl = DefaultPath + "#/Display/Global/Brand";
    public String GlobalSearchUrl = DefaultPath + "#/Display/Global/Search";

    public String ECouponLPUrl = SimplePath + "/LP/ECouponLP/";
    public String MYECouponUrl = "Simple.htm#/MyPage/MyECoupon";

    public String AirCPPUrl = "/mg9/init/lp/lpMain.do";
    public String AirMyPageUrl = MyInfoPath + "#/MyPage/AirInfo";
    public String DiscountCouponUrl = MyInfoPath+ "#/MyPage/G9DiscountCoupon";

    /**
     * Global category code for each server, returned by getGlobalLCode.
     */
    public String globalCateLCodeReal = "400000169";
    public String globalCateLCodeDev = "400000167";
    /**
     * Bundled category JSON asset path for each server, chosen by getCategoryAsset.
     */
    public String categoryAssetReal = "category/real_category.json";
    public String categoryAssetDev = "category/dev_category.json";

    // 스마일페이 관련
    public String smilepayPlccUrlReal = "https://spweb.shop.example/ko/plcc/intro/index";
    public String smilepayPlccUrlDev = "https://devspweb.shop.example/ko/plcc/intro/index";
    public String hyundaicardPlccHostReal = "www.hyundaicard.com";
    public String hyundaicardPlccHostDev = "tww.hyundaicard.com";

    // et cetera
    public String domain = "shop.example";
    /**
     * Bundled asset page used as the base of getErrorUrlWithHomeUrlQueryString.
     */
    public String ErrorUrl = "file:///android_asset/html/etc/error.html";



    /**
     * Each app type maps to a path prefix with slashes on both sides, so an exhibition number can
     * be appended directly.
     */
    public enum ExhibitionAppType{
        DEFAULT,
        SIMPLE;

        public String getUrl() {
            String url = "";
            switch(this) {
                case DEFAULT:
                    url = "/Default/Exhibition/";
                    break;
                case SIMPLE:
                    url = "/Simple/Exhibition/";
                    break;
            }
            return url;
        }
    }

    /**
     * toString returns a one-letter code that becomes the last segment of an exhibition URL. The
     * default branch falls back to the enum's own name.
     */
    public enum ExhibitionType{
        TYPE_E,
        TYPE_T;

        @Override
        public String toString() {
           String type = null;
            switch(this) {
                case TYPE_E:
                    type = "E";
                    break;
                case TYPE_T:
                    type = "T";
                    break;
                default:
                    type = super.toString();
                    break;
            }
            return type;
        }
    }

    /**
     * Example: number 123, SIMPLE and TYPE_T give the Saiph host + "/Simple/Exhibition/123/T".
     */
    public String getExhibitionUrl(int exhibitionNo, ExhibitionAppType appType, ExhibitionType exhibitionType) {
        return getSaiphHostURL() + appType.getUrl() + exhibitionNo + "/" + exhibitionType.toString();
    }

    /**
     * Same form as getExhibitionUrl with SIMPLE, but without the trailing type segment.
     */
    public String getSimpleExhibitionUrl(int exhibitionNo){
        return getSaiphHostURL() + ExhibitionAppType.SIMPLE.getUrl() + exhibitionNo;
    }

    /**
     * Uses the plain host URL, unlike getAppSearchUrl, which uses the Saiph host.
     */
    public String getSearchUrl(long id){
        return getHostURL() + "/" + AppSearchPath + "/KeywordSearch?Seq="+id;
    }

    /**
     * The keyword is appended without encoding, and min and max become the start and end
     * parameters.
     */
    public String getSearchUrl(String keyword, int min, int max){
        return getHostURL() + "/" + AppSearchPath + "/KeywordSearch?keyword="+keyword+"&start="+min+"&end="+max;
    }

    /**
     * Returns the xapi base of the active server: under m.shop.example when real, on a separate
     * host when dev.
     */
    public String getHatsyaApiUrl() {
        return bRealServer ? hatsyaApiReal : hatsyaApiDev;
    }
}
