package com.ebay.kr.g9.webservice;

import android.content.Context;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Inject;

/**
 * Endpoints on the API host. Every method appends its query values by plain string concatenation.
 * A null argument becomes the text "null", and values are sent unencoded unless the caller encodes
 * them.
 */
public class ApiService extends JsonServiceBase{


    /**
     * Instantiates a new Api service.
     *
     * @param context the context
     */
    @Inject
    public ApiService(Context context){
        super(context);
    }


    /**
     * Get the URL with host.
     * @param path The API path
     * @return Full URL
     */
    @Override
    protected String getUrl(String path) {
        // No separator is added, so path must start with "/". For example, "/api/Display/GetHome"
        // is appended directly to the API URL.
        return Urls.getInstance().getApiURL() + path;
    }


    /**
     * Get the SSL URL for the center host.
     * @param url The API path
     * @return Full URL
     */
    @Override
    protected String getUrlForSsl(String url) {
        // Same rule as getUrl, but built on the SSL host from Urls.
        return Urls.getInstance().getApiURLForSSL() + url;
    }


    /**
     * Get the default home tab.
     * @param callback The class that fetch the response.
     */
    public void getDefaultHomeTap(JsonCallback callback){
        getJson("/api/Display/GetDefaultHomeTab", callback);
    }

    /**
     * Get Main Menu
     * @param callback The class that fetch the response.
     */
    public void getMainMenuList(JsonArrayCallback callback){
        // Uses getJsonArray, so the response must be a top-level JSON array. This holds for every
        // method here that takes a JsonArrayCallback.
        getJsonArray("/api/Display/GetMainMenuList", callback);
    }

    /**
     * Refresh the session.
     * @param callback The class that fetch the response.
     */
    public void refreshSession(JsonCallback callback){
        // Session, logout and auto login calls all go through getJsonSsl rather than getJson. Keep
        // new authentication calls on the same path.
        getJsonSsl("/api/Authentication/RefreshSession", callback);
    }

    /**
     * Get the G9 category list.
     * @param callback The class that fetch the response.
     */
    public void getG9Category(JsonCallback callback){
        getJson("/api/Display/GetG9Category", callback);
    }

    /**
     * Get the G9 Today Information.
     * @param callback The class that fetch the response.
     */
    public void getG9Today(JsonCallback callback){
        getJson("/api/Display/GetG9Today", callback);
    }

    /**
     * Add the item to my favorite
     * @param itemNo item number.
     * @param itemName encoded item name.
     * @param callback The class that fetch the response.
     */
    public void addFavorite(String itemNo, String itemName, JsonCallback callback){
        // itemName is concatenated as given, so it must already be URL-encoded. An unencoded "&"
        // would split it into a new parameter.
        getJson("/api/Display/AddFavorite?itemNo=" + itemNo + "&itemName=" + itemName, callback);
    }

    /**
     * Remove the item from my favorite.
     * @param itemNo item number
     * @param callback The class that fetch the response.
     */
    public void removeFavorite(String itemNo, JsonCallback callback){
        getJson("/api/Display/RemoveFavorite?itemNo=" + itemNo, callback);
    }

    /**
     * Logout.
     *
     * @param callback the callback
     */
    public void logout(JsonCallback callback){
        getJsonSsl("/api/Authentication/Logout", callback);
    }

    /**
     * Get Current Android version.
     *
     * @param callback the callback
     */
    public void getCurrentAndroidAppVersion(JsonCallback callback){
        getJson("/api/Site/GetCurrentAndroidAppVersion", callback);
    }


    /**
     * 브랜드 딜 리스트(브랜드관)
     */
    public void getBrandDealList(JsonCallback callback){
         getJson("/api/Display/GetBrandDealList", callback);
    }

    /**
     * VIP 공유 코드 얻기.
     * @param itemNo item number
     * @param callback The class that fetch the response.
     */
    public void getVipShortUrl(String itemNo, JsonCallback callback){
        // itemNo travels in the query string even though this request is a POST.
        postJson("/api/VIP/GetVipShortUrl?itemNo=" + itemNo, callback);
    }

    /**
     * Gets home data for the home view.
     *
     * @param callback the callback
     */
    public void getHome(JsonCallback callback){
        getJson("/api/Display/GetHome", callback);
    }

    /**
     * 실시간 인기 검색어 가져오기.
     *
     * @param callback the callback
     */
    public void getPopularKeyword(JsonCallback callback){
        // Same request as getSearchRedirectionList(3, 0, callback). Change both together if the
        // position or seq changes.
        getJson("/api/Display/GetSearchRedirectionList?displayPosition=3&manageSeq=0", callback);
    }

