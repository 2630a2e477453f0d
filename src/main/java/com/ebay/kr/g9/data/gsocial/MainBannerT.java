/*
 * Banner entry built on ListingEntity; it is either created empty by the no-argument constructor
 * or read field by field from a JSONObject.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.g9.display.data.ListingEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainBannerT extends ListingEntity {
    private static final long serialVersionUID = -3114083645624229996L;

    public MainBannerT() {
        super();
    }

    /**
     * Runs the ListingEntity JSON setup first and then reads nine keys; a missing key throws
     * JSONException, so construction does not complete with a partial banner.
     */
    public MainBannerT(JSONObject json) throws JSONException {
        super(json);
       MobileBannerImageUrl = json.getString("MobileBannerImageUrl");
       MobileBannerLinkUrl = json.getString("MobileBannerLinkUrl");
       MobileDispCategoryCd = json.getString("MobileDispCategoryCd");
       MobileBannerPriority = json.getInt("MobileBannerPriority");
       BannerSeq = json.getInt("BannerSeq");
       CornerType = json.getString("CornerType");

       DispPosType = json.getString("DispPosType");
       DisplayStartDate = json.getString("DisplayStartDate");
       DisplayEndDate = json.getString("DisplayEndDate");
    }


    public String MobileBannerImageUrl;
    public String MobileBannerLinkUrl;
    public String MobileDispCategoryCd;
    public int MobileBannerPriority;
    public int BannerSeq;
    public String CornerType;
    public String DispPosType;
    public String DisplayStartDate;
    public String DisplayEndDate;

    /**
     * Not read by the JSON constructor, so it stays null unless set afterwards.
     */
    public String BannerText;
}
