/*
 * Wraps the app's server API with one method per endpoint. Each method builds a path and query
 * string, prefixes it with the base API URL through getUrl, and passes it to a new G9ApiClient
 * made from the stored Context. Callers supply a response Type and an OnResultListener, so parsing
 * and delivery happen in the client and the listener; methods here return nothing and the outcome
 * arrives later through the listener. Most calls are GETs with values concatenated into the query,
 * and a few POST either a form map or a JSON string the caller has built. The two push-service
 * registration methods build their own parameters and use a listener that only logs the outcome.
 */
package com.ebay.kr.g9.webservice;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ebay.kr.base.api.OnResultListener;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9AppContext;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.UserModel;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.helper.StringUtil;

public class NewApiService extends ApiServiceBase {

    /**
     * Tag for the debug lines written by the push-service listeners.
     */
    private static final String LOG_TAG = NewApiService.class.getSimpleName();

    /**
     * Joins the base API URL from the Urls singleton with the given path and query by plain
     * concatenation, adding no separator; every request built in this class goes through here.
     */
    @Override
    protected String getUrl(String apiUrl){
        return Urls.getInstance().getApiURL() + apiUrl;
    }

    /**
     * Same concatenation against the SSL base URL; the full URL is logged at debug level before it
     * is returned.
     */
    @Override
    protected String getUrlForSsl(String apiUrl){
        EbayLog.d("getUrlForSsl", Urls.getInstance().getApiURLForSSL() + apiUrl);
        return Urls.getInstance().getApiURLForSSL() + apiUrl;
    }

    /**
     * Handed to every G9ApiClient created here and read for the stored push token; the service
     * keeps it for its whole lifetime.
     */
    private Context context;

    public NewApiService(Context context) {
        this.context = context;
    }

