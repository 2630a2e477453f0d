/*
 * Fluent builders that collect tracking settings and produce TrackingRequest objects.
 * BaseRequestBuilder holds the shared state and setters. SimpleRequestBuilder passes only the
 * config and a full URL to SimpleTrackingRequest. CookieRequestBuilder passes trackingPath as the
 * path, plus the initialize flag, the listener and the custom cookies, to CookieTrackingRequest.
 * The base setters return BaseRequestBuilder, so call a subclass-only setter such as setUrl before
 * chaining base setters, or cast the result.
 */
package com.ebay.kr.tracking.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ebay.kr.tracker.pds.TrackerConfig;

public class TrackingRequestBuilder {

    public abstract static class BaseRequestBuilder {

        /**
         * May be left null by the no-argument constructors. Both request types then fall back to
         * TrackerManager's config when they run.
         */
        protected TrackerConfig trackerContext;
        protected String trackingPath;
        protected String trackingReferer;
        protected String trackingAction;
        protected String trackingAreaCode;
        protected String trackingAreaType;
        protected String trackingAreaValue;
        protected String trackingType;
        protected String requestMethod = "GET";
        protected boolean isInitializeMode = false;
        protected Map<String, String> customCookies = null;
        protected TrackingListener onResponseListener;

        public BaseRequestBuilder() {
        }

        public BaseRequestBuilder(TrackerConfig trackerContext) {
            this.trackerContext = trackerContext;
        }

        public BaseRequestBuilder setType(String trackingType) {
            this.trackingType = trackingType;
            return this;
        }

        public BaseRequestBuilder setPath(String trackingPath) {
            this.trackingPath = trackingPath;
            return this;
        }

        public BaseRequestBuilder setReferer(String trackingReferer) {
            this.trackingReferer = trackingReferer;
            return this;
        }

        public BaseRequestBuilder setAction(String trackingAction) {
            this.trackingAction = trackingAction;
            return this;
        }

        public BaseRequestBuilder setAreaCode(String trackingAreaCode) {
            this.trackingAreaCode = trackingAreaCode;
            return this;
        }

        public BaseRequestBuilder setAreaType(String trackingAreaType) {
            this.trackingAreaType = trackingAreaType;
            return this;
        }

        public BaseRequestBuilder setAreaValue(String trackingAreaValue) {
            this.trackingAreaValue = trackingAreaValue;
            return this;
        }

        public BaseRequestBuilder setAreaValue(Map<String, String> trackingAreaValueData) {
            // Serialises the map as a JSON object string. For example, a map holding key "a" with
            // value "1" becomes {"a":"1"}.
            this.trackingAreaValue = (new JSONObject(trackingAreaValueData)).toString();
            return this;
        }

        public BaseRequestBuilder setInitializeMode(boolean isInitializeMode) {
            this.isInitializeMode = isInitializeMode;
            return this;
        }

        public BaseRequestBuilder setOnResponseListener(TrackingListener listener) {
            this.onResponseListener = listener;
            return this;
        }

        /**
         * JSON 데이터에서 AreaCode, AreaType, Parameter 등의 필드를 수집하고 설정하는 로직 입니다.
         */
        public BaseRequestBuilder setAreaJsonData(String trackingAreaJsonData) {
            // Area code and area type are filled only while still empty, so values set earlier
            // win. The area value is always overwritten when "Parameter" or "AreaValue" exists,
            // and "Parameter" is preferred. Invalid JSON is swallowed and leaves the builder
            // unchanged. Example: with areaCode already "X" and input
            // {"AreaCode":"A1","Parameter":"p"}, the code stays "X", an empty type becomes "", and
            // the value becomes "p".
            try {
                JSONObject trackingAreaJson = new JSONObject(trackingAreaJsonData);
                if (TextUtils.isEmpty(trackingAreaCode)) {
                    trackingAreaCode = trackingAreaJson.optString("AreaCode", "");
                }
                if (TextUtils.isEmpty(trackingAreaType)) {
                    trackingAreaType = trackingAreaJson.optString("AreaType", "");
                }

                if(trackingAreaJson.has("Parameter")) {
                    trackingAreaValue = trackingAreaJson.optString("Parameter", "");
                } else if (trackingAreaJson.has("AreaValue")) {
                    trackingAreaValue = trackingAreaJson.optString("AreaValue", "");
                }
            } catch (Exception e) {
            }

            return this;
        }

        public BaseRequestBuilder setCookie(String key, String value) {
            // The map is created on the first call. A repeated key replaces its earlier value.
            if(customCookies == null) {
                customCookies = new HashMap<String, String>();
            }
            customCookies.put(key, value);

            return this;
        }

        public abstract TrackingRequest build();
    }

    public static class SimpleRequestBuilder extends BaseRequestBuilder {

        private String url;

        public SimpleRequestBuilder() {
            super();
        }

        public SimpleRequestBuilder(TrackerConfig trackerContext) {
            super(trackerContext);
        }

        /**
         * Declared only here, so it is available only on a SimpleRequestBuilder reference.
         */
        public SimpleRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public TrackingRequest build() {
            // Uses only trackerContext and url. The base-class fields are not passed to this
            // request.
            return new SimpleTrackingRequest(trackerContext, url);
        }
    }

    public static class CookieRequestBuilder extends BaseRequestBuilder {

        public CookieRequestBuilder() {
            super();
        }

        public CookieRequestBuilder(TrackerConfig trackerContext) {
            super(trackerContext);
        }

        @Override
        public TrackingRequest build() {
            // trackingPath becomes the path appended to the PDS base URL.
            CookieTrackingRequest req = new CookieTrackingRequest(trackerContext, trackingPath);
            req.setInitializeMode(isInitializeMode);
            req.setListener(onResponseListener);
            // Hands over the builder's own map reference, so later setCookie calls on this builder
            // change the same map the request reads.
            req.setCustomCookies(customCookies);
            return req;
        }
    }

}