    /**
     * Near deal 정보 가져오기.
     *
     * @param callback the callback
     */
    public void getNearDeal(JsonCallback callback){
        getJson("/api/Display/getNearDeal", callback);
    }

    /**
     * 실시간 인기검색어 정보 가져오기.
     *
     * @param callback the callback
     */
    public void getSearchRedirection(JsonCallback callback){
        // Unlike getPopularKeyword, this targets GetSearchRedirection rather than the List
        // endpoint, and sends no manageSeq.
        getJson("/api/Display/GetSearchRedirection?displayPosition=3", callback);
    }

    /**
     * Native mode를 위한 기획전 정보 가져오기.
     * @param seq displayNo.
     * @param callback the callback
     */
    public void getExhibition(int seq, JsonCallback callback){
        // seq is an int, so the query value is always a plain decimal number.
        getJson("/api/Display/GetExhibition?seq=" + seq, callback);
    }

    /**
     * 홈 배너 정보 얻기.
     * @param callback the callback
     */
    public void getThemeBanner(JsonCallback callback){
        getJson("/api/Display/GetThemeBanner", callback);
    }

    /**
     * 과거 이력 조회.
     * @param callback the callback
     */
    public void getDealHistory(JsonCallback callback){
        getJson("/api/Display/getDealHistory", callback);
    }

    /**
     * 딜 알림 신청.
     * @param itemNo item number
     * @param callback the callback
     */
    public void requestDealAlarm(String itemNo, JsonCallback callback){
        // itemNo is handed to postString as the body, not added to the query string.
        postString("/api/Display/RequestDealAlarm", itemNo, callback);
    }

    /**
     * 메인 광고 정보 가져오기.
     * @param lcode lcode
     * @param callback the callback
     */
    public void getCPP(String lcode, JsonCallback callback){
        getJson("/api/Display/GetCPP?lCateCode=" + lcode, callback);
    }

    /**
     * 서버가 만들어 놓은 키워드 기반 결과 검색.
     * @param pageNo 가져올 page 번호
     * @param pageSize 가져올 page 크기
     * @param keyword 검색어.
     * @param callback the callback
     */
    public void getGMKTSearchResult(int pageNo, int pageSize, String keyword, JsonCallback callback){
        // keyword is appended unencoded before pageNo and pageSize. For example, keyword "a" with
        // 1 and 20 gives "?keyword=a&pageNo=1&pageSize=20".
        getJson("/api/Display/GetGMKTSearchResult?keyword=" + keyword + "&pageNo=" + pageNo + "&pageSize=" + pageSize, callback);
    }

    /**
     * 브랜드 정보가져오기.
     * @param seq 브랜드 seq
     * @param callback the callback
     */
    public void getBrandDealBySeq(int seq, JsonCallback callback){
        getJson("/api/Display/GetBrandDealBySeq?seq=" + seq, callback);
    }

    /**
     * 노출 상품 리스트 얻기.
     *
     * @param callback the callback
     */
    public void getTodayDeal(JsonCallback callback){
        getJson("/api/Display/GetTodayDeal", callback);
    }

    /**
     * Redirection Url 얻기.
     * @param model that redirection model
     * @param callback the callback
     */
    public void getSearchRedirectionLandingURL(String model, JsonCallback callback){
        // model is handed to postString as a string, so the caller serialises it first.
        postString("/api/Display/GetSearchRedirectionLandingURL", model, callback);
    }

    /**
     * 검색 리다이렉션 리스트 얻기.
     * @param displayPosition the displayPosition
     * @param manageSeq the manageSeq
     * @param callback the callback
     */
    public void getSearchRedirectionList(int displayPosition, long manageSeq, JsonCallback callback){
        // displayPosition and manageSeq are numeric, so no encoding is needed here.
        getJson("/api/Display/GetSearchRedirectionList?displayPosition=" + displayPosition + "&manageSeq=" + manageSeq,
                callback);
    }



    /**
     * Registers push notification.
     * @param callback the callback
     */
    public void registerNotification(JsonCallback callback){
        getJson("/api/Authentication/RegisterNotification", callback);
    }

    /**
     * Unregisters push notification.
     * @param callback the callback
     */
    public void unregisterNotification(JsonCallback callback){
        getJson("/api/Authentication/UnregisterNotification", callback);
    }


    /**
     * Gets latest app version.
     *
     * @param callback the callback
     */
    public void getLatestAppVersion(JsonCallback callback){
        // Same endpoint as getCurrentAndroidAppVersion, so the two methods must stay in step.
        getJson("/api/Site/GetCurrentAndroidAppVersion", callback);
    }


