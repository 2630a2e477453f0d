/*
 * Holds one autocomplete keyword and its rank, filled from a JSON object or left empty by the
 * no-argument constructor.
 */
package com.ebay.kr.g9.models.appsearch;

import org.json.JSONObject;

public class AutoCompleteKeywordModel {
    private final String LOG_TAG = "AutoCompleteKeywordModel";

    public int rankPoint;
    public String keyword;

    public AutoCompleteKeywordModel() {

    }

    public AutoCompleteKeywordModel(JSONObject json) {
        deserialize(json);
    }

    private void deserialize(JSONObject json) {
        // optString and optInt give an empty string and 0 for missing keys.
        this.keyword = json.optString("keyword");
        this.rankPoint = json.optInt("rankPoint");
    }
}
