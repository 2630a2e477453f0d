/*
 * Builds request URLs for the app's display, review, ad and push-notification server endpoints and
 * sends each one through a new G9ApiClient built from the stored Context. Every method passes its
 * path through resolveUrl, which puts the API base URL from Urls in front of it, and adds query
 * values by plain string concatenation. Most methods hand the response to the caller's
 * ResultCallback together with a Type for parsing. The two push setters instead use their own
 * callbacks, which only log. Each call creates its own client and the Context is the only shared
 * state, so the methods need no call order.
 */
package com.ebay.kr.g9.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.UserModel;
import com.google.firebase.iid.FirebaseInstanceId;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request state. Each method builds a fresh G9ApiClient, so one request's callback or
 * Type never leaks into another.
 */
public class ServiceApi extends UrlResolver {

	/**
	 * Passed to every G9ApiClient, and in setPushServiceMobileInfo also used to read the default
	 * shared preferences.
	 */
	private Context context;

	public ServiceApi(Context context) {
		this.context = context;
	}

	@Override
	protected String resolveUrl(String rawPath) {
		// Joins by plain concatenation with no separator added, so every path in this class starts
		// with a slash. A base B and "/api/Display/GetHome" give B followed by
		// /api/Display/GetHome.
		return Urls.getInstance().getApiURL() + rawPath;
	}

	/** Raw 초기 데이터 : DealHistory **/
	public void getDealHistory(Type type, final ResultCallback callback) {
		// A GET with no parameters; G9ApiClient parses the response as type and delivers it to
		// callback.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetDealHistory"));
	}

	/** Raw 초기 데이터 : GlobalGoodsList **/
	public void getGlobalGoodsList(Type type, final ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetGlobalGoodsList"));
	}

	/** 상품 전시 API : 하위 카테고리 **/
	public void getChildCategory(Type type, String cd, final ResultCallback callback) {
		StringBuilder url = new StringBuilder().append("/api/Display/GetChildCategory");
		// cd is appended as given, so "100" gives ?cd=100; a null String would be appended by
		// StringBuilder as the text "null".
		url.append("?cd=").append(cd);
		String fullUrl = resolveUrl(url.toString());
		// Only this method logs the full URL before sending, under the tag "API".
		EbayLog.d("API", fullUrl);
		new G9ApiClient(context).setCallback(type, callback).get(fullUrl);
	}

	public void getGlobalSGoodsList(Type type,final ResultCallback callback){
		new G9ApiClient(context).setCallback(type,callback).get(resolveUrl("/api/Display/GetGlobalSGoodsList"));
	}
	public void getG9Brand(Type type,String brandSeq,ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/GetG9Brand");
		// brandSeq goes in as the only query parameter, unencoded.
		url.append("?brandSeq=").append(brandSeq);
		new G9ApiClient(context).setCallback(type,callback).get(resolveUrl(url.toString()));
	}

	public void getG9MobileAppIntro(Type type, final ResultCallback callback){
		// The OS type is fixed to "A" in the query string. setPushServiceMobileInfo sends
		// "Android" in its body instead.
		new G9ApiClient(context).setCallback(type,callback).get(resolveUrl("/api/Display/GetG9MobileAppIntro?osType=A"));
	}

