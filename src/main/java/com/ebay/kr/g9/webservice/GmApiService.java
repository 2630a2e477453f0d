/*
 * Builds GM API URLs, with plain paths on the GM API base from Urls and SSL paths on a fixed HTTPS
 * host. Each of the three request methods places strParameter unencoded in the query string and
 * calls getJsonFromGmApi with the caller's callback.
 */
package com.ebay.kr.g9.webservice;

import android.content.Context;

import com.ebay.kr.g9.common.Urls;

/**
 * The Class GmApiService.
 *
 */
public class GmApiService extends JsonServiceBase {

	
	/**
	 * Instantiates a new gm api service.
	 *
	 * @param context the context
	 */
	public GmApiService(Context context) {
		super(context);
	}

	@Override
	protected String getUrl(String path) {
		return Urls.getInstance().getGmApiURL() + path;
	}

	@Override
	protected String getUrlForSsl(String url) {
		// Unlike getUrl, this host is a literal and is not read from Urls.
		return "https://api-ssl.shop.example" + url;
	}
	

	public void GetAppReg(String strParameter, JsonCallback callback){
		getJsonFromGmApi("/api/Falsify/GetAppReg?strParameter=" + strParameter, callback);
	}
	
	public void GetCreateEncData(String strParameter, JsonCallback callback){
		getJsonFromGmApi("/api/Falsify/GetCreateEncData?strParameter=" + strParameter, callback);
	}

	public void GetCheckApp(String strParameter, JsonCallback callback){
		getJsonFromGmApi("/api/Falsify/GetCheckApp?strParameter=" + strParameter, callback);
	}
}
