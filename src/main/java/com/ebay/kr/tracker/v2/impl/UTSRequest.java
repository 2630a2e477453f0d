/*
 * Builds a tracking URL from a Message and sends it as one HTTP request, keeping selected tracking
 * cookies from the response. A UTSRequest pairs a Message with a TrackerContext. send() passes the
 * request to PDSTracker. run() opens the connection with the context's user agent and cookies,
 * writes a form body for POST, then stores matching Set-Cookie values back into the context.
 * Message picks one of three URL layouts from its trackingType and fills it with the context's UTS
 * and app domains, screen size and language.
 */
package com.ebay.kr.tracker.v2.impl;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ebay.kr.tracker.PDSTracker;
import com.ebay.kr.tracker.v2.TrackerContext;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UTSRequest implements Requestable {

    /**
     * Message.trackingType is matched against these values, ignoring case, to choose the page
     * view, event or custom URL layout.
     */
    public static final String UTS_PV = "UTS_PV";
    public static final String UTS_EVENT = "UTS_EVENT";
    public static final String UTS_CUSTOM = "UTS_CUSTOM";
    public static final String ACTION_VIEW = "view";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DATA = "data";

    public static final String AREA_TYPE_ITEM = "Item";
    public static final String AREA_TYPE_LINK = "Link";
    public static final String AREA_TYPE_UTILITY = "Utility";

    /**
     * The constructor sets both fields; a null context is replaced on first use by
     * getTrackerContext.
     */
    private Message requestMessage = null;
    private TrackerContext trackerContext = null;

    protected UTSRequest(TrackerContext initContext, Message message) {
        this.requestMessage = message;
        this.trackerContext = initContext;
    }

    public Integer getPriority() {
        return 1;
    }

    /**
     * Lower priority sorts first; every UTSRequest reports 1, so two of them compare as equal.
     */
    public int compareTo(@NonNull Requestable another) {
        return this.getPriority().compareTo(another.getPriority());
    }

    public TrackerContext getTrackerContext() {
        // Falls back lazily to the PDSTracker singleton's context and keeps it, so later calls
        // reuse that same context.
        if (this.trackerContext == null) {
            this.trackerContext = PDSTracker.getInstance().getTrackerContext();
        }
        return this.trackerContext;
    }

    @Override
    public String getTrackingUrl() {
        // The URL is rebuilt on every call from the message and context, so run() and its debug
        // log each build it again.
        return this.requestMessage.getTrackingUrl(getTrackerContext());
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // From here on, every exception (a bad URL, a timeout, a network error) is printed by
            // the catch below, and the request is dropped without a retry.
            URL url = new URL(this.getTrackingUrl());
            conn = (HttpURLConnection) url.openConnection();

            // 사용자가 지정한 GET/POST 메소드값 사용
            conn.setRequestMethod(this.requestMessage.getMethod());
            conn.setRequestProperty("User-Agent", this.getTrackerContext().getDeviceUserAgent());
            conn.setRequestProperty("Cookie", getTrackerContext().getTrackingCookies(false));
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setUseCaches(false);
            // setFollowRedirects is a static setting on HttpURLConnection, so it applies to every
            // connection the process opens afterwards, not only this one.
            HttpURLConnection.setFollowRedirects(true);

            // The body and its headers are set only for POST; setDoOutput(true) has to come before
            // getOutputStream, or the output stream cannot be opened.
            if (this.requestMessage.isPostMethod()) {
                String postBodyContent = this.requestMessage.getTrackingBody();
                conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Length", postBodyContent.length() + "");

                // 요청 Stream
                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                out.write(postBodyContent.getBytes());
                out.flush();
                out.close();
            }

            // getResponseCode sends the request if it has not gone out yet, then blocks until the
            // status arrives or the 20-second read timeout fires.
            int responseCode = conn.getResponseCode();
            // Cookies are read only for status codes below 400. Any other code
            // leaves the stored cookies alone.
            if (responseCode < 400) {

                // A set keeps a cookie string only once when the server sends identical text
                // twice.
                HashSet<String> trackingCookies = new HashSet<String>();
                Map<String, List<String>> headers = conn.getHeaderFields();
                if (headers != null) {
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        // HttpURLConnection reports the status line under a null key, so that
                        // entry is skipped before the name comparison.
                        if (header.getKey() != null) {
                            if (header.getKey().equalsIgnoreCase("Set-Cookie")) {
                                for (String cookie : header.getValue()) {
                                    // Only values starting with cguid, pguid or sguid are kept,
                                    // together with any attributes such as path that follow in the
                                    // same string; for example, of "cguid=..." and "foo=..." only
                                    // the first is stored.
                                    if (!(cookie.startsWith("cguid") || cookie.startsWith("pguid") || cookie.startsWith("sguid"))) {
                                        continue;
                                    }
                                    trackingCookies.add(cookie);
                                }
                            }
                        }
                    }
                }

                // When no value matched, nothing is saved, and the cookies already in the context
                // stay as they are.
                if (trackingCookies.size() != 0) {
                    this.trackerContext.saveTrackingCookie(trackingCookies);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // This runs after the finally block, so it logs the URL even when the request failed.
        PDSTracker.debugLog("[SEND] " + Thread.currentThread().getName() + ", url=" + this.getTrackingUrl());
    }

    @Override
    public void send() {
        // Hands this request to PDSTracker rather than running it on the calling thread.
        PDSTracker.getInstance().sendRequest(this);
    }

    /**
     * Holds the tracking fields as public values; callers fill them before wrapping the message in
     * a UTSRequest.
     */
    public static class Message {

        public static final String GET = "GET";
        public static final String POST = "POST";

        public static final String API_VERSION = "1";
        public static final String TRACKER_VERSION = "ma%3BSL1.0";

        public String trackingType = null;
        public String trackingPath = null;
        public String trackingAction = null;
        public String trackingAreaCode = null;
        public String trackingAreaType = null;
        public String trackingAreaValue = null;
        public String trackingReferer = null;

        // 기본 request 메소드는 GET
        public String requestMethod = GET;

        /**
         * Both checks ignore case, so "post" counts as POST; any value other than GET or POST
         * makes both checks false.
         */
        public boolean isGetMethod() {
            return GET.equalsIgnoreCase(this.requestMethod);
        }

        public boolean isPostMethod() {
            return POST.equalsIgnoreCase(this.requestMethod);
        }

        public String getMethod() {
            return this.requestMethod;
        }

        /**
         * Dispatches on trackingType, ignoring case; a null or unknown type returns null.
         */
        public String getTrackingUrl(TrackerContext appConfig) {
            String url = null;
            if (UTS_PV.equalsIgnoreCase(this.trackingType)) {
                url = makePageViewTrackingUrl(appConfig);
            } else if (UTS_EVENT.equalsIgnoreCase(this.trackingType)) {
                url = makeEventTrackingUrl(appConfig);
            } else if (UTS_CUSTOM.equalsIgnoreCase(this.trackingType)) {
                url = makeCustomTrackingUrl(appConfig);
            }
            return url;
        }

        /**
         * Produces the UTS domain + /ub/add/1/view/page/ + TRACKER_VERSION, then url, sw, sh and
         * lang, and ref only when a referer is set. For an app domain D and a path /p, url is the
         * encoded form of D/p. Any exception is printed, and an empty string is returned.
         */
        private String makePageViewTrackingUrl(TrackerContext config) {
            String url = "";
            try {
                String pv = config.getAppDomain() + this.trackingPath;
                StringBuilder sb = new StringBuilder(config.getUtsDomain());
                sb.append("/ub/add/").append(API_VERSION).append("/view/").append("page/").append(TRACKER_VERSION);
                sb.append("?url=").append(Uri.encode(pv));
                sb.append("&sw=").append(config.getDeviceScreenSize().x);
                sb.append("&sh=").append(config.getDeviceScreenSize().y);
                sb.append("&lang=").append(config.getDeviceLanguage());

                if (!TextUtils.isEmpty(this.trackingReferer)) sb.append("&ref=").append(Uri.encode(this.trackingReferer));
                url = sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return url;
        }

        /**
         * Uses the same base as the page view with /event/ in place of /view/. act and acode are
         * always appended; atype and avalue are added only when non-empty. Any exception is
         * printed, and an empty string is returned.
         */
        private String makeEventTrackingUrl(TrackerContext config) {
            String url = "";
            try {
                String referer = config.getAppDomain() + this.trackingPath;
                StringBuilder sb = new StringBuilder(config.getUtsDomain());
                sb.append("/ub/add/").append(API_VERSION).append("/event/").append("page/").append(TRACKER_VERSION);
                sb.append("?url=").append(Uri.encode(referer));
                sb.append("&act=").append(Uri.encode(this.trackingAction));
                sb.append("&acode=").append(Uri.encode(this.trackingAreaCode));

                if (!TextUtils.isEmpty((this.trackingAreaType))) {
                    sb.append("&atype=").append(Uri.encode(this.trackingAreaType));
                }

                if (!TextUtils.isEmpty(this.trackingAreaValue)) {
                    sb.append("&avalue=").append(Uri.encode(this.trackingAreaValue));
                }
                url = sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return url;
        }

        /**
         * Appends trackingPath to the UTS domain without encoding and adds no query parameters;
         * unlike the other two builders, it has no catch.
         */
        private String makeCustomTrackingUrl(TrackerContext config) {
            String url = null;
            StringBuilder sb = new StringBuilder(config.getUtsDomain());
            sb.append(this.trackingPath);
            url = sb.toString();
            return url;
        }

        public String getTrackingBody() {
            return null;
        }

    }
}