    /**
     * 사은품 당첨내역
     * @param onResultListener
     */
    public void getDealHistory(java.lang.reflect.Type responseType,OnResultListener onResultListener){
        // The Type tells the client what object to build from the response for the listener; a new
        // client is made per call and not kept by this service.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetDealHistory")
        );
    }

    public void getGlobalGoodsList(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetGlobalGoodsList")
        );
    }

    public void getChildCategory(Type responseType,String cd,OnResultListener onResultListener){
        // cd is appended as given, so by Java string concatenation a null becomes the text "null";
        // the built URL is logged before sending.
        String url = getUrl("/api/Display/GetChildCategory?cd="+cd);
        EbayLog.d("API",url);
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                url
        );
    }

    public void getGlobalSGoodsList(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetGlobalSGoodsList")
        );
    }


    public void getG9Brand(Type responseType,String seq, OnResultListener onResultListener){
        // seq goes into brandSeq unchanged, so any escaping is the caller's job.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9Brand?brandSeq=" + seq)
        );
    }

    public void getNearDeal(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetNearDeal")
        );
    }

    public void getG9MobileAppIntro(Type responseType,OnResultListener onResultListener){
        // osType is fixed to A, so the call takes no input beyond the listener.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9MobileAppIntro?osType=A")
        );
    }

    public void getHome(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetHome")
        );
    }

    public void getTodayDeal(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetTodayDeal")
        );
    }



    public void getExhibition(Type responseType,String seq,OnResultListener onResultListener){
        // preview is always sent empty and only seq varies, e.g. seq "15" gives
        // "GetExhibition?seq=15&preview=".
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetExhibition?seq="+seq+"&preview=")
        );
    }

    public void getPPGoodsList(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetPPGoodsList")
        );
    }

    public void getPPSGoodsList(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetPPSGoodsList")
        );
    }

    public void getShortUrl(Type responseType,String rawUrl,OnResultListener onResultListener){
        // Unlike the other query values here, rawUrl goes through Urls.encode, because it is
        // itself a URL whose ? and & characters would otherwise split this query.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/VIP/GetShortUrl?rawUrl=" + Urls.encode(rawUrl))
        );
    }

    public void getG9BenefitBannerByPosType(Type responseType,String posType, OnResultListener onResultListener){
        // TextUtils.isEmpty is true for both null and "", so either sends "posType=" with an empty
        // value rather than the text "null".
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9BenefitBannerByPosType?posType=" + ( TextUtils.isEmpty(posType)?"":posType ))
        );
    }

    public void getHeaderBanner(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetHeaderBanner")
        );
    }

    public void getSearchRedirectionLandingURL(Type responseType, Map<String,String> params, OnResultListener onResultListener){
        // POST whose form fields come from params exactly as passed; nothing is added here.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendPost(
                getUrl("/api/Display/GetSearchRedirectionLandingURL"),
                params
        );
    }

    public void getGmktSearchResult(Type responseType,String query,int pageNo,int pageSize, OnResultListener onResultListener){
        // keyword, pageNo and pageSize go into the query in that order, e.g. "bag", 2, 20 gives
        // "?keyword=bag&pageNo=2&pageSize=20"; the keyword is appended without encoding, so the
        // caller must escape it.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetGMKTSearchResult?keyword="+query+"&pageNo="+pageNo+"&pageSize="+pageSize)
        );
    }
    //G9캐시백이벤트 - 이벤트목록
    public void getG9CashbackEventList(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9CashbackEventList")
        );
    }

    //G9캐시백이벤트 - 이벤트상세정보
    public void getG9CashbackEventDetail(Type responseType,int EventType,OnResultListener onResultListener){
        // The int argument named EventType is sent under the query name EventVer through
        // Integer.toString, e.g. 3 becomes "EventVer=3".
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9CashbackEventDetail?EventVer="+Integer.toString(EventType))
        );
    }

    //G9캐시백이벤트 - FAQ목록
    public void getG9BenefitFaqList(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9BenefitFaqList")
        );
    }
    //G9캐시백이벤트 - 이벤트신청
    public void setG9EventCashbackApln(Type responseType,int EventType, String ContrNo, OnResultListener onResultListener){
        // Both values travel in the query of a GET; a null or empty ContrNo becomes "ContrNo="
        // rather than "null".
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/SetG9EventCashbackApln?EventVer=" + Integer.toString(EventType) + "&ContrNo=" + ( TextUtils.isEmpty(ContrNo)?"":ContrNo ))
        );
    }

    //상품권리스트
    public void getECoupoonLP(Type typeReference, String Seq, OnResultListener onResultListener){
        // Seq is appended as given, so a null would be sent as the text "null".
        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetECouponLP?seq="+Seq)
        );
    }

    public void getLpBannerList(Type typeReference, String l,String m, String s, OnResultListener onResultListener){
        // Shares the GetBannerList endpoint with getSrpBannerList: this call sets cornerType=6,
        // leaves keyword empty and fills the category codes l, m and s in that order.
        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetBannerList?cornerType=6&keyword=&lCateCode="+l+"&mCateCode="+m+"&sCateCode="+s)
        );
    }

    public void getSrpBannerList(Type typeReference, String keyword, OnResultListener onResultListener){
        // Same endpoint with cornerType=7: the three category codes are sent empty and only
        // keyword carries a value.
        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetBannerList?cornerType=7&lCateCode=&mCateCode=&sCateCode=&keyword=" + keyword)
        );
    }

    public void getThemeBanner(Type responseType,OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetThemeBanner")
        );
    }

    /**
     * 보관함 쿠폰 알림 신청
     * @param couponSeq
     * @param onResultListener
     */
    public void setCouponAlarm(long couponSeq, OnResultListener onResultListener) {
        // Uses the listener-only overload, so the client gets no response Type for this call;
        // couponSeq is sent as confirmSeq in decimal.
        new G9ApiClient(context).setOnApiResultListener(onResultListener).sendGet(
                getUrl("/api/Display/SetCouponAlarm?confirmSeq=" + couponSeq)
        );
    }

    /**
     * 보관함 쿠폰 알림 조회
     * @param responseType
     * @param onResultListener
     */
    public void getCouponAlarmInfo(java.lang.reflect.Type responseType, OnResultListener onResultListener) {
        new G9ApiClient(context).setOnApiResultListener(responseType, onResultListener).sendGet(
                getUrl("/api/Display/GetCouponAlarmInfo")
        );
    }

    public void getMyInfo(java.lang.reflect.Type responseType, OnResultListener onResultListener){
        // Unlike the display calls, this path sits under /api/MyInfo.
        new G9ApiClient(context).setOnApiResultListener(responseType, onResultListener).sendGet(
                getUrl("/api/MyInfo/GetMyInfo")
        );
    }

    public void getG9HotBrand(Type typeReference, String posType, OnResultListener onResultListener){
        StringBuilder param = new StringBuilder();
        // jsoup's isBlank also treats whitespace-only text as blank, so null, "" and "  " all send
        // "posType=" with no value; any other value is appended unchanged.
        param.append(StringUtil.isBlank(posType)?"posType=":"posType=" + posType);

        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetG9HotBrand?" + param.toString())
            );
    }

    public void setPhotoFeedback(Type typeReference, Map<String, String> param, OnResultListener onResultListener) {
        // Posts the param map as a form to the AddPremiumReviewAPI endpoint.
        new G9ApiClient(context).setOnApiResultListener(typeReference, onResultListener).sendPost(
                getUrl("/api/Review/AddPremiumReviewAPI"),
                param
        );

    }

    public void writePremiumReview(Type typeReference, String json, OnResultListener onResultListener) {
        // The body is the caller-built JSON string sent through sendPostJson; nothing here checks
        // it.
        new G9ApiClient(context).setOnApiResultListener(typeReference, onResultListener).sendPostJson(
                getUrl("/api/Review/WritePremiumReview"),
                json
        );
    }

    public void getPhotoFeedback(Type typeReference, String json, OnResultListener onResultListener) {
        // Reads review data through a JSON POST, so the request criteria travel in the body string
        // rather than the query.
        new G9ApiClient(context).setOnApiResultListener(typeReference, onResultListener).sendPostJson(
                getUrl("/api/Review/GetPremiumReviewAPI"),
                json
        );
    }

	public void getEvaluationPoint(Type typeReference, String json, OnResultListener listener){
		// Same JSON POST pattern, with the caller building the body.
		new G9ApiClient(context).setOnApiResultListener(typeReference,listener).sendPostJson(
				getUrl("/api/Review/GetEvaluationPoint"),
				json
		);
	}

    //G9데일리 상품목록
    public void getSRPItemManageList(Type typeReference, String query, OnResultListener onResultListener){
        // query goes into basisKeyword unchanged.
        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetSRPItemManageList?basisKeyword=" + query)
        );
    }

    //추천키워드 목록
    public void getRecommendationKeywordList(Type typeReference, String query, OnResultListener onResultListener){
        // Uses the same basisKeyword parameter as getSRPItemManageList against a different
        // endpoint.
        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetRecommendationKeywordList?basisKeyword=" + query)
        );
    }
    //프로모션 태그 목록 조회
    public void getSellerPromotionTagList(Type typeReference, OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(typeReference,onResultListener).sendGet(
                getUrl("/api/Display/GetSellerPromotionTagList")
        );
    }
    //상품의 브랜드명 목록 조회
    public void getBrandNameList(Type responseType, String jsonBrand, OnResultListener onResultListener){
        // jsonBrand is posted as the JSON body.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendPostJson(
                getUrl("/api/Display/GetBrandNameList"),
                jsonBrand
        );
    }

    public void getBrandShopIntro(Type responseType, String brandName, OnResultListener onResultListener){
        // brandName is appended without encoding, so names containing spaces or & must be escaped
        // by the caller.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetBrandShopIntro?brandName=" + brandName)
        );
    }

    public void getBrandShop(Type responseType, int brandGroupSeq, OnResultListener onResultListener){
        // The int is appended as decimal text under brandGroupSeq.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetBrandShop?brandGroupSeq=" + brandGroupSeq)
        );
    }

    public void addFavoriteBrandGroup(Type responseType, int brandGroupSeq, OnResultListener onResultListener){
        // Adds the brand group to favorites with a GET keyed only by brandGroupSeq.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/AddFavoriteBrandGroup?brandGroupSeq=" + brandGroupSeq)
        );
    }

    public void removeFavoriteBrandGroup(Type responseType, int brandGroupSeq, OnResultListener onResultListener){
        // Mirror of addFavoriteBrandGroup with the same parameter, aimed at the remove endpoint.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/RemoveFavoriteBrandGroup?brandGroupSeq=" + brandGroupSeq)
        );
    }

    public void getHomeMainList(Type responseType, OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetHomeMainList")
        );
    }


    public void getBannersFromGroupType(Type responseType, String groupType, OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetBannersFromGroupType?groupType=" + groupType)
        );
    }

    public void getGlobalMain(Type responseType, OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetGlobalMain")
        );
    }

    public void getMallMain(Type responseType, OnResultListener onResultListener){
            // No parameters; the whole request is the fixed path.
            new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetMallMain")
        );
    }

    public void getG9PPSellerGroupClassification(Type responseType, OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetG9PPSellerGroupClassification")
        );
    }

    public void getPPSellerGroupList(Type responseType, OnResultListener onResultListener){
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetPPSellerGroupList")
        );
    }


    public void getGlobalShop(Type responseType, String tabGoodsGroupSeq, OnResultListener onResultListener){
        // tabGoodsGroupSeq is a String passed straight into the query.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetGlobalShop?tabGoodsGroupSeq=" + tabGoodsGroupSeq)
        );
    }

    public void getGroupBannersFromGroupType(Type responseType, String groupType, OnResultListener onResultListener){
        // groupType is appended as given, as in getBannersFromGroupType.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetGroupBannersFromGroupType?groupType=" + groupType)
        );
    }


    /**
     * SRP paid ad
     * @param responseType
     * @param query
     * @param channel
     * @param onResultListener
     */
    public void getSRPCPCAdInfo(Type responseType, String query, String channel, OnResultListener onResultListener) {
        // keyword and channel are appended raw in that order under the /api/Ad path.
        new G9ApiClient(context).setOnApiResultListener(responseType, onResultListener).sendGet(
                getUrl("/api/Ad/SrpCpcAd?keyword=" + query + "&channel=" + channel)
        );
    }

    /**
     * 배너고객/인기검색어 조회
     * @param responseType
     * @param onResultListener
     */
    public void getPopularKeyword(Type responseType, OnResultListener onResultListener){
        // Both query values are fixed, so only the listener varies between calls.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/Display/GetSearchRedirectionList?displayPosition=3&manageSeq=0")
        );
    }

    /**
     * 푸시 서비스 동의 여부 등록
     * @param agreeYN
     */
    public void setG9PushServiceAgreementInfo(String agreeYN){

        // agreeYN is stored as given, so whatever the caller passes is what the server receives.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("agreeYN", agreeYN);

        // The listener is built here, so the caller gets no callback: errors and results are only
        // written to the debug log.
        new G9ApiClient(context).setOnApiResultListener(new OnResultListener() {
            @Override
            public void onError(int apiCode, String message) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE ERROR : "+message);
            }

            @Override
            public void onComplete(Object result) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE : " + result.toString());
            }
        }).sendPost(getUrl("/api/PushService/SetPushServiceAgreementInfo"), param);

    }

    /**
     * 푸시 토큰과 로그인 일시 등 단말 정보 등록
     */
    public void setG9PushServiceMobileInfo(){
        // Expiry sent when no user is logged in.
        final String defaultCal = "1970-01-01 00:00:00";
        // SimpleDateFormat uses the device's default time zone and locale, so lastLoginDate is
        // local time in the same 19-character pattern as the fallback.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String curDate = sdfNow.format(now);
        String resultDate = null;

        // FirebaseInstanceId.getToken returns null until a token has been issued, so the stored
        // token is checked next.
        String token = FirebaseInstanceId.getInstance().getToken();

        // Firebase 토큰이 없으면 저장된 토큰 사용
        if(TextUtils.isEmpty(token)){
            // If nothing is stored either, the default "" is sent as tokenValue.
            token = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_push_token","");
        }

        // The user is read once; a logged-in user supplies its auto-login expiry, otherwise the
        // epoch default fills loginExpireDate.
        UserModel user = G9AppContext.user;
        if ( user != null ) {
            resultDate = user.getAutoLoginExpireDate();
        } else {
            resultDate = defaultCal;
        }

        // Four form fields: the fixed OS name, the token, the current time as last login, and the
        // expiry chosen above.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("osType", "Android");
        param.put("tokenValue", token);
        param.put("lastLoginDate", curDate);
        param.put("loginExpireDate", resultDate);

        // As with the agreement call, the outcome is only logged and nothing reaches the caller.
        new G9ApiClient(context).setOnApiResultListener(new OnResultListener() {
            @Override
            public void onError(int apiCode, String message) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE MOBILE INFO ERROR : "+message);
            }

            @Override
            public void onComplete(Object result) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE MOBILE INFO : " + result.toString());
            }
        }).sendPost(getUrl("/api/PushService/SetPushServiceMobileInfo"), param);

    }

    /**
     * 푸시 서비스 템플릿 조회
     * @param templateSeq
     */
    public void getPushServiceTemplate(Type responseType, String templateSeq, OnResultListener onResultListener){
        // templateSeq is appended as given.
        new G9ApiClient(context).setOnApiResultListener(responseType,onResultListener).sendGet(
                getUrl("/api/PushService/GetPushServiceTemplate?templateSeq=" + templateSeq)
        );
    }

}
