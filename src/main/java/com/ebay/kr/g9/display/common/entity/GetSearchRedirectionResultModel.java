/*
 * Holds a search redirection result read from JSON: a management sequence, the mobileLandingUrlYN
 * string, the landing URL and the redirection text.
 */
package com.ebay.kr.g9.display.common.entity;

import org.json.JSONObject;

public class GetSearchRedirectionResultModel {

    public long manageSeq;
    public String mobileLandingUrlYN;
    public String searchRedirectionLandingURL;
    public String searchRedirectionText;


    /**
     * Leaves every field at its default, for a subclass that fills them later through deserialize.
     */
    public GetSearchRedirectionResultModel() {
    }

    public GetSearchRedirectionResultModel(JSONObject json) {
        deserialize(json);
    }


    /**
     * A missing key gives 0 or an empty string rather than an exception.
     */
    protected void deserialize(JSONObject json) {
        manageSeq = json.optLong("manageSeq");
        mobileLandingUrlYN = json.optString("mobileLandingUrlYN");
        searchRedirectionLandingURL = json.optString("searchRedirectionLandingURL");
        searchRedirectionText = json.optString("searchRedirectionText");
    }

}
