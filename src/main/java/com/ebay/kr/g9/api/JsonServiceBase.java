/*
 * Shared base for the API services. Each helper checks connectivity and builds an absolute URL
 * through the subclass's buildUrl or buildSslUrl. It then wraps that URL in a Volley request with
 * a 60-second timeout and one retry and adds it to a single process-wide queue. Results come back
 * through JsonObjectCallback or JsonArrayCallback. requestJsonObject, requestJsonObjectWithCookies
 * and postJsonObject treat a reply whose ScriptResultType is Redirect as navigation followed by a
 * failure; requestJsonObjectWithCookies also saves an auth-token cookie. All helpers except
 * requestJsonArray send origin, user-agent and cookie headers.
 */
package com.ebay.kr.g9.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Helper.NetworkHelper;
import com.ebay.kr.g9.common.Helper.VolleyHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonServiceBase {

    /**
     * Static, so every service instance and subclass shares one queue, obtained when the class is
     * first loaded.
     */
    protected static RequestQueue requestQueue = VolleyHelper.getInstance().getRequestQueue();

    static {
        EbayLog.i("JsonServiceBase", "#################### JsonServiceBase inited ####################");
    }

    /**
     * Used for the network toast, for navigation and for the class name in logs; only an Activity
     * context shows the toast.
     */
    protected Context context;

    /**
     * Queried by checkNetwork before each request.
     */
    protected NetworkHelper networkHelper;

    /**
     * The Navigator singleton, used for redirect replies and for the network-error screen.
     */
    protected Navigator navigator;

    public JsonServiceBase(Context context) {

        this.context = context;
        networkHelper = new NetworkHelper(context);
        navigator = Navigator.getInstance();
    }

    /**
     * Returns false when no network is available. The toast is posted through runOnUiThread so it
     * can be triggered from any thread, and it is skipped for a non-Activity context.
     */
    private boolean checkNetwork() {

        if (!networkHelper.isNetworkAvailable()) {

            if (context instanceof Activity)
            {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.network_error_short_message), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return false;
        }
        return true;
    }

    protected void requestJsonArray(String relativeUrl, final JsonArrayCallback callback) {

        // Unlike the object helpers, a missing network here opens the network-error screen, and
        // the callback is never called.
        if (!checkNetwork()) {
            navigator.goNetworkError(context);
        } else {

            final String url = buildUrl(relativeUrl);

            // Logged once when the request is queued and again in deliverArray when a reply
            // arrives, both times tagged with the context's class name.
            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [Q] url => " + url);

            final JsonArrayRequest request = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            deliverArray(response);
                        }

                        public void deliverArray(JSONArray response) {

                            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [P] url => " + url);
                            callback.success(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.fail(error);
                        }
                    }
            ) {
                // Adds nothing, so the array request carries only Volley's default headers, with
                // no cookies or origin headers.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return super.getHeaders();
                }
            };

            // The first timeout is 60 s, with one retry and a multiplier of 1.0. Volley grows the
            // timeout by the timeout times the multiplier, so the retry attempt waits up to 120 s.
            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            // Tagged with the concrete service class, for example GridService, so calling the
            // queue's cancelAll with that class cancels all of its pending requests.
            request.setTag(getClass());

            requestQueue.add(request);
        }
    }

    protected void requestJsonObject(String relativeUrl, final JsonObjectCallback callback) {

        if (!checkNetwork()) {
            // Fails at once, before any request is made, so fail runs on the caller's thread.
            callback.fail(new VolleyError());
            return;
        } else {
            final String url = buildUrl(relativeUrl);

            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [Q] url => " + url);

            final JsonObjectRequest request = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            deliverObject(response);
                        }

                        public void deliverObject(JSONObject response) {
                            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [P] url => " + url);

                            try {

                                // optString returns an empty string for a missing key, so replies
                                // without ScriptResultType go to success.
                                if (response.optString("ScriptResultType").equals("Redirect")) {
                                    EbayLog.d("JsonServiceBase", "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                                    EbayLog.d("JsonServiceBase", "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));

                                    String redirectUrl = response.optString("RedirectUrl");

                                    // The caller still receives fail even when RedirectUrl is
                                    // empty and no navigation happens.
                                    if (!TextUtils.isEmpty(redirectUrl)) {
                                        navigator.go(redirectUrl, context);
                                    }
                                    callback.fail(new VolleyError());
                                } else {
                                    callback.success(response);
                                }

                            } catch (Exception e) {
                                // Exceptions thrown by the callback's success or fail are caught
                                // and logged here instead of propagating into Volley's delivery.
                                EbayLog.e("JsonServiceBase", Log.getStackTraceString(e));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            EbayLog.d("JsonServiceBase", "fail url => " + url);
                            callback.fail(error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    // Headers are rebuilt on each send, and the cookie value is read at that
                    // moment, so cookies saved by an earlier reply are included.
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Accept", "application/json, text/plain, */*");
                    headers.put("Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                    headers.put("User-Agent", getUserAgent());

                    // getCookie returns null when the domain has no cookies, and the header is
                    // then stored with a null value.
                    headers.put("Cookie", CookieManager.getInstance().getCookie(Urls.getInstance().domain));

                    return headers;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            request.setTag(getClass());

            requestQueue.add(request);
        }
    }

    protected void requestJsonObjectWithCookies(String relativeUrl, final JsonObjectCallback callback) {

        if (!checkNetwork()) {
            callback.fail(new VolleyError());
            return;
        } else {
            // Uses the SSL base URL and CookieJsonObjectRequest, so an authtoken Set-Cookie in the
            // reply is stored during parsing, before success runs.
            final String url = buildSslUrl(relativeUrl);

            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [Q] url => " + url);

            final CookieJsonObjectRequest request = new CookieJsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            deliverObject(response);
                        }

                        public void deliverObject(JSONObject response) {
                            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [P] url => " + url);

                            try {

                                if (response.optString("ScriptResultType").equals("Redirect")) {

                                    EbayLog.d("JsonServiceBase", "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                                    EbayLog.d("JsonServiceBase", "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));

                                    String redirectUrl = response.optString("RedirectUrl");

                                    if (!TextUtils.isEmpty(redirectUrl)) {
                                        navigator.go(redirectUrl, context);
                                    }
                                    callback.fail(new VolleyError());
                                } else {
                                    callback.success(response);
                                }

                            } catch (Exception e) {
                                EbayLog.e("JsonServiceBase", Log.getStackTraceString(e));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            EbayLog.d("JsonServiceBase", "fail url => " + url);
                            callback.fail(error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Accept", "application/json, text/plain, */*");
                    headers.put("Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                    headers.put("User-Agent", getUserAgent());

                    headers.put("Cookie", CookieManager.getInstance().getCookie(Urls.getInstance().domain));

                    return headers;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            request.setTag(getClass());

            requestQueue.add(request);
        }
    }

    protected void postJsonObject(String relativeUrl, final JsonObjectCallback callback) {

        if (checkNetwork()) {

            final String url = buildUrl(relativeUrl);

            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [Q] url => " + url);

            // Passes a null JSONObject, so the POST carries no request body; any data must already
            // be in the URL's query string.
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            deliverObject(response);
                        }

                        void deliverObject(JSONObject response) {
                            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [P] url => " + url);

                            try {

                                if (response.optString("ScriptResultType").equals("Redirect")) {
                                    EbayLog.d("JsonServiceBase", "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                                    EbayLog.d("JsonServiceBase", "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));

                                    String redirectUrl = response.optString("RedirectUrl");

                                    if (!TextUtils.isEmpty(redirectUrl)) {
                                        navigator.go(redirectUrl, context);
                                    }
                                    callback.fail(new VolleyError());
                                } else {
                                    callback.success(response);
                                }

                            } catch (Exception e) {
                                EbayLog.e("JsonServiceBase", Log.getStackTraceString(e));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.fail(error);
                        }
                    }
            ) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("Accept", "application/json, text/plain, */*");
                    headers.put("Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                    headers.put("User-Agent", getUserAgent());

                    headers.put("Cookie", CookieManager.getInstance().getCookie(Urls.getInstance().domain));

                    return headers;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            request.setTag(getClass());

            requestQueue.add(request);
        } else {
            // With no network, fail is called immediately on the caller's thread.
            callback.fail(new VolleyError());
        }

    }

    protected void postJsonString(String relativeUrl, final String body, final JsonObjectCallback callback) {

        if (checkNetwork()) {

            // This helper always uses the SSL base URL.
            final String fullUrl = buildSslUrl(relativeUrl);

            // The full body is written to the debug log along with the URL.
            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [Q] url => " + fullUrl + ", body => " + body);

            final StringRequest request = new StringRequest(Request.Method.POST, fullUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            deliverString(response);
                        }

                        void deliverString(String response) {

                            EbayLog.d("JsonServiceBase", context.getClass().getName() + " [P] url => " + fullUrl);

                            try {
                                // The reply is parsed here rather than by Volley, and no redirect
                                // check is made. A reply that is not a JSON object, or an
                                // exception thrown inside success, leads to fail with an empty
                                // VolleyError.
                                callback.success(new JSONObject(response));
                            } catch (Exception e) {
                                callback.fail(new VolleyError());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            EbayLog.d("Response", Log.getStackTraceString(error));
                            callback.fail(error);
                        }
                    }
            ) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("Accept", "application/json, text/plain, */*");
                    headers.put("Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                    headers.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                    headers.put("User-Agent", getUserAgent());

                    String fullCookie = CookieManager.getInstance().getCookie(Urls.getInstance().domain);

                    headers.put("Cookie", fullCookie);

                    return headers;
                }

                @Override
                public byte[] getBody() {

                    // getBytes() uses the platform default charset, which is UTF-8 on Android and
                    // matches the declared content type; a null body is sent as an empty one.
                    return (body != null) ? body.getBytes() : new byte[0];
                }

                @Override
                public String getBodyContentType() {

                    // Replaces StringRequest's form content type, so the server reads the body as
                    // JSON.
                    return "application/json;charset=UTF-8";
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            request.setTag(getClass());

            requestQueue.add(request);
        } else {
            callback.fail(new VolleyError());
        }

    }

    /**
     * Subclasses may override this to change the User-Agent sent by the object and string helpers.
     */
    protected String getUserAgent() {
        return AppSession.userAgent;
    }

    /**
     * Maps a relative path to an absolute URL for requestJsonObject, requestJsonArray and
     * postJsonObject.
     */
    protected abstract String buildUrl(final String relativeUrl);

    /**
     * Maps a relative path to an absolute URL for requestJsonObjectWithCookies and postJsonString.
     */
    protected abstract String buildSslUrl(final String relativeUrl);
}