	/**
	 * 홈
	 */
	public void getHome(Type type, ResultCallback callback) { new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetHome")); }

	/**
	 * 홈 > 상품전시 > 투데이스페셜
	 * api/Display/GetTodayDeal
	 */
	public void getTodayDeal(Type type, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetTodayDeal"));
	}

	/***
	 * 기획전
	 */
	public void getExhibition(Type type, String seq, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/GetExhibition");
		// preview is always sent with an empty value, so the request carries only seq as real
		// data.
		url.append("?seq=").append(seq).append("&preview=");
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}

	/**
	 * 와우 POWERSELLER
	 */
	public void getPPGoodsList(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetPPGoodsList"));
	}

	/**
	 * 와우 SUPERSELLER
	 */
	public void getPPSGoodsList(Type type, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetPPSGoodsList"));
	}


	/**
	 * 단축 URL 요청
	 */
	public void getShortUrl(Type type, String rawUrl, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/VIP/GetShortUrl");
		// rawUrl is itself a URL whose ?, & and = would otherwise be read as extra parameters of
		// this request, so it alone is passed through Urls.encode.
		url.append("?rawUrl=").append(Urls.encode(rawUrl));
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}

	/**
	 * 검색 페이지 타입 판단
	 */
	public void getSearchRedirectionLandingUrl(Type type, Map<String, String> map, ResultCallback callback){
		// Unlike the GETs here, the search parameters travel as a map given to post rather than in
		// the query string.
		new G9ApiClient(context).setCallback(type, callback).post(resolveUrl("/api/Display/GetSearchRedirectionLandingURL"), map);
	}

	/**
	 * gmkt 검색
	 */
	public void getGmktSearchResult(Type type, String gmktSearchKeyword, int pageNum, int listCount, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/GetGMKTSearchResult");
		// The ints are appended in decimal. Keyword "shoes", page 2 and size 20 give
		// ?keyword=shoes&pageNo=2&pageSize=20.
		url.append("?keyword=").append(gmktSearchKeyword)
		   .append("&pageNo=").append(pageNum)
		   .append("&pageSize=").append(listCount);
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}


	/**
	 * e쿠폰 보물상자 리사팅 ! 
	 */
	public void getECouponLp(Type type, String eCouponSeq, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/GetECouponLP");
		url.append("?seq=").append(eCouponSeq);
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}
	
	public void getBannerList(Type type, String lCateCode, String mCateCode, String sCateCode, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/GetBannerList");
		// Corner type 6 selects banners by category, so keyword is sent empty and the three
		// category codes carry the filter.
		url.append("?cornerType=6")
		   .append("&keyword=")
		   .append("&lCateCode=").append(lCateCode)
		   .append("&mCateCode=").append(mCateCode)
		   .append("&sCateCode=").append(sCateCode);
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}
	
	/**
	 * 키워드로 그 컨테이너 배너 가져오기.
	 */
	public void getBannerListByKeyword(Type type, String keyword, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/GetBannerList");
		// Corner type 7 is the keyword variant of the same endpoint. The three category codes are
		// sent empty and keyword is appended last.
		url.append("?cornerType=7")
		   .append("&lCateCode=")
		   .append("&mCateCode=")
		   .append("&sCateCode=")
		   .append("&keyword=").append(keyword);
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}



	public void getThemeBanner(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetThemeBanner"));
	}

	/*
	 * 쿠폰 알림 등록
	 */
	public void setCouponAlarm(long confirmSeq, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("/api/Display/SetCouponAlarm");
		url.append("?confirmSeq=").append(confirmSeq);
		// Uses the setCallback overload that takes no Type, so no target type is supplied for
		// parsing the response.
		new G9ApiClient(context).setCallback(callback).get(resolveUrl(url.toString()));
	}

	/*
	 * 쿠폰 알림 리스트
	 */
	public void getCouponAlarmInfo(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetCouponAlarmInfo"));
	}

	/**
	 *  G9 인기브랜드 
	 */
	public void getG9HotBrand(Type type,String posType, ResultCallback callback){
		StringBuilder url = new StringBuilder().append("posType=");
		// StringUtils.isEmpty is true for null and "". Both then produce "posType=" with an empty
		// value instead of "posType=null".
		if (StringUtils.isEmpty(posType)){
			url.append("");
		}else {
			url.append(posType);
		}
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetG9HotBrand?"+url.toString()));
	}

	/**
	 * 리뷰>프리미엄리뷰>프리미엄리뷰 등록
	 */
	public void addPremiumReview(Type type, Map<String, String> params, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).post(resolveUrl("/api/Review/AddPremiumReviewAPI"), params);
	}

	/*
	 * 리뷰 저장
	 */
	public void writePremiumReview(Type type, String data, ResultCallback callback) {
		// postBody sends data as the raw request body, unlike post, which takes a parameter map.
		// The caller must therefore supply the body already serialized.
		new G9ApiClient(context).setCallback(type, callback).postBody(resolveUrl("/api/Review/WritePremiumReview"), data);
	}

