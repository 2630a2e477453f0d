/*
 * Adapts the ApiRequest base to this app's API. Each request sends the site origin headers and the
 * CookieManager cookies for the configured domain. Replies are parsed as JSON and mapped onto the
 * requested responseType with Gson, and a redirect reply is handed to the Navigator instead of
 * being returned. Every get, post or postBody call records what it sent in lastRequest, so a later
 * mapping failure can be reported to Crashlytics together with that last request's details.
 */
package com.ebay.kr.g9.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.crashlytics.android.Crashlytics;
import com.ebay.kr.base.callback.ApiRequest;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class G9ApiClient extends ApiRequest {

    // Details of the last request, reported when its response cannot be parsed
    public class RequestInfo {
        public String url;
        public String type;
        /**
         * Holds the form parameters of a post call, and null after get or postBody.
         */
        public Map params;
        /**
         * Holds the raw body of a postBody call, and null after get or post.
         */
        public String jsonBody;
    }

    /**
     * Kept so that redirect replies found in parseResponse can be opened through the Navigator.
     */
    private Context context2;
    /**
     * A single shared record that each get, post or postBody call overwrites, so it always
     * describes the most recent call on this client.
     */
    private RequestInfo lastRequest = new RequestInfo();

    public G9ApiClient(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json, text/plain, */*");
        headers.put("Origin", Urls.getInstance().getHostURL());
        headers.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
        headers.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
        headers.put("User-Agent", getUserAgent());
        // The CookieManager holds the session cookies, including any auth token stored by
        // CookieJsonObjectRequest.
        headers.put("Cookie", CookieManager.getInstance().getCookie(Urls.getInstance().domain));
        headers.put("X-G9-Channel-Type", "android");

        return headers;
    }

    protected String getUserAgent() {
        return AppSession.userAgent;
    }

    @Override
    protected Object parseResponse(String response) {
        Object parsedObject = null;
        JsonElement element = null;
        try{
            final JsonParser parser = new JsonParser();
            element = parser.parse(response);

            if(element == null){
                return parsedObject;
            }
        }catch (JsonSyntaxException se){
            // Malformed JSON is not raised as an error here: it yields a fresh responseType
            // instance, or null when one cannot be built.
            return createEmptyResult();
        }

        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            JsonElement elType = object.get("ScriptResultType");
            JsonElement elUrl = object.get("RedirectUrl");

            // A redirect reply replaces the normal result: the app navigates to RedirectUrl and
            // the caller receives null.
            if (elType != null && "Redirect".equals(elType.getAsString())) {
                String url = elUrl.getAsString();
                Navigator.getInstance().go(url, context2);

                return parsedObject;
            }
        }

        // When no responseType is set, the result is null even for valid JSON.
        if (responseType != null) {
            try {
                Gson gson = new Gson();

                // Arrays and objects alike are mapped onto responseType.
                if (element.isJsonArray()) {
                    parsedObject = new Gson().fromJson(element, responseType);
                }
                else {
                    parsedObject = gson.fromJson(element, responseType);
                }

            } catch (Exception e) {
                // The mapping failure is logged and attached to Crashlytics as custom keys: the
                // last request's URL, type, params and body, plus the raw response. The caller
                // then gets an empty result instead of an exception.
                EbayLog.e("G9ApiClient", Log.getStackTraceString(e));
                Crashlytics.setString("url", "" + lastRequest.url);
                Crashlytics.setString("type", "" + lastRequest.type);
                if (lastRequest.params != null)
                    Crashlytics.setString("params", "" + lastRequest.params);
                if (!TextUtils.isEmpty(lastRequest.jsonBody))
                    Crashlytics.setString("Json body", lastRequest.jsonBody);
                Crashlytics.setString("Json Parsing Error", response);

                parsedObject = createEmptyResult();
            }
        }

        return parsedObject;
    }

    /**
     * Builds a blank result by calling responseType's no-argument constructor. Any failure gives
     * null, such as a null or non-Class responseType or a type without an accessible no-argument
     * constructor.
     */
    private Object createEmptyResult(){
        Object parsedObject = null;

        try {
            parsedObject = ((Class<?>) responseType).newInstance();
        }catch(Exception e){

        }

        return parsedObject;
    }

    @Override
    public void get(String url) {
        super.get(url);

        this.lastRequest.url = url;
        // Clearing params and jsonBody keeps stale values from an earlier post out of crash
        // reports.
        this.lastRequest.params = null;
        this.lastRequest.jsonBody = null;
        this.lastRequest.type = "Get";
    }

    @Override
    public void post(String url, Map<String, String> params) {
        super.post(url, params);

        this.lastRequest.url = url;
        this.lastRequest.params = params;
        this.lastRequest.jsonBody = null;
        this.lastRequest.type = "Post";
    }

    @Override
    public void postBody(String url, String body) {
        super.postBody(url, body);

        this.lastRequest.url = url;
        this.lastRequest.params = null;
        this.lastRequest.jsonBody = body;
        this.lastRequest.type = "Post Json";
    }
}
