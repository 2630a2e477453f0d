/*
 * GETs a path on the PDS domain with the device user agent and the tracking cookies, optionally in
 * init mode and with extra cookies. It saves any returned cguid, pguid or sguid cookies and
 * reports the outcome to an optional listener. PDSBuilder sets the init flag, the listener and the
 * cookies through the setters after construction. send then starts a fresh thread for run instead
 * of going through PDSTracker.sendRequest.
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

public class PDSRequest implements Requestable {
    private TrackerContext trackerContext = null;
    private String apiUrl = null;
    private Map<String, String> customCookies = null;
    /**
     * Passed as the first argument of getTrackingCookies; PDSBuilder copies it from
     * setInitializeMode.
     */
    private boolean isInit = false;
    /**
     * Invoked on the thread that send starts, not on the caller's thread. Null means no callback.
     */
    private OnResponseListener onResponseListener = null;

    protected PDSRequest(TrackerContext trackerContext, String apiUrl) {
        this.apiUrl = apiUrl;
        this.trackerContext = trackerContext;
    }

    @Override
    public Integer getPriority() {
        return 10;
    }

    @Override
    public int compareTo(@NonNull Requestable requestable) {
        return this.getPriority().compareTo(requestable.getPriority());
    }

    public void setInit(boolean init) {
        this.isInit = init;
    }

    public void setCustomCookies(Map<String, String> cookies) {
        this.customCookies = cookies;
    }

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    @Override
    public TrackerContext getTrackerContext() {
        if (this.trackerContext == null) {
            this.trackerContext = PDSTracker.getInstance().getTrackerContext();
        }
        return this.trackerContext;
    }

    @Override
    public String getTrackingUrl() {
        // apiUrl is appended as is, so domain D and path /p give D/p. A null path adds the text
        // "null" through string concatenation.
        return this.getTrackerContext().getPdsDomain() + this.apiUrl;
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            URL requestUrl = new URL(this.getTrackingUrl());
            con = (HttpURLConnection) requestUrl.openConnection();
            con.setRequestMethod(RequestBuilder.GET);
            con.setRequestProperty("User-Agent", getTrackerContext().getDeviceUserAgent());
            con.setRequestProperty("Cookie", getTrackerContext().getTrackingCookies(isInit, customCookies));
            con.setRequestProperty("Connection", "close");
            con.setConnectTimeout(20 * 1000);
            con.setReadTimeout(20 * 1000);
            con.setUseCaches(false);
            HttpURLConnection.setFollowRedirects(true);
            // A status of 400 or above skips the cookie handling and goes straight to onError.
            if (con.getResponseCode() < 400) {
                HashSet<String> cookieSet = new HashSet<>();
                Map<String, List<String>> headerFields = con.getHeaderFields();
                if (headerFields != null) {
                    for (Map.Entry<String, List<String>> respHeader : headerFields.entrySet()) {
                        if (respHeader.getKey() != null && respHeader.getKey().equalsIgnoreCase("Set-Cookie")) {
                            for (String cookieVal : respHeader.getValue()) {
                                if (cookieVal.startsWith("cguid") || cookieVal.startsWith("pguid") || cookieVal.startsWith("sguid")) {
                                    cookieSet.add(cookieVal);
                                }
                            }
                        }
                    }
                }
                if (cookieSet.size() != 0) {
                    getTrackerContext().saveTrackingCookie(cookieSet);
                }

                // Fires after saveTrackingCookie, so the new cookies are already stored when the
                // listener runs.
                if (onResponseListener != null) {
                    onResponseListener.onComplete();
                }
            } else {
                if (onResponseListener != null) {
                    onResponseListener.onError();
                }
            }
        } catch (Exception ex) {
            // Any exception, from a bad URL to the 20 s timeout, ends here. An exception thrown
            // inside onComplete also lands here, so the listener then gets onError after
            // onComplete.
            if (onResponseListener != null) {
                onResponseListener.onError();
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        PDSTracker.debugLog("[SEND] " + Thread.currentThread().getName() + ", url=" + this.getTrackingUrl());
    }

    @Override
    public void send() {
        // Each send starts a new thread of its own, so getPriority and compareTo play no part in
        // when this request runs.
        Thread requestThread = new Thread(this);
        requestThread.start();
    }
}
