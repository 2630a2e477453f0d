/*
 * Lists the app's main API endpoints. Each public method turns its arguments into a relative path
 * with a query string and passes it, along with the caller's callback, to one of the
 * JsonServiceBase request helpers. Plain reads use requestJsonObject or requestJsonArray against
 * the API base URL. Authentication and purchase calls use requestJsonObjectWithCookies against the
 * SSL base URL, so that an auth token in the reply is saved to the cookie store.
 */
package com.ebay.kr.g9.api;

import android.content.Context;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Inject;

public class G9ApiService extends JsonServiceBase {

    @Inject
    public G9ApiService(Context context) {
        super(context);
    }

    @Override
    protected String buildUrl(String path) {
        // Serves as the base for requestJsonObject, requestJsonArray and postJsonObject; each path
        // here starts with a slash, which this concatenation relies on.
        return Urls.getInstance().getApiURL() + path;
    }

    @Override
    protected String buildSslUrl(String path) {
        // Serves as the base for requestJsonObjectWithCookies and postJsonString.
        return Urls.getInstance().getApiURLForSSL() + path;
    }

    public void getDefaultHomeTab(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Display/GetDefaultHomeTab", jsonObjectCallback);
    }

    public void refreshSession(JsonObjectCallback jsonObjectCallback) {
        // Uses the cookie-storing request, so a renewed auth token in the reply reaches the
        // CookieManager.
        requestJsonObjectWithCookies("/api/Authentication/RefreshSession", jsonObjectCallback);
    }

    public void getG9Category(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Display/GetG9Category", jsonObjectCallback);
    }

    public void addFavorite(String itemNo, String itemName, JsonObjectCallback jsonObjectCallback) {
        // Both values are appended without URL encoding, so itemName must already be valid inside
        // a query string.
        requestJsonObject("/api/Display/AddFavorite?itemNo=" + itemNo + "&itemName=" + itemName, jsonObjectCallback);
    }

    public void removeFavorite(String itemNo, JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Display/RemoveFavorite?itemNo=" + itemNo, jsonObjectCallback);
    }

    public void logout(JsonObjectCallback jsonObjectCallback) {
        requestJsonObjectWithCookies("/api/Authentication/Logout", jsonObjectCallback);
    }

    public void getAppVersion(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Site/GetCurrentAndroidAppVersion", jsonObjectCallback);
    }

    public void getVipShortUrl(String svcCode, JsonObjectCallback jsonObjectCallback) {
        // Sends a POST with no JSON body; the item number travels only in the query string.
        postJsonObject("/api/VIP/GetVipShortUrl?itemNo=" + svcCode, jsonObjectCallback);
    }

    public void getSearchRedirection(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Display/GetSearchRedirection?displayPosition=3", jsonObjectCallback);
    }

    public void getCppCategory(String cateCode, JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Display/GetCPP?lCateCode=" + cateCode, jsonObjectCallback);
    }

    public void registerNotification(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Authentication/RegisterNotification", jsonObjectCallback);
    }

    public void unregisterNotification(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Authentication/UnregisterNotification", jsonObjectCallback);
    }

    public void getCurrentAppVersion(JsonObjectCallback jsonObjectCallback)
    {
        // Calls the same endpoint as getAppVersion.
        requestJsonObject("/api/Site/GetCurrentAndroidAppVersion", jsonObjectCallback);
    }

    public void registerAutoLogin(JsonObjectCallback jsonObjectCallback) {
        requestJsonObjectWithCookies("/api/Authentication/RegisterAutoLogin", jsonObjectCallback);
    }

    public void unregisterAutoLogin(JsonObjectCallback jsonObjectCallback) {
        requestJsonObjectWithCookies("/api/Authentication/UnregisterAutoLogin", jsonObjectCallback);
    }

    public void getTodaySubMenuList(JsonArrayCallback jsonArrayCallback) {
        // When the network is missing, the array helper opens the network-error screen and never
        // calls this callback.
        requestJsonArray("/api/Display/GetTodaySubMenuList", jsonArrayCallback);
    }

    public void getHotDealSubMenuCategoryList(JsonArrayCallback jsonArrayCallback) {
        EbayLog.e("jis", "getHotDealSubMenuList");
        requestJsonArray("/api/Display/GetTodaySubMenuCategoryList", jsonArrayCallback);
    }

    public void getCategorySubMenuList(String catecd, JsonArrayCallback jsonArrayCallback) {
        requestJsonArray("/api/Display/GetCategorySubMenuList?category_cd=" + catecd, jsonArrayCallback);
    }

    public void getFlashDeal(JsonObjectCallback jsonObjectCallback) {
        requestJsonObject("/api/Display/GetFlashDeal", jsonObjectCallback);
    }

    public void getG9BrandListByShopCategory(String shopCategoryCode, JsonArrayCallback jsonArrayCallback) {
        requestJsonArray("/api/Display/GetG9BrandListByShopCategory?shopCategoryCode=" + shopCategoryCode, jsonArrayCallback);
    }

    public void setECouponUseYn(String data, JsonObjectCallback callback) {
        // Sends data verbatim as the JSON body to the SSL base URL. The reply is parsed into a
        // JSONObject without the redirect check that the other object calls apply.
        postJsonString("/api/MyInfo/SetECouponUseYN", data, callback);
    }

    public void getECouponInfo(String contractNo, String couponNo, JsonObjectCallback jsonObjectCallback) {
        // Uses the SSL base URL and the cookie-storing request; contractNo is sent as contrNO.
        requestJsonObjectWithCookies("/api/PurchaseInfo/GetECouponInfo?contrNO=" + contractNo + "&couponNo=" + couponNo, jsonObjectCallback);
    }

    public void getCurrentMobileAppNotice(JsonObjectCallback jsonObjectCallback)
    {
        requestJsonObject("/api/Display/GetCurrentMobileAppNotice?osType=W", jsonObjectCallback);
    }
}
