/*
 * Static helpers that turn screen clicks and search actions into tracker events by calling
 * sendEventDetailed on PdsTracker, so PdsTracker must already be initialized and holding its guids
 * for anything to be sent. JSON payloads are turned into strings and passed as the event's
 * extended value.
 */
package com.ebay.kr;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.common.UserModel;

import org.json.JSONObject;

public class PdsTrackerWrapper {

    private static final String TAG = "PDSTrackerWrapper";

    /**
     * A null aData is replaced by an empty object, so the event is sent with an avalue of {}
     * rather than none; exceptions while logging or sending are caught and logged.
     */
    public static void sendPdsTrackerLog(String pageId, String logType, String logSubType, String givenData, JSONObject aData) {
        try {
            if (aData == null)
                aData = new JSONObject();
            EbayLog.d(TAG, "sendPDSTrackerLog Path => " + pageId);
            EbayLog.d(TAG, "sendPDSTrackerLog aData =>" + aData.toString());

            sendPdsTrackerRaw(pageId, logType, logSubType, givenData, aData.toString());
        } catch (Exception e) {
            EbayLog.d(TAG, "exception sendPDSClickLog");
        }
    }

    public static void sendPdsTrackerRaw(String pageId, String logType, String logSubType, String actionType, String aData) {
        PdsTracker.getInstance().sendEventDetailed(pageId, logType, logSubType, actionType, aData);
    }

    public static void sendUtilityClick(String pageId, String logSubType) {
        sendUtilityClickWithData(pageId, logSubType, null);
    }

    public static void sendUtilityClickWithData(String pageId, String logSubType, JSONObject aData) {
        sendPdsTrackerLog(pageId, "click", logSubType, "utility", aData);
    }


    /**
     * Unlike the JSON variant, a null or empty aData here leaves out avalue entirely.
     */
    public static void sendUtilityClickWithString(String pageId, String logSubType, String aData) {
        sendPdsTrackerRaw(pageId, "click", logSubType, "utility", aData);
    }

    /**
     * Sends a click under the path /Display/Search/ followed by pageId, with a fixed acode, atype
     * item and a JSON avalue holding keyword, goodscode and ASN.
     */
    public static void sendGmktSearchResultLog(String pageId, String keyword, String goodsCode, int asn) {
        try {
            final UserModel currentUser = AppSession.currentUser;

            JSONObject aData = new JSONObject();
            aData.put("keyword", keyword);
            aData.put("goodscode", goodsCode);
            aData.put("ASN", asn);

            EbayLog.d(TAG, "sendGmktSearchResultLog adata => " + aData.toString());

            PdsTracker.getInstance().sendEventDetailed("/Display/Search/" + pageId, "click", "300000003", "item", aData.toString());
            return;
        } catch (Exception e) {
            EbayLog.e(TAG, "exception sendGmktSearchImpressionLog");
        }
    }

    /**
     * Works like the result log but with a different fixed acode, atype link and only the keyword
     * in the JSON.
     */
    public static void sendGmktSearchMoreClickLog(String pageId, String keyword) {
        try {
            final UserModel currentUser = AppSession.currentUser;

            JSONObject aData = new JSONObject();
            aData.put("keyword", keyword);

            EbayLog.d(TAG, "sendGmktSearchMoreClickLog adata => " + aData.toString());

            PdsTracker.getInstance().sendEventDetailed("/Display/Search/" + pageId, "click", "300000004", "link", aData.toString());
        } catch (Exception e) {
            EbayLog.e(TAG, "exception sendGmktSearchMoreClickLog");
        }
    }
}
