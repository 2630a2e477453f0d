/*
 * POSTs a JSON body to the Montelena domain taken from the tracker context. The request carries
 * the tracking cookies merged with any caller-given cookies, and it saves the cguid, pguid or
 * sguid cookies the server returns. The nested Builder turns an object into JSON with Gson, or
 * takes a raw string. build then copies the data and the custom cookies into a new request through
 * its setters, so both are in place before send hands the request to PDSTracker.sendRequest.
 * Failures are printed and otherwise dropped.
 */
package com.ebay.kr.tracker.v2.impl;

import android.support.annotation.NonNull;

import com.ebay.kr.tracker.PDSTracker;
import com.ebay.kr.tracker.v2.TrackerContext;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MontelenaRequest implements Requestable {
    private TrackerContext trackerContext;
    /**
     * The JSON body. If it is null, getBytes in run throws, and the request ends in the catch with
     * only a stack trace.
     */
    private String trackingData;
    private Map<String, String> customCookies;

    MontelenaRequest(TrackerContext trackerContext) {
        this.trackerContext = trackerContext;
    }

    public void setTrackingData(String trackingData) {
        this.trackingData = trackingData;
    }

    public void setCustomCookies(Map<String, String> cookieMap) {
        this.customCookies = cookieMap;
    }

    @Override
    public String getTrackingUrl() {
        // Reads the field directly, without the singleton fallback in getTrackerContext. The URL
        // is the domain itself, with no path appended.
        return this.trackerContext.getMontelenaDomain();
    }

    @Override
    public void send() {
        PDSTracker.getInstance().sendRequest(this);
    }

    @Override
    public Integer getPriority() {
        // The same priority as ATSRequest, so compareTo returns 0 between the two.
        return 5;
    }

    @Override
    public TrackerContext getTrackerContext() {
        if (this.trackerContext == null) {
            this.trackerContext = PDSTracker.getInstance().getTrackerContext();
        }
        return this.trackerContext;
    }

    @Override
    public int compareTo(@NonNull Requestable requestable) {
        return this.getPriority().compareTo(requestable.getPriority());
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            URL requestUrl = new URL(this.getTrackingUrl());
            con = (HttpURLConnection) requestUrl.openConnection();
            con.setRequestMethod(RequestBuilder.POST);
            con.setRequestProperty("User-Agent", getTrackerContext().getDeviceUserAgent());
            // customCookies is null when the builder never had setCookie called, and it is passed
            // that way to the two-argument getTrackingCookies.
            con.setRequestProperty("Cookie", getTrackerContext().getTrackingCookies(false, this.customCookies));
            // Asks for keep-alive, where the GET requests ask for close.
            con.setRequestProperty("Connection", "keep-alive");
            con.setConnectTimeout(20 * 1000);
            con.setReadTimeout(20 * 1000);
            con.setUseCaches(false);
            HttpURLConnection.setFollowRedirects(true);
            String postParams = trackingData;
            con.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            con.setDoInput(true);
            // setDoOutput must be set before getOutputStream, which opens the connection for
            // writing the body.
            con.setDoOutput(true);
            OutputStream os = new BufferedOutputStream(con.getOutputStream());
            try {
                // getBytes() encodes with the platform default charset, which is UTF-8 on Android
                // and so matches the declared Content-Type.
                os.write(postParams.getBytes());
                os.flush();
            } finally {
                // The body stream is closed before getResponseCode reads the server's status.
                os.close();
            }
            // Any status below 400 counts as answered. Only then are the cguid, pguid and
            // sguid cookies saved.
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
                    // Uses the field directly rather than getTrackerContext, unlike the cookie
                    // read above.
                    this.trackerContext.saveTrackingCookie(cookieSet);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a null body or a timeout, is only printed, since this request
            // type has no listener.
            ex.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        // Logs the whole JSON body along with the URL, also after a failure.
        PDSTracker.debugLog("[SEND] " + Thread.currentThread().getName() + ", url=" + this.getTrackingUrl() + ", data=" + this.trackingData);
    }

    /**
     * Takes its context from the PDSTracker singleton at construction rather than from the caller.
     */
    public static class Builder extends RequestBuilder.BaseBuilder {

        private String trackingData;

        public Builder() {
            super(PDSTracker.getInstance().getTrackerContext());
        }

        public Builder setTrackingData(Object object) {
            // A null object leaves earlier data unchanged, whereas the String overload below
            // overwrites it even with null.
            if (object != null) {
                // Gson writes the object's fields as JSON; for example, an object whose field a
                // holds 1 becomes {"a":1}.
                this.trackingData = new Gson().toJson(object);
            }
            return this;
        }

        public Builder setTrackingData(String postParam) {
            this.trackingData = postParam;
            return this;
        }

        @Override
        public Requestable build() {
            // Only the data and the custom cookies are copied. Type, path, area fields and any
            // listener set on BaseBuilder are ignored.
            MontelenaRequest requestable = new MontelenaRequest(trackerContext);
            requestable.setTrackingData(this.trackingData);
            requestable.setCustomCookies(this.customCookies);
            return requestable;
        }
    }
}
