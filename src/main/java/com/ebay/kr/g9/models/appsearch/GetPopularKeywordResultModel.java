/*
 * Reads the popular-keyword list and its sync time from a JSON object, keeping the list as a raw
 * JSONArray.
 */
package com.ebay.kr.g9.models.appsearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPopularKeywordResultModel {

    public JSONArray keywordList;
    public String SyncTime;

    public GetPopularKeywordResultModel(JSONObject json) throws JSONException {
        deserialize(json);
    }

    protected void deserialize(JSONObject json) throws JSONException {
        // optJSONArray yields null when the key is absent, but a missing sync time makes getString
        // throw JSONException out of the constructor.
        JSONArray keywordList = json.optJSONArray("bestSearchKeywordList");
        String bestSearchKeywordSyncTime = json.getString("bestSearchKeywordSyncTime");

        this.keywordList = keywordList;
        this.SyncTime = bestSearchKeywordSyncTime;
    }
}
