/*
 * Sends GET and POST requests through an Apache DefaultHttpClient that has 30-second connect and
 * read timeouts and a fixed User-Agent, and carries cookies copied from the Android WebView
 * CookieManager. Each send method stores its URL in the shared domain field and then rebuilds the
 * client's cookie store from it, so the cookies sent always belong to the URL being requested. The
 * last HttpPost and HttpGet stay in fields so abort can cancel them. Callers get the raw
 * HttpResponse and read the body with getResponseString. getHttpStream is a separate path on
 * HttpURLConnection that uses none of the client's settings.
 */
package com.ebay.kr.g9.common.Request;

import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpRequest {

    private static final String LOG_TAG = "HttpRequest";
    /**
     * Passed to execute by both sendPost variants, so POSTs share one context; sendGet executes
     * without it.
     */
    HttpContext localContext;
    DefaultHttpClient httpClient;
    protected final String[] targetDomainList = Urls.getInstance().getTargetDomainList();

    /**
     * Hold the most recent response and requests; each send call replaces them, and abort reads
     * httpPost and httpGet.
     */
    HttpResponse response = null;
    HttpPost httpPost = null;
    HttpGet httpGet = null;

    /**
     * URL whose WebView cookies buildCookieStore loads; set by the constructor and overwritten by
     * every send call.
     */
    String domain;
    String userAgent;
    private String ret;

    /**
     * Both timeouts are 30 * 1000 = 30,000 ms.
     */
    public static final int SO_TIMEOUT_MILLS = 30 * 1000;
    public static final int CONNECTION_TIMEOUT_MILLS = 30 * 1000;


    public HttpRequest(String domain, String userAgent) {
        init(domain, userAgent);
    }


    /**
     * The timeouts go into params before DefaultHttpClient is built from them; the first cookie
     * store uses the domain passed to the constructor.
     */
    private void init(String domain, String userAgent) {
        this.domain = domain;
        this.userAgent = userAgent;
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT_MILLS);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT_MILLS);
        httpClient = new DefaultHttpClient(params);
        localContext = new BasicHttpContext();
        httpClient.setCookieStore(buildCookieStore());

        httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
    }

    // Copies the WebView cookies of the current domain into a cookie store for the HTTP client.
    public CookieStore buildCookieStore() {
        CookieStore cookieStore = new BasicCookieStore();
        try {
            Set<String> cookieSet;
            CookieManager cookieManager = CookieManager.getInstance();

            // getCookie returns null when the WebView holds no cookies for the URL, and the store
            // then stays empty.
            if (cookieManager.getCookie(this.domain) != null) {
                cookieSet = new HashSet<>();

                // The Cookie string is split at ";", so "sid=1; lang=ko; sid=2" gives the entries
                // "sid=1", "lang=ko" and "sid=2".
                String[] cookieArray = Pattern.compile(";").split(cookieManager.getCookie(this.domain));

                for (int i = 0; i < cookieArray.length; i++) {
                    String[] c = Pattern.compile("=").split(cookieArray[i].trim(), 2);
                    // Each entry is split at its first "=", so "k=a=b" keeps "a=b" as the value.
                    // Entries without "=" split into one part and are skipped.
                    if (c.length == 2) {
                        String name = c[0];
                        String value = c[1];

                        // The first value seen for a name wins; in the example above the second
                        // sid is dropped.
                        if (!cookieSet.contains(name)) {
                            cookieSet.add(name);

                            BasicClientCookie basicClientCookie = new BasicClientCookie(name, value);
                            if (Uri.parse(domain).getHost() != null) {
                                EbayLog.d(LOG_TAG, "cookie domain => " + Uri.parse(domain).getHost());
                                basicClientCookie.setDomain(Uri.parse(domain).getHost());
                            } else {
                                EbayLog.d(LOG_TAG, "cookie domain => " + domain);
                                basicClientCookie.setDomain(domain);
                            }
                            // Path "/" lets the cookie match every path on that host.
                            basicClientCookie.setPath("/");
                            cookieStore.addCookie(basicClientCookie);
                        }
                    }
                }
            }
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return cookieStore;
    }

    /**
     * Only the client's current store is emptied; WebView cookies are untouched and the next send
     * rebuilds the store from them.
     */
    public void clearCookies() {
        httpClient.getCookieStore().clear();
    }

    /**
     * Cancels the last POST and GET if one exists; any exception thrown by abort is printed and
     * swallowed.
     */
    public void abort() {
        try {
            if (httpClient != null) {
                System.out.println("Abort.");
                if (httpPost != null) {
                    httpPost.abort();
                }
                if (httpGet != null) {
                    httpGet.abort();
                }
            }
        } catch (Exception e) {
            System.out.println("Your App Name Here" + e);
        }
    }

    /**
     * A null content type makes the three-argument sendPost use the form-urlencoded default.
     */
    public HttpResponse sendPost(String domain, String param) throws UnsupportedEncodingException, ClientProtocolException, IOException {
        return sendPost(domain, param, null);
    }

    /**
     * The JSON object is serialized with toString and sent as a UTF-8 JSON body.
     */
    public HttpResponse sendJSONPost(String domain, JSONObject jsonObject) throws UnsupportedEncodingException, ClientProtocolException, IOException {
        return sendPost(domain, jsonObject.toString(), "application/json;charset=UTF-8");
    }

    /**
     * Sets Accept, Origin and the X-Polaris headers from the Urls host URL, with the referer
     * header adding "/Default.htm"; param is sent verbatim, so form fields must already be encoded
     * by the caller.
     */
    public HttpResponse sendPost(String domain, String param, String contentType) throws UnsupportedEncodingException, ClientProtocolException, IOException {

        ret = null;
        httpPost = new HttpPost(domain);
        response = null;

        final String targetDomainHomeURL = Urls.getInstance().getHostURL();

        EbayLog.d("G9", "Setting httpPost headers");
        httpPost.setHeader("Accept", "application/json, text/plain, */*");
        httpPost.addHeader("Origin", targetDomainHomeURL);
        httpPost.addHeader("X-Polaris-Origin", targetDomainHomeURL);
        httpPost.addHeader("X-Polaris-Referer", targetDomainHomeURL + "/Default.htm");
        if (contentType != null) {
            httpPost.setHeader("Content-Type", contentType);
        } else {
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        }

        StringEntity entity = new StringEntity(param, "UTF-8");
        httpPost.setEntity(entity);

        EbayLog.d("G9", domain + "?" + param);
        // domain must be updated before buildCookieStore so the cookies come from the URL being
        // posted to.
        this.domain = domain;
        httpClient.setCookieStore(buildCookieStore());

        // Network errors and timeouts surface as IOException; the returned entity is unread, and
        // consuming it is up to the caller.
        response = httpClient.execute(httpPost, localContext);
        return response;

    }

    /**
     * Same header and cookie steps as the string variant, but the body is a prebuilt form entity.
     */
    public HttpResponse sendPost(String domain, UrlEncodedFormEntity params, String contentType) throws ClientProtocolException, IOException {
        ret = null;
        httpPost = new HttpPost(domain);
        response = null;

        final String targetDomainHomeURL = Urls.getInstance().getHostURL();

        EbayLog.d("G9", "Setting httpPost headers");
        httpPost.setHeader("Accept", "application/json, text/plain, */*");
        httpPost.addHeader("Origin", targetDomainHomeURL);
        httpPost.addHeader("X-Polaris-Origin", targetDomainHomeURL);
        httpPost.addHeader("X-Polaris-Referer", targetDomainHomeURL + "/Default.htm");
        if (contentType != null) {
            httpPost.setHeader("Content-Type", contentType);
        } else {
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
        }

        httpPost.setEntity(params);

        EbayLog.d("G9", domain + "?" + params);
        this.domain = domain;
        httpClient.setCookieStore(buildCookieStore());

        response = httpClient.execute(httpPost, localContext);
        return response;

    }

    /**
     * Returns "" for a null response or any failure while reading; EntityUtils.toString consumes
     * the entity, so a response body can be read only once.
     */
    public String getResponseString(HttpResponse response) {

        try {
            return response != null ? EntityUtils.toString(response.getEntity()) : "";
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }

        return "";

    }

    /**
     * GET sends no Content-Type header and executes without localContext.
     */
    public HttpResponse sendGet(String domain) throws ClientProtocolException, IOException {

        httpGet = new HttpGet(domain);

        httpGet.addHeader("Accept", "application/json, text/plain, */*");
        final String targetDomainHomeURL = Urls.getInstance().getHostURL();
        httpGet.addHeader("Origin", targetDomainHomeURL);
        httpGet.addHeader("X-Polaris-Origin", targetDomainHomeURL);
        httpGet.addHeader("X-Polaris-Referer", targetDomainHomeURL + "/Default.htm");

        this.domain = domain;
        httpClient.setCookieStore(buildCookieStore());

        response = httpClient.execute(httpGet);
        return response;
    }


    /**
     * Uses a plain HttpURLConnection, so none of the client's cookies, User-Agent or timeouts
     * apply; returns the stream only on HTTP 200 and returns null after disconnecting for any
     * other code, and the caller must close the stream.
     */
    public InputStream getHttpStream(String url) throws IOException {
        InputStream in = null;
        int response;

        URL myURL = new URL(url);
        URLConnection myConn = myURL.openConnection();

        // A non-HTTP URL, for example a file: URL, is rejected before any connection is made.
        if (!(myConn instanceof HttpURLConnection))
            throw new IOException("Not an HTTP connection");

        try {
            HttpURLConnection httpConn = (HttpURLConnection) myConn;
            httpConn.setAllowUserInteraction(false);
            // Redirects are followed, so a 3xx that ends in a 200 still yields a stream.
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
            } else {
                httpConn.disconnect();
            }
        } catch (Exception ex) {
            ((HttpURLConnection) myConn).disconnect();
            // Any failure while connecting is rethrown as this generic IOException after the
            // connection is closed.
            throw new IOException("Error connecting");
        }
        return in;
    }

}
