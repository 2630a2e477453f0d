package com.ebay.kr.montelena.data;

import com.ebay.kr.montelena.MontelenaConfig;
import com.ebay.kr.montelena.MontelenaManager;

import java.util.HashMap;

public class TrackingData extends HashMap<String, Object> {
    /**
     * client_value is the live shared map, so entries added to it later also appear here.
     * Example: name "MainActivity" gives url extraData + "/MainActivity".
     */
    public TrackingData(String name) {
        put("id", "a2.0");
        put("url", MontelenaConfig.extraData + "/" + name);
        put("client_value", MontelenaManager.getClientValue());
    }

    /**
     * page_value is the caller's map by reference, not a copy.
     */
    public static TrackingData createPageData(String name, HashMap<String, Object> pageValue) {
        TrackingData trackingData = new TrackingData(name);
        trackingData.put("type", "pageView");
        trackingData.put("page_value", pageValue);
        return trackingData;
    }

    /**
     * Differs from page data only in type "click" and the area_value key.
     */
    public static TrackingData createClickData(String name, HashMap<String, Object> areaValue) {
        TrackingData trackingData = new TrackingData(name);
        trackingData.put("type", "click");
        trackingData.put("area_value", areaValue);
        return trackingData;
    }
}
