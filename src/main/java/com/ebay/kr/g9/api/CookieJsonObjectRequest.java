/*
 * Volley JSON-object request that, while parsing a response, copies an auth-token Set-Cookie
 * header into the Android CookieManager under the configured domain. JsonServiceBase uses it for
 * its cookie-storing calls, and its other request helpers later read that store for their Cookie
 * header.
 */
package com.ebay.kr.g9.api;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ebay.kr.g9.common.Urls;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CookieJsonObjectRequest extends JsonObjectRequest {

    public CookieJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        try {
            // The charset comes from Content-Type, and Volley's parser falls back to ISO-8859-1
            // when none is named.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String cookie = response.headers.get("Set-Cookie");

            // Store a returned auth token cookie so later requests and web views share the session
            if (cookie != null && !TextUtils.isEmpty(cookie)) {
                // Set-Cookie values that do not contain authtoken= are not stored.
                if (cookie.indexOf("authtoken=") > -1) {
                    CookieManager.getInstance().setCookie(Urls.getInstance().domain, cookie);
                }
            }
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, which Volley passes to the error listener instead
            // of the success listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
