/*
 * Holds one category banner read from a JSON object: a sequence number, banner text, an image URL
 * and a link URL.
 */
package com.ebay.kr.g9.display.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 카테고리 배너에 대한 정보
 */
public class CategoryBannerInfo {
    public long BannerSeq;
    public String BannerText;
    public String MobileBannerImageUrl;
    public String MobileBannerLinkUrl;
    
    /**
     * Uses the strict getters, so a missing or wrongly typed key throws JSONException instead of
     * leaving a default.
     */
    public CategoryBannerInfo(JSONObject json) throws JSONException {
    	
    	BannerSeq = json.getLong("BannerSeq");
    	BannerText = json.getString("BannerText");
    	MobileBannerImageUrl = json.getString("MobileBannerImageUrl");
    	MobileBannerLinkUrl = json.getString("MobileBannerLinkUrl");
    }
}
