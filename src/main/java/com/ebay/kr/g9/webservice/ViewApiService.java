/*
 * Each method builds a GET URL on the view API base address and sends it through a fresh
 * G9ApiClient, and the response parsed as the caller's Type goes to the caller's listener. Because
 * every call makes its own client from the stored context, calls share no client state. Keywords
 * pass through Uri.encode, while pguid, path, itemNos, adKey and the cookie value are appended
 * exactly as given.
 */
package com.ebay.kr.g9.webservice;

import android.content.Context;
import android.net.Uri;

import com.ebay.kr.base.api.OnResultListener;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Urls;

import java.lang.reflect.Type;

public class ViewApiService extends ApiServiceBase {

	/**
	 * Used only to build each G9ApiClient and, for ad lookups, a CookieHelper.
	 */
	private Context context;

	public ViewApiService(Context context) {
		this.context = context;
	}

	@Override
	protected String getUrl(String api) {
		// Reads the base address from the Urls singleton on every call and adds no separator, so
		// callers pass paths that start with a slash, e.g. "/mall/mall_main".
		return Urls.getInstance().getViewApiUrl() + api;
	}

	@Override
	protected String getUrlForSsl(String api) {
		return "";
	}

	/* 생색대박딜 조회 */
	public void getHotDealSubMenuList(Type type, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/hotdeal/hotdeal"));
	}
	/* 글로벌 쇼핑몰 조회 */
	public void getGlobalShopSubMenuList(Type type, String path, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		// path is appended straight after "globalshop_lp" with no slash, so the caller must supply
		// any separator, unlike getMallLpSubMenuList, which adds "/".
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/global/globalshop_lp" + path));
	}
	/* 테마관 조회 */
	public void getMallSubMenuList(Type type, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/mall/mall_main"));
	}
	/* 테마관 조회 */
	public void getMallLpSubMenuList(Type type, String path, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/mall/mall_lp/" + path));
	}
	/* 최근검색어 조회 */
	public void getRecentlySearchKeywordList(Type type, String pguid, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/rsk_get?pguid="+pguid+"&osType=mobile"));
	}
	/* 최근검색어 추가 */
	public void addRecenltySearchKeyword(Type type, String pguid, String keyword, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		// Uri.encode keeps spaces, '&' or '=' in the keyword from breaking the query string; pguid
		// is not encoded.
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/rsk_add?pguid="+pguid+"&keyword="+Uri.encode(keyword)));
	}
	/* 최근검색어 삭제 */
	public void removeRecentlySearchKeyword(Type type, String pguid, String keyword, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/rsk_remove?pguid="+pguid+"&keyword="+Uri.encode(keyword)));
	}
	/* 최근검색어 전체삭제 */
	public void removeAllRecentlySearchKeyword(Type type, String pguid, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		// The pguid is appended after getUrl returns, which gives the same string because getUrl
		// only puts the base address in front.
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/rsk_removeall?pguid=")+pguid);
	}
	/* 최근 본 상품 리스트 조회 */
	public void getRecentlyViewedItemList(Type type, String pguid, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/rvi_get?pguid=") + pguid);
	}
	/* 최근 본 상품 리스트 삭제 */
	public void removeRecentlyViewedItemList(Type type, String pguid, String itemNos, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		// itemNos goes into the query as is, so its format (for example how several numbers are
		// joined) is set by the caller and the server.
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/rvi_remove?pguid=")+pguid+"&itemNos="+itemNos);
	}
	/* 광고 배너 조회 */
	public void getDaList(Type type, String adKey, OnResultListener onResultListener) {
		G9ApiClient apiClient = new G9ApiClient(context);
		// The cguid is read from the cookie store on each call, so the request carries whatever
		// value is stored at that moment.
		String cguid = new CookieHelper(context).getCookie("cguid");
		apiClient.setOnApiResultListener(type, onResultListener).sendGet(getUrl("/common/dispad/get?cguid=")+ cguid + "&adkey=" + adKey);
	}
}
