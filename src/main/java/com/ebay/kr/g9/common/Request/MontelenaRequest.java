/*
 * Posts a JSON tracking payload to the URL given by Urls.getUTSUrl and keeps any cguid, pguid or
 * sguid cookies the server returns. Builder copies the tracker config and custom cookies from its
 * base builder into a new instance, send submits the instance to TrackerManager, and run performs
 * the POST. Every instance has priority 5, so compareTo treats any two of them as equal.
 */
package com.ebay.kr.g9.common.Request;

import android.util.Log;

import com.ebay.kr.tracker.TrackerManager;
import com.ebay.kr.tracker.pds.TrackerConfig;
import com.ebay.kr.tracking.request.TrackingRequest;
import com.ebay.kr.tracking.request.TrackingRequestBuilder;
import com.ebay.kr.g9.common.Urls;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MontelenaRequest implements TrackingRequest {

    private TrackerConfig trackerContext;
    private Map<String, String> customCookies;
    private String trackingData;

    MontelenaRequest(TrackerConfig trackerContext) {
        this.trackerContext = trackerContext;
    }

    public void setTrackingData(String trackingData) {
        this.trackingData = trackingData;
    }

    public void setCustomCookies(Map<String, String> customCookies) {
        this.customCookies = customCookies;
    }

    public String getTrackingUrl() {
        return Urls.getInstance().getUTSUrl();
    }

    @Override
    public void send() {
        TrackerManager.getInstance().submit(this);
    }

    @Override
    public Integer getPriority() {
        return 5;
    }

    /**
     * When the request was built with a null config, the current TrackerManager config is used and
     * cached in the field.
     */
    public TrackerConfig getTrackerContext() {
        if (trackerContext == null) {
            trackerContext = TrackerManager.getInstance().getConfig();
        }

        return trackerContext;
    }

    /**
     * Orders requests by priority ascending; two of these requests compare as 5 against 5, which
     * gives 0.
     */
    @Override
    public int compareTo(TrackingRequest trackingRequest) {
        return getPriority().compareTo(trackingRequest.getPriority());
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // The cast assumes an http or https URL; a failing cast is caught by the handler below
            // like any other error.
            connection = (HttpURLConnection) (new URL(getTrackingUrl()).openConnection());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", getTrackerContext().getUserAgent());
            // The Cookie header comes from the tracker config, combined with customCookies.
            connection.setRequestProperty("Cookie", getTrackerContext().getCookies(false, customCookies));
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setUseCaches(false);
            // setFollowRedirects is static, so it affects every HttpURLConnection in the process,
            // not just this one.
            HttpURLConnection.setFollowRedirects(true);

            String postData = trackingData;
            connection.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            BufferedOutputStream postStream = new BufferedOutputStream(connection.getOutputStream());
            try {
                // getBytes uses the default charset, which is UTF-8 on Android and so matches the
                // declared content type; a null trackingData throws here and is caught below.
                postStream.write(postData.getBytes());
                postStream.flush();
            } finally {
                postStream.close();
            }

            // getResponseCode waits for the server's reply before the headers are read.
            int statusCode = connection.getResponseCode();
            // Cookies are harvested for every status below 400.
            if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                // Keep only the guid cookies returned by the tracking server
                Set<String> acquiredCookies = new HashSet<>();
                Map<String, List<String>> headers = connection.getHeaderFields();
                if (headers != null) {
                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        // The header key is matched ignoring case.
                        if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Set-Cookie")) {
                            for (String cookie : entry.getValue()) {
                                // The prefix test runs on the raw header value, so a kept cookie
                                // such as "cguid=...; path=/" keeps its attributes.
                                if (cookie.startsWith("cguid") || cookie.startsWith("pguid") || cookie.startsWith("sguid")) {
                                    acquiredCookies.add(cookie);
                                }
                            }
                        }
                    }
                }

                // The guid cookies are saved only when at least one was found.
                if (acquiredCookies.size() != 0) {
                    trackerContext.saveGuidCookies(acquiredCookies);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        TrackerManager.log("[SEND] " + Thread.currentThread().getName() + ", url=" + getTrackingUrl());

        Log.d("TrackerRequest", trackingData);

    }

    /**
     * The constructor hands the current TrackerManager config to the base builder; build copies
     * that config, the payload and the base builder's customCookies into a new request.
     */
    static public class Builder extends TrackingRequestBuilder.BaseRequestBuilder {
        private String trackingData;

        public Builder() {
            super(TrackerManager.getInstance().getConfig());
        }

        public Builder setTrackingData(String trackingData) {
            this.trackingData = trackingData;
            return this;
        }

        @Override
        public TrackingRequest build() {
            MontelenaRequest result = new MontelenaRequest(trackerContext);
            result.setTrackingData(trackingData);
            result.setCustomCookies(customCookies);

            return result;
        }

    }
}
