/*
 * Configures BaseApiClient for this app so that every request carries JSON accept headers, origin
 * headers from Urls, the app user agent and the WebView cookies for the configured domain. Each
 * send records its URL, type and body in errorInfo, which is attached to Crashlytics if mapping
 * the response to mType fails. A response whose ScriptResultType is Redirect is handed to
 * Navigator and yields null. Any other response is mapped to mType, with a default instance of its
 * raw class as the fallback.
 */
package com.ebay.kr.g9.webservice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.crashlytics.android.Crashlytics;
import com.ebay.kr.base.api.BaseApiClient;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9AppContext;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class G9ApiClient extends BaseApiClient {

	private static final String LOG_TAG = "G9ApiClient";
	/**
	 * Sends overwrite fields here but never clear them, so params or jsonBody from an earlier post
	 * remain after a later get.
	 */
	private ErrorInfo errorInfo = new ErrorInfo();
	private Context mContext;

	public class ErrorInfo {
		public String url;
		public Map params;
		public String jsonBody;
		public String type;
	}


	public G9ApiClient(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected Map<String, String> setAuthenticationHeader() {

		Map<String, String> headers = new HashMap<String, String>();
		
		headers.put("Accept", "application/json, text/plain, */*");
		headers.put("Origin", Urls.getInstance().getHostURL());
		headers.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
		headers.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
		headers.put("User-Agent", getUserAgent());
		
		CookieManager cookieManager = CookieManager.getInstance();
		// getCookie can return null when nothing is stored for the domain, and that value is put
		// into the headers as is.
		String fullCookie = cookieManager.getCookie(Urls.getInstance().domain);
		headers.put("Cookie", fullCookie);

		return headers;

	}
	

    
    protected String getUserAgent() {
    		
    	return G9AppContext.userAgent;
    }

	@Override
	protected Object parseResult(String responseString) {

		JsonElement dataElem;
		try {
			dataElem = new JsonParser().parse(responseString);

			if (dataElem != null) {

				if (dataElem.isJsonObject()) {
					JsonObject jsonObj = dataElem.getAsJsonObject();
					JsonElement scriptResultTypeElem = jsonObj
							.get("ScriptResultType");
					JsonElement redirectElem = jsonObj.get("RedirectUrl");

					// When a redirect is requested, navigation replaces the result and the caller
					// receives null; RedirectUrl is read only in this case.
					if (scriptResultTypeElem != null
							&& "Redirect".equals(scriptResultTypeElem
									.getAsString())) {
						String redirectUrl = redirectElem.getAsString();
						Navigator navigator = Navigator.getInstance();
						navigator.go(redirectUrl, mContext);
						return null;
					}
				}

				// Without a target type, a well-formed response yields null.
				if (mType != null) {
					Object result = null;
					try {
						Gson gson = new Gson();

						if (dataElem.isJsonArray()) {
							gson = new Gson();
							result = gson.fromJson(dataElem, mType);
						} else {
							result = gson.fromJson(dataElem, mType);
						}

						return result;

					} catch (Exception e) {
						EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
						Crashlytics.setString("url", "" + errorInfo.url);
						Crashlytics.setString("type", "" + errorInfo.type);
						if (errorInfo.params != null) {
							Crashlytics.setString("params", "" + errorInfo.params);
						}
						if (!TextUtils.isEmpty(errorInfo.jsonBody)) {
							Crashlytics.setString("Json body", errorInfo.jsonBody);
						}
						Crashlytics.setString("Json Parsing Error", responseString);
						// Returns a new instance of mType's raw class, so callers get an empty
						// model object instead of null when that class can be constructed.
						return getEmptyResult();
					}
				}
			}

		} catch (JsonSyntaxException e) {
			// Malformed JSON also falls back to an empty instance when a type is set, and to null
			// otherwise.
			if (mType != null) {
				return getEmptyResult();
			}
		}

		return null;
	}

	private Object getEmptyResult() {
		Object result = null;
		try {
			// newInstance needs an accessible no-argument constructor, so for interfaces or
			// classes without one the result stays null.
			result = TypeToken.get(mType).getRawType().newInstance();
		} catch (final Exception ex) {
		}
		return result;
	}

	@Override
	public void sendGet(String url) {
		super.sendGet(url);
		errorInfo.url = url;
		errorInfo.type = "Get";
	}

	@Override
	public void sendPost(String url, Map<String, String> params) {
		super.sendPost(url, params);
		errorInfo.url = url;
		errorInfo.params = params;
		errorInfo.type = "Post";
	}

	@Override
	public void sendPostJson(String url, String jsonBody) {
		super.sendPostJson(url, jsonBody);
		errorInfo.url = url;
		errorInfo.jsonBody = jsonBody;
		errorInfo.type = "Post Json";
	}



}
