/*
 * Sends a GET request to a full URL given by the caller, with the user agent and non-initialize
 * cookies from the tracker config. On a status below 400 it collects cguid, pguid and sguid
 * Set-Cookie values and saves them through the config. It has no listener: errors and failing
 * statuses end silently, and only the log line follows. send hands the request to TrackerManager
 * rather than starting its own thread. Its priority is 5.
 */
package com.ebay.kr.tracking.request;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ebay.kr.tracker.TrackerManager;
import com.ebay.kr.tracker.pds.TrackerConfig;

public class SimpleTrackingRequest implements TrackingRequest {

    /**
     * A complete URL, used as-is with no PDS base prepended.
     */
    private String url = null;
    private TrackerConfig trackerContext = null;

    @Override
    public int compareTo(TrackingRequest another) {
        return compareByPriority(another);
    }

    protected SimpleTrackingRequest(TrackerConfig trackerContext, String url) {
        this.url = url;
        this.trackerContext = trackerContext;
    }

    /**
     * Lower than the cookie request's 10, so compareTo returns a negative value against one.
     */
    @Override
    public Integer getPriority() {
        return 5;
    }

    public int compareByPriority(TrackingRequest another) {
        return getPriority().compareTo(another.getPriority());
    }

    /**
     * Lazily takes the TrackerManager singleton's config when the builder passed null, then keeps
     * it.
     */
    public TrackerConfig getTrackerContext() {
        if(trackerContext == null)
            trackerContext = TrackerManager.getInstance().getConfig();
        return trackerContext;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (new URL(getUrl()))
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", getTrackerContext().getUserAgent());
            // Single-argument overload: initialize mode off and no custom cookies.
            conn.setRequestProperty("Cookie", getTrackerContext().getCookies(false));
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setUseCaches(false);
            // Static, so it changes redirect handling for every HttpURLConnection in the process.
            HttpURLConnection.setFollowRedirects(true);

            // Statuses below 400 are treated as success. Only then are Set-Cookie
            // headers read.
            if (conn.getResponseCode() < 400) {
                // 성공
                Set<String> guidCookies = new HashSet<>();
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                if (headerFields != null) {
                    Iterator<String> headerName = headerFields.keySet()
                            .iterator();
                    while (headerName.hasNext()) {
                        Object hName = headerName.next();
                        // The header name is matched ignoring case.
                        if ((hName != null) && "Set-Cookie".equalsIgnoreCase(hName.toString())) {
                            List<String> headerValues = headerFields
                                    .get(hName);
                            Iterator<String> hValue = headerValues.iterator();
                            while (hValue.hasNext()) {
                                String cookie = hValue.next();
                                // Prefix match on the raw header value. The full string,
                                // attributes included, is what gets stored.
                                if (cookie.startsWith("cguid")
                                        || cookie.startsWith("pguid")
                                        || cookie.startsWith("sguid")) {
                                    guidCookies.add(cookie);
                                }
                            }
                        }
                    }
                }

                if(guidCookies.size() != 0) {
                    getTrackerContext().saveGuidCookies(guidCookies);
                }
            }
        } catch (Exception e) {
            // 전송 실패는 무시
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The thread name logged is whichever thread TrackerManager ran this task on.
        TrackerManager.log("[SEND] " + Thread.currentThread().getName() + ", url=" + getUrl());
    }

    /**
     * Queues the request with the TrackerManager singleton. run executes wherever that manager
     * schedules it.
     */
    @Override
    public void send() {
        TrackerManager.getInstance().submit(this);
    }
}
