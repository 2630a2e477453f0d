/*
 * Sends a GET request to a URL supplied by the caller, with the device user agent and the stored
 * tracking cookies, then saves any cguid, pguid or sguid cookies the server sets. ATSBuilder
 * creates it through the protected constructor. send hands it to PDSTracker.sendRequest, and run
 * does the network work. Every failure is swallowed without any callback.
 */
package com.ebay.kr.tracker.v2.impl;

import android.support.annotation.NonNull;

import com.ebay.kr.tracker.PDSTracker;
import com.ebay.kr.tracker.v2.TrackerContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ATSRequest implements Requestable {
    private String trackingUrl = null;
    private TrackerContext trackerContext = null;

    protected ATSRequest(TrackerContext trackerContext, String trackingUrl) {
        this.trackingUrl = trackingUrl;
        this.trackerContext = trackerContext;
    }

    @Override
    public Integer getPriority() {
        // compareTo orders by this value ascending, so a 5 sorts before a PDSRequest's 10, and two
        // requests of equal priority compare as 0.
        return 5;
    }

    @Override
    public int compareTo(@NonNull Requestable requestable) {
        return this.getPriority().compareTo(requestable.getPriority());
    }

    @Override
    public TrackerContext getTrackerContext() {
        // ATSBuilder() passes a null context, so the first call falls back to the PDSTracker
        // singleton's context and caches it in the field for later calls.
        if (this.trackerContext == null) {
            this.trackerContext = PDSTracker.getInstance().getTrackerContext();
        }
        return this.trackerContext;
    }

    @Override
    public String getTrackingUrl() {
        return this.trackingUrl;
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            // A null or malformed URL throws here. The empty catch then drops the request, and
            // only the debug log line below still runs.
            URL requestUrl = new URL(this.getTrackingUrl());
            con = (HttpURLConnection) requestUrl.openConnection();
            con.setRequestMethod(RequestBuilder.GET);
            con.setRequestProperty("User-Agent", getTrackerContext().getDeviceUserAgent());
            // false is passed as the first argument, while PDSRequest forwards its own init flag
            // in that place.
            con.setRequestProperty("Cookie", getTrackerContext().getTrackingCookies(false));
            con.setRequestProperty("Connection", "close");
            // Both connect and read time out after 20 * 1000 = 20000 ms.
            con.setConnectTimeout(20 * 1000);
            con.setReadTimeout(20 * 1000);
            con.setUseCaches(false);
            // setFollowRedirects is static, so it sets redirect following for every
            // HttpURLConnection in the process, not only this one.
            HttpURLConnection.setFollowRedirects(true);
            // Any status below 400 counts as answered, and cookies are read only then.
            if (con.getResponseCode() < 400) {
                HashSet<String> cookieSet = new HashSet<>();
                Map<String, List<String>> headerFields = con.getHeaderFields();
                if (headerFields != null) {
                    for (Map.Entry<String, List<String>> respHeader : headerFields.entrySet()) {
                        // The header name is matched ignoring case. Only cookies starting
                        // with cguid, pguid or sguid are kept, and identical values collapse in
                        // the set.
                        if (respHeader.getKey() != null && respHeader.getKey().equalsIgnoreCase("Set-Cookie")) {
                            for (String cookieVal : respHeader.getValue()) {
                                if (cookieVal.startsWith("cguid") || cookieVal.startsWith("pguid") || cookieVal.startsWith("sguid")) {
                                    cookieSet.add(cookieVal);
                                }
                            }
                        }
                    }
                }
                // saveTrackingCookie is called only when at least one matching cookie came back.
                if (cookieSet.size() != 0) {
                    getTrackerContext().saveTrackingCookie(cookieSet);
                }
            }
        } catch (Exception ex) {

        } finally {
            if (con != null) {
                // Runs on success and on failure alike, after the response or the exception.
                con.disconnect();
            }
        }

        // Sits after the finally block, so the send is logged even when the request failed.
        PDSTracker.debugLog("[SEND] " + Thread.currentThread().getName() + ", url=" + this.getTrackingUrl());
    }

    @Override
    public void send() {
        PDSTracker.getInstance().sendRequest(this);
    }
}
