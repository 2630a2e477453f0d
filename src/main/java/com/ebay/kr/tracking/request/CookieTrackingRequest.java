/*
 * Sends one GET request on its own new thread to the tracker config's PDS base URL plus a path. It
 * attaches the user agent and cookies built from the initialize flag and any custom cookies. A
 * response below 400 has its cguid, pguid and sguid Set-Cookie values saved back through the
 * config, and then the optional listener gets onSuccess. A status of 400 or more, or any
 * exception, gets onFailure instead. CookieRequestBuilder sets the flag, cookies and listener
 * before send is called.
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

public class CookieTrackingRequest implements TrackingRequest {

    /**
     * May be null from the builder. getTrackerContext fills it lazily.
     */
    private TrackerConfig trackerContext = null;
    private String url = null;
    private Map<String, String> customCookies = null;
    private boolean initializeMode = false;
    private TrackingListener listener = null;

    /**
     * Orders by getPriority. Against a SimpleTrackingRequest (priority 5) this returns a positive
     * value, because 10 is compared with 5.
     */
    @Override
    public int compareTo(TrackingRequest another) {
        return compareByPriority(another);
    }

    /**
     * url here is a path that getUrl appends to the PDS base URL, not a full address.
     */
    protected CookieTrackingRequest(TrackerConfig trackerContext, String url) {
        this.url = url;
        this.trackerContext = trackerContext;
    }

    @Override
    public Integer getPriority() {
        return 10;
    }

    public int compareByPriority(TrackingRequest another) {
        return getPriority().compareTo(another.getPriority());
    }

    public void setInitializeMode(boolean flag) {
        initializeMode = flag;
    }

    public void setCustomCookies(Map<String, String> cookies) {
        customCookies = cookies;
    }

    public void setListener(TrackingListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to the TrackerManager singleton's config on first use and caches it in the field.
     */
    public TrackerConfig getTrackerContext() {
        if(trackerContext == null)
            trackerContext = TrackerManager.getInstance().getConfig();
        return trackerContext;
    }

    public String getUrl() {
        // Plain string concatenation, so a null path yields the base URL followed by "null".
        return getTrackerContext().getPdsUrl() + url;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (new URL(getUrl()))
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", getTrackerContext().getUserAgent());
            // customCookies stays null unless the builder's setCookie was called.
            conn.setRequestProperty("Cookie", getTrackerContext().getCookies(initializeMode, customCookies));
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setUseCaches(false);
            // This setter is static and applies to every HttpURLConnection in the process, not
            // just this one.
            HttpURLConnection.setFollowRedirects(true);

            // getResponseCode performs the request. Any status below 400, including 3xx, counts as
            // success.
            if (conn.getResponseCode() < 400) {
                // 성공
                Set<String> guidCookies = new HashSet<>();
                Map<String, List<String>> headerFields = conn.getHeaderFields();

                if (headerFields != null) {
                    Iterator<String> headerName = headerFields.keySet().iterator();
                    while (headerName.hasNext()) {
                        Object hName = headerName.next();
                        if ((hName != null) && "Set-Cookie".equalsIgnoreCase(hName.toString())) {
                            List<String> headerValues = headerFields.get(hName);
                            Iterator<String> hValue = headerValues.iterator();
                            while (hValue.hasNext()) {
                                String cookie = hValue.next();
                                // Matches by prefix and keeps the whole header value, attributes
                                // included. The HashSet drops exact duplicates.
                                if (cookie.startsWith("cguid")
                                        || cookie.startsWith("pguid")
                                        || cookie.startsWith("sguid")) {
                                    guidCookies.add(cookie);
                                }
                            }
                        }
                    }
                }

                // The config is only written when at least one guid cookie arrived.
                if(guidCookies.size() != 0) {
                    getTrackerContext().saveGuidCookies(guidCookies);
                }

                if(listener != null) {
                    listener.onSuccess();
                }
            } else {
                // Statuses of 400 and above and thrown exceptions both report onFailure. Without a
                // listener, failures are silent.
                if(listener != null) {
                    listener.onFailure();
                }
            }
        } catch (Exception e) {
            if(listener != null) {
                listener.onFailure();
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Runs after the finally block on success and failure alike. It rebuilds the URL through
        // getUrl.
        TrackerManager.log("[SEND] " + Thread.currentThread().getName() + ", url=" + getUrl());
    }

    /**
     * Starts a fresh thread for every send, unlike SimpleTrackingRequest, which goes through
     * TrackerManager.submit.
     */
    @Override
    public void send() {
        (new Thread(this)).start();
    }
}
