/*
 * Builds URLs for view-API pages (hot deals, mall and global shop landings, recent search
 * keywords, recently viewed items and display ads) and sends each as a GET through a new
 * G9ApiClient carrying the caller's Type and ResultCallback. resolveUrl prefixes
 * Urls.getViewApiUrl() to the path. Several methods append query values after calling it, which
 * gives the same string because the resolver only prepends.
 */
package com.ebay.kr.g9.api;

import android.content.Context;
import android.net.Uri;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Urls;

import java.lang.reflect.Type;

public class ViewApi extends UrlResolver {
    /**
     * Context passed to each G9ApiClient and, in getDispadAd, to CookieHelper.
     */
    private Context context;

    @Override
    protected String resolveUrl(String url) {
        return Urls.getInstance().getViewApiUrl() + url;
    }

    public ViewApi(Context context) {
        this.context = context;
    }

    public void getHotdeal(Type type, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/hotdeal/hotdeal"));
    }

    public void getGlobalShopLanding(Type type, String initParam, ResultCallback callback) {
        // initParam is appended right after "globalshop_lp" with no separator, so any "/" or "?"
        // has to come with initParam.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/global/globalshop_lp" + initParam));
    }

    public void getMallMain(Type type, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/mall/mall_main"));
    }

    public void getMallLanding(Type type, String landingNo, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/mall/mall_lp/" + landingNo));
    }

    public void getRecentSearchKeywords(Type type, String pguid, ResultCallback callback) {
        // pguid is not encoded, and osType is fixed to mobile.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/rsk_get?pguid=" + pguid + "&osType=mobile"));
    }

    public void addRecentSearchKeyword(Type type, String pguid, String keyword, ResultCallback callback) {
        // The keyword is URL encoded before it is sent.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/rsk_add?pguid=" + pguid + "&keyword=" + Uri.encode(keyword)));
    }

    public void removeRecentSearchKeyword(Type type, String pguid, String keyword, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/rsk_remove?pguid=" + pguid + "&keyword=" + Uri.encode(keyword)));

    }

    public void removeAllRecentSearchKeywords(Type type, String pguid, ResultCallback callback) {
        // pguid is appended after resolveUrl returns. The result equals passing the whole string
        // in, since resolveUrl only prefixes the base URL.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/rsk_removeall?pguid=") + pguid);

    }

    public void getRecentViewedItems(Type type, String pguid, ResultCallback callback) {
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/rvi_get?pguid=") + pguid);
    }

    public void removeRecentViewedItems(Type type, String pguid, String itemnos, ResultCallback callback) {
        // itemnos is sent under the key itemNos without encoding.
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/rvi_remove?pguid=") + pguid + "&itemNos=" + itemnos);

    }

    public void getDispadAd(Type type, String adKey, ResultCallback callback) {
        // The cguid value is read through CookieHelper at call time and placed before adKey in the
        // query.
        CookieHelper cookie = new CookieHelper(context);
        new G9ApiClient(context).setCallback(type, callback)
                .get(resolveUrl("/common/dispad/get?cguid=") + cookie.getCookie("cguid") + "&adkey=" + adKey);

    }
}