    /**
     * Register auto login.
     * @param callback the callback
     */
    public void registerAutoLogin(JsonCallback callback){
        getJsonSsl("/api/Authentication/RegisterAutoLogin", callback);
    }

    /**
     * Unregister auto login.
     * @param callback the callback
     */
    public void unregisterAutoLogin(JsonCallback callback){
        getJsonSsl("/api/Authentication/UnregisterAutoLogin", callback);
    }

    /**
     * Gets child category.
     * @param code the code
     * @param callback the callback
     */
    public void getChildCategory(String code, JsonCallback callback){
        getJson("/api/Display/GetChildCategory?cd=" + code, callback);
    }

    /**
     * Gets today sub menu list.
     *
     * @param callback the callback
     */
    public void getTodaySubMenuList(JsonArrayCallback callback){
        getJsonArray("/api/Display/GetTodaySubMenuList", callback);
    }

    /**
     * Gets hot deal sub menu list.
     *
     * @param callback the callback
     */
    public void getHotDealSubMenuList(JsonArrayCallback callback){
        // Logs at error level on every call. The request goes to GetTodaySubMenuCategoryList, not
        // a hot deal path.
        EbayLog.e("devlog", "getHotDealSubMenuList");
        getJsonArray("/api/Display/GetTodaySubMenuCategoryList", callback);
    }


    /**
     * Gets hot deal sub menu list of a category.
     *
     * @param categoryCode the category code
     * @param callback     the callback
     */
    public void getHotDealCategorySubMenuList(String categoryCode, JsonArrayCallback callback){
        getJsonArray("/api/Display/GetCategorySubMenuList?category_cd=" + categoryCode, callback);
    }

    public void getFlashDeal(JsonCallback callback){
        getJson("/api/Display/GetFlashDeal", callback);
    }

    /**
     * E Coupon 리스트 가져오기 .
     * @param model 검색 정보 model .
     * @param callback the callback
     */
    public void getMyECouponListByPeriod(String model, JsonCallback callback){
        // Coupon list and coupon use both go through postStringSsl with a caller-serialised model.
        postStringSsl("/api/MyInfo/GetMyECouponListByPeriod", model, callback);
    }


    /**
     * 브랜드 리스트 카테고리 별 가져옴.
     * @param shopCategoryCode Brand ListType .
     * @param callback the callback
     */
    public void getG9BrandListByShopCategory(String shopCategoryCode, JsonArrayCallback callback){
        getJsonArray("/api/Display/GetG9BrandListByShopCategory?shopCategoryCode=" + shopCategoryCode, callback);
    }

    /**
     * E Coupon 사용하기  : ECoupon model 한번에 .
     * @param model 사용정보 model .
     * @param callback the callback
     */
    public void setECouponUseYN(String model, JsonCallback callback){
        postStringSsl("/api/MyInfo/SetECouponUseYN", model, callback);
    }


    /**
     * E Coupon LP 정보 가져 옴.
     * @param seq brand seq  .
     * @param callback the callback
     */
    public void getECouponLP(long seq, JsonCallback callback){
        getJson("/api/Display/GetECouponLP?seq=" + seq, callback);
    }


    /**
     * E Coupon info get  : ECoupon Detail
     * @param contrNo contrno  .
     * @param couponNo couponno  .
     * @param callback the callback
     */
    public void getECouponInfo(String contrNo, String couponNo, JsonCallback callback){
        // The query key is spelled "contrNO" with a capital NO, while the Java parameter is
        // contrNo. Keep the server's spelling.
        getJsonSsl("/api/PurchaseInfo/GetECouponInfo?contrNO=" + contrNo + "&couponNo=" + couponNo, callback);
    }

    /**
     * Notice Info for the mobile app
     * @param callback the callback
     */

    public void getCurrentMobileAppNotice(JsonCallback callback){
        // osType is fixed to W for every call.
        getJson("/api/Display/GetCurrentMobileAppNotice?osType=W", callback);
    }

    /**
     * G9 혜택 얻기
     * @param callback the callback
     */
    public void getG9BenefitSubMenu(JsonArrayCallback callback){
        getJsonArray("/api/Display/GetG9BenefitSubMenu", callback);
    }

    /**
     * PP 상품 리스트 얻기
     * @param callback the callback
     */
    public void getPPGoodsList(JsonCallback callback){
        getJson("/api/Display/GetPPGoodsList", callback);
    }
    
    /**
     * 헤더 배너 얻기
     * @param callback the callback
     */
    public void getHeaderBanner(JsonCallback callback){
        getJson("/api/Display/GetHeaderBanner", callback);
    }


}