	/*
	 * 리뷰 정보 가져오기
	 */
	public void getPremiumReview(Type type, String data, ResultCallback callback) {
		// Fetching review data still uses a POST, with the lookup keys carried in data as the
		// body.
		new G9ApiClient(context).setCallback(type, callback).postBody(resolveUrl("/api/Review/GetPremiumReviewAPI"), data);
	}

	/**
	 * 프리미엄 리뷰 평점 리스트 가져오기
	 */
	public void getEvaluationPoint(Type type, String data, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).postBody(resolveUrl("/api/Review/GetEvaluationPoint"), data);
	}

	/**
	 * 검색관리 설정 요청
	 */
	public void getSrpItemManageList(Type type, String key, ResultCallback callback) {
		// key is concatenated straight after basisKeyword= without encoding.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetSRPItemManageList?basisKeyword=" + key));
	}

	/**
	 * 추천키워드 요청
	 */
	public void getRecommendationKeywordList(Type type, String key, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetRecommendationKeywordList?basisKeyword=" + key));
	}

	/**
	 * 프로모션 설정 요청
	 */
	public void getSellerPromotionTagList(Type type, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetSellerPromotionTagList"));
	}

	/**
	 * 브랜드명, 공식영문명, 브랜드영문명 리스트 요청
	 */
	public void getBrandNameList(Type type, String data, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).postBody(resolveUrl("/api/Display/GetBrandNameList"), data);
	}

	/*
	 * 브랜드샵 브랜드정보 가져오기
	 */
	public void getBrandShopIntro(Type type, String brandName, ResultCallback callback) { new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetBrandShopIntro?brandName=" + brandName)); }

	/**
	 * 브랜드샵 데이터
	 * /api/Display/GetBrandShop
	 */
	public void getBrandShop(Type type, int brandGroupSeq, ResultCallback callback) {
		// The int is turned into decimal text by concatenation, so 0 or a negative seq is sent as
		// is.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetBrandShop?brandGroupSeq=" + brandGroupSeq));
	}

	/**
	 * 브랜드샵 관심담기 추가
	 * /api/Display/AddFavoriteBrandGroup
	 */
	public void addFavoriteBrandGroup(Type type, int brandGroupSeq, ResultCallback callback) {
		// Adding a favorite is done with a GET that carries only brandGroupSeq.
		// removeFavoriteBrandGroup below has the same shape.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/AddFavoriteBrandGroup?brandGroupSeq=" + brandGroupSeq));
	}

	/**
	 * 브랜드샵 관심담기 삭제
	 * /api/Display/RemoveFavoriteBrandGroup
	 */
	public void removeFavoriteBrandGroup(Type type, int brandGroupSeq, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/RemoveFavoriteBrandGroup?brandGroupSeq=" + brandGroupSeq));
	}

	/**
	 * 홈 > 새단장 데이터
	 */
	public void getHomeMainList(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetHomeMainList"));
	}

	/**
	 * 홈 그룹타입코드로 배너 정보 가져오기
	 */
	public void getBannersFromGroupType(Type type,String goupType, ResultCallback callback){
		// goupType fills the groupType parameter unencoded.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetBannersFromGroupType?groupType="+goupType));
	}


	/**
	 *  Gmarket global 입점 관련 api
	 */
	public void getGlobalMain(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetGlobalMain"));
	}

	public void getMallMain(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetMallMain"));
	}

	public void getG9PPSellerGroupClassification(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetG9PPSellerGroupClassification"));
	}

	public void getPPSellerGroupList(Type type, ResultCallback callback){
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetPPSellerGroupList"));
	}

	/**
	 * 	글로벌샵 등록된 탭 메뉴 가져오기
	 */
	public void getGlobalShop(Type type, String seq, ResultCallback callback) {
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetGlobalShop?tabGoodsGroupSeq="+ seq));
	}

	/*
	 * 글로벌의 그룹타입으로 배너 정보 가져오기
	  */
	public void getGroupBannersFromGroupType(Type type, String groupType, ResultCallback callback){
		// Same parameter name as getBannersFromGroupType but a different endpoint,
		// GetGroupBannersFromGroupType.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetGroupBannersFromGroupType?groupType="+groupType));

	}

	/**
	 * CPC 응답
	 */
	public void getSrpCpcAd(Type type, String query, String adFlag, ResultCallback callback){
		// query becomes the keyword parameter and adFlag the channel parameter, both appended
		// without encoding.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Ad/SrpCpcAd?keyword=" + query + "&channel=" + adFlag));
	}

	/**
	 * SRP 중고 카테고리
	 * /api/Display/GetSearchRedirectionList
	 */
	public void getSearchRedirectionList(Type type, ResultCallback callback){
		// Both parameters are fixed, so every call asks for displayPosition 3 with manageSeq 0.
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl("/api/Display/GetSearchRedirectionList?displayPosition=3&manageSeq=0"));
	}

    /**
     * 푸쉬 서비스 동의 on/off
     *api/PushService/SetPushServiceAgreementInfo
     */
    public void setPushServiceAgreement(final String agreeYN) {
        // agreeYN is sent as given in a single-entry map.
        Map<String, String> params = new HashMap<>();
        params.put("agreeYN", agreeYN);

        // The response goes only to these log calls. Callers get no result and cannot tell whether
        // the setting was stored.
        new G9ApiClient(context).setCallback(new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE ERROR : " + message);
            }

            @Override
            public void onComplete(Object resultData) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE : " + resultData.toString());
            }
        }).post(resolveUrl("/api/PushService/SetPushServiceAgreementInfo"), params);
    }

    /**
     * 푸쉬 서비스 utill 정보
     *api/PushService/SetPushServiceMobileInfo
     */
    public void setPushServiceMobileInfo() {
        // The timestamp uses the device's default time zone and locale and is sent as
        // lastLoginDate. For example, a call at 9:05:03 on 1 March gives a value with the pattern
        // yyyy-MM-dd 09:05:03.
        String nowDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The token is read from Firebase first. If that gives null or an empty string, the value
        // stored under "pref_push_token" is used, and "" if nothing is stored.
        String regId = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(regId)) {
            regId = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_push_token", "");
        }

		// Used when no user is in AppSession, so the server always receives a parseable date for
		// loginExpireDate.
		String autoLginExpireDate = "1970-01-01 00:00:00";
		UserModel user = AppSession.currentUser;
		if (user != null) {
			// With a signed-in user, the value is replaced by whatever the UserModel holds, with
			// no format check here.
			autoLginExpireDate = user.getAutoLoginExpireDate();
		}

        Map<String, String> params = new HashMap<>();
        // All four values go as a map through post, with osType fixed to "Android".
        params.put("osType", "Android");
        params.put("tokenValue", regId);
        params.put("lastLoginDate", nowDateTime);
        params.put("loginExpireDate", autoLginExpireDate);

        // Like setPushServiceAgreement, the outcome is only logged under LOG_TAG and nothing is
        // reported to the caller.
        new G9ApiClient(context).setCallback(new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE MOBILE INFO ERROR : " + message);
            }

            @Override
            public void onComplete(Object resultData) {
                EbayLog.d(LOG_TAG, "G9 PUSH SERVICE MOBILE INFO : " + resultData.toString());
            }
        }).post(resolveUrl("/api/PushService/SetPushServiceMobileInfo"), params);
    }

    // 푸쉬 템플릿
	public void getPushServiceTemplate(Type type, String seq, ResultCallback callback) {
    	StringBuilder url = new StringBuilder().append("/api/PushService/GetPushServiceTemplate");
    	// seq fills templateSeq as given, unencoded.
    	url.append("?templateSeq=").append(seq);
		new G9ApiClient(context).setCallback(type, callback).get(resolveUrl(url.toString()));
	}

	/**
	 * Declared after the methods, but because it is static the anonymous callbacks above can use
	 * it; its value is the simple class name "ServiceApi".
	 */
	private static final String LOG_TAG = ServiceApi.class.getSimpleName();
}
