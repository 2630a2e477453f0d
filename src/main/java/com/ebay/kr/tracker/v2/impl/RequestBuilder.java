/*
 * Holds the string constants for tracking types, actions, HTTP methods and area types, together
 * with fluent builders that turn tracking fields into Requestable objects. BaseBuilder collects
 * every field through chained setters, and each subclass's build uses only the fields it needs.
 * The event, custom and page-view builders fill a UTSRequest.Message with GET and different field
 * subsets. ATSBuilder wraps a raw URL, and PDSBuilder uses the path plus init mode, listener and
 * cookies. No-argument constructors pass a null context on to the request.
 */
package com.ebay.kr.tracker.v2.impl;

import android.text.TextUtils;

import com.ebay.kr.tracker.v2.TrackerContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestBuilder {
    public final static String UTS_EVENT = "UTS_EVENT";
    public final static String UTS_CUSTOM = "UTS_CUSTOM";
    public final static String UTS_PV = "UTS_PV";

    public final static String ACTION_CLICK = "click";
    public final static String ACTION_VIEW = "view";
    public final static String ACTION_DATA = "data";

    public final static String GET = "GET";
    public final static String POST = "POST";

    public final static String AREA_TYPE_LINK = "Link";
    public final static String AREA_TYPE_ITEM = "Item";
    public final static String AREA_TYPE_UTILITY = "Utility";

    public abstract static class BaseBuilder {

        protected String requestMethod = RequestBuilder.GET;
        protected TrackerContext trackerContext;
        protected String trackingType;
        protected String trackingPath;
        protected String trackingReferer;
        protected String trackingAction;
        protected String trackingAreaCode;
        protected String trackingAreaType;
        protected String trackingAreaValue;
        /**
         * Used only by PDSBuilder, which passes it as PDSRequest's init flag.
         */
        protected boolean isInitializeMode = false;
        /**
         * Created on the first setCookie call and stays null otherwise. PDSBuilder and
         * MontelenaRequest.Builder pass it on to their requests.
         */
        protected Map<String, String> customCookies = null;
        protected OnResponseListener onResponseListener;

        public BaseBuilder() {

        }

        public BaseBuilder(TrackerContext trackerContext) {
            this.trackerContext = trackerContext;
        }

        /**
         * These setters return BaseBuilder, so in a chain, subclass-only setters such as
         * ATSBuilder.setTrackingUrl must come before them.
         */
        public BaseBuilder setType(String type) {
            this.trackingType = type;
            return this;
        }

        public BaseBuilder setPath(String path) {
            this.trackingPath = path;
            return this;
        }

        public BaseBuilder setReferer(String referer) {
            this.trackingReferer = referer;
            return this;
        }

        public BaseBuilder setAction(String action) {
            this.trackingAction = action;
            return this;
        }

        public BaseBuilder setAreaCode(String areaCode) {
            this.trackingAreaCode = areaCode;
            return this;
        }

        public BaseBuilder setAreaType(String areaType) {
            this.trackingAreaType = areaType;
            return this;
        }

        public BaseBuilder setAreaValue(String areaValue) {
            this.trackingAreaValue = areaValue;
            return this;
        }

        public BaseBuilder setAreaValue(Map<String, String> areaValueMap) {
            // Stores the map as a JSON object string; for example, a=1 becomes {"a":"1"}.
            this.trackingAreaValue = new JSONObject(areaValueMap).toString();
            return this;
        }

        public BaseBuilder setInitializeMode(boolean value) {
            this.isInitializeMode = value;
            return this;
        }

        public BaseBuilder setOnResponseListener(OnResponseListener onResponseListener) {
            this.onResponseListener = onResponseListener;
            return this;
        }

        /**
         * Parses a JSON object string. Code and type are filled only while still empty, so values
         * set earlier win, but the value is overwritten whenever Parameter or AreaValue is
         * present, and Parameter takes precedence. For {"AreaCode":"A1","Parameter":"x"} with
         * nothing set, the code becomes A1, the type "", and the value x. A parse failure throws
         * before any assignment, so all three fields stay unchanged.
         */
        public BaseBuilder setAreaJsonData(String areaDataString) {
            try {
                JSONObject reader = new JSONObject(areaDataString);

                if (TextUtils.isEmpty(this.trackingAreaCode)) {
                    this.trackingAreaCode = reader.optString("AreaCode", "");
                }

                if (TextUtils.isEmpty(this.trackingAreaType)) {
                    this.trackingAreaType = reader.optString("AreaType", "");
                }

                if (reader.has("Parameter")) {
                    this.trackingAreaValue = reader.optString("Parameter", "");
                } else if (reader.has("AreaValue")) {
                    this.trackingAreaValue = reader.optString("AreaValue", "");
                }
            } catch (Exception ex) {
            }

            return this;
        }

        public BaseBuilder setCookie(String key, String value) {
            // The map is created lazily. A repeated key replaces the earlier value.
            if(customCookies == null) customCookies = new HashMap<>();
            customCookies.put(key, value);
            return this;
        }

        public abstract Requestable build();
    }

    public static class EventBuilder extends BaseBuilder {
        public EventBuilder() {
            this(null);
        }

        public EventBuilder(TrackerContext trackerContext) {
            super(trackerContext);
            // The type is preset to UTS_EVENT, but a later setType still changes it, since build
            // reads the field.
            this.setType(UTS_EVENT);
        }

        @Override
        public Requestable build() {
            // Copies type, path, action and the three area fields. Referer, cookies and listener
            // are not carried over.
            UTSRequest.Message message = new UTSRequest.Message();
            message.requestMethod = GET;
            message.trackingType = this.trackingType;
            message.trackingPath = this.trackingPath;
            message.trackingAction = this.trackingAction;
            message.trackingAreaCode = this.trackingAreaCode;
            message.trackingAreaType = this.trackingAreaType;
            message.trackingAreaValue = this.trackingAreaValue;
            return new UTSRequest(this.trackerContext, message);
        }
    }

    public static class UTSCustomBuilder extends BaseBuilder {
        public UTSCustomBuilder() {
            this(null);
        }

        public UTSCustomBuilder(TrackerContext trackerContext) {
            super(trackerContext);
            this.setType(UTS_CUSTOM);
        }

        @Override
        public Requestable build() {
            UTSRequest.Message message = new UTSRequest.Message();
            message.requestMethod = GET;
            message.trackingType = this.trackingType;
            message.trackingPath = this.trackingPath;
            // A custom entry carries only type and path.
            return new UTSRequest(this.trackerContext, message);
        }
    }

    public static class PageViewBuilder extends BaseBuilder {
        public PageViewBuilder() {
            this(null);
        }

        public PageViewBuilder(TrackerContext trackerContext) {
            super(trackerContext);
            this.setType(UTS_PV);
        }

        @Override
        public Requestable build() {
            UTSRequest.Message message = new UTSRequest.Message();
            message.requestMethod = GET;
            message.trackingType = this.trackingType;
            message.trackingPath = this.trackingPath;
            // A page view carries the referer, but no action or area fields.
            message.trackingReferer = this.trackingReferer;
            return new UTSRequest(this.trackerContext, message);
        }
    }

    public static class ATSBuilder extends BaseBuilder {

        private String trackingUrl;

        public ATSBuilder() {
            this(null);
        }

        public ATSBuilder(TrackerContext trackerContext) {
            super(trackerContext);
        }

        public ATSBuilder setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
            return this;
        }

        @Override
        public Requestable build() {
            // A null trackingUrl passes through unchecked, and ATSRequest's new URL call then
            // throws inside its catch.
            return new ATSRequest(this.trackerContext, this.trackingUrl);
        }
    }

    public static class PDSBuilder extends BaseBuilder {

        public PDSBuilder() {
            this(null);
        }

        public PDSBuilder(TrackerContext trackerContext) {
            super(trackerContext);
        }

        @Override
        public Requestable build() {
            // trackingPath, set through setPath, becomes the API path appended to the PDS domain.
            PDSRequest requestable = new PDSRequest(this.trackerContext, this.trackingPath);
            requestable.setInit(this.isInitializeMode);
            requestable.setOnResponseListener(this.onResponseListener);
            requestable.setCustomCookies(this.customCookies);
            return requestable;
        }
    }
}
