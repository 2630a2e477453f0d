/*
 * Volley JSON-object request that decodes the response body using the charset named in its
 * headers. It copies a Set-Cookie header containing authtoken= into the WebView CookieManager for
 * the configured domain, then delivers the parsed object. A charset or JSON failure becomes a
 * ParseError response rather than a thrown exception.
 */
package com.ebay.kr.g9.webservice;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Object Conversions.
 *
 */
class CustomJsonObjectRequest extends JsonObjectRequest {
	
	private static final String LOG_TAG = "CustomJsonObjectRequest";
	 
	/**
	 * Instantiates a new custom json object request.
	 *
	 * @param url the url
	 * @param jsonRequest the json request
	 * @param listener the listener
	 * @param errorListener the error listener
	 */
	public CustomJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}


	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response result;
		try {
			// Decoding runs before the cookie check, so an unsupported charset also skips the
			// auth-token cookie update.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			
			// Check authToken update
			String authtoken = response.headers.get("Set-Cookie");
			if(authtoken != null && !TextUtils.isEmpty(authtoken)){
				// A Set-Cookie value without authtoken= is not copied into CookieManager.
				if(authtoken.indexOf("authtoken=") > -1){
					EbayLog.d(LOG_TAG, "authtoken cookie updated");
					CookieManager.getInstance().setCookie(Urls.getInstance().domain, authtoken);
				}
			}
			// Cache metadata is taken from the response headers, so Volley's caching follows what
			// the server sends.
			result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
			
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));

		}
		return result;
	}

}
