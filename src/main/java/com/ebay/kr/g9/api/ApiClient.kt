/*
 * Builds requests against one API host: resolveUrl prefixes each endpoint path with the base URL
 * from Urls. Each request method creates a new G9ApiClient, registers the caller's Type and
 * ResultCallback on it, and then issues a GET or a POST with a JSON body. Coupon application
 * instead uses AuthenticatedRequest, which adds cookie-based auth headers. Results reach the
 * caller only through the callback, since every method returns Unit. Calls share nothing but the
 * context and the path constants.
 */
package com.ebay.kr.g9.api

import android.content.Context

import com.ebay.kr.base.callback.ResultCallback
import com.ebay.kr.g9.common.Urls
import com.ebay.kr.g9.models.allowedexturls.AllowedExtUrls
import com.ebay.kr.g9.models.bigsmile.BigSmileSetting
import com.ebay.kr.g9.models.hotdeal.HotDeal
import com.ebay.kr.g9.models.lifestyle.ApplyCoupon
import com.ebay.kr.g9.models.lifestyle.LifeStyle
import com.ebay.kr.g9.models.maintab.MainTab

import java.lang.reflect.Type

class ApiClient(private val context: Context) : UrlResolver() {
    /**
     * Plain concatenation with no separator added, so every endpoint must begin with "/";
     * "/hotdeal/main" is appended directly to the base URL.
     */
    override fun resolveUrl(endPoint: String): String {
        return Urls.getInstance().getHatsyaApiUrl() + endPoint
    }

    private val gnbPath = "/navigation/gnb"
    /**
     * Posts the caller's JSON string to the lifestyle path and decodes the reply into the given
     * Type.
     */
    fun requestLifeStyle(type: Type, jsonBody: String, listener: ResultCallback<LifeStyle>) {
        G9ApiClient(context).setCallback(type, listener).postBody(resolveUrl(lifestylePath), jsonBody);
    }

    private val lifestylePath = "/lifestyle"
    private val lifestyleItemsPath = "/lifestyle/items"
    fun requestLifeStyleItems(type: Type, jsonBody: String, listener: ResultCallback<LifeStyle>) {
        G9ApiClient(context).setCallback(type, listener).postBody(resolveUrl(lifestyleItemsPath), jsonBody)

    }

    fun requestMainTab(type: Type, listener: ResultCallback<MainTab>) {
        return G9ApiClient(context).setCallback(type, listener).get(resolveUrl(gnbPath))
    }

    private val bigSmileSettingsPath = "/bigsmile/settings"
    fun requestBigSmileSettings(type: Type, listener: ResultCallback<BigSmileSetting>) {
        return G9ApiClient(context).setCallback(type, listener).get(resolveUrl(bigSmileSettingsPath))
    }

    private val hotDealPath = "/hotdeal/main"
    fun requestHotDeal(type: Type, listener: ResultCallback<HotDeal>) {
        return G9ApiClient(context).setCallback(type, listener).get(resolveUrl(hotDealPath))
    }

    /**
     * The coupon id is placed in the path, so couponId 5 gives "/lifestyle/coupon/5/apply". The
     * POST body is empty, and AuthenticatedRequest supplies the auth headers.
     */
    fun applyCoupon(type: Type, couponId: Int, listener: ResultCallback<ApplyCoupon>) {
        return AuthenticatedRequest(context).setCallback(type, listener).postBody(resolveUrl("/lifestyle/coupon/" + couponId + "/apply"),"")
    }

    /**
     * 외부 URL 허용 여부 패치
     */
    private val allowedExtUrlsPath = "/security/get_allowed_external_urls"
    fun requestAllowedExtUrls(type: Type, listener: ResultCallback<AllowedExtUrls>){
        return G9ApiClient(context).setCallback(type, listener).get(resolveUrl(allowedExtUrlsPath))
    }
}
