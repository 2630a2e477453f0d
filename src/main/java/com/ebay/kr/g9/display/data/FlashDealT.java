/*
 * Reads one flash-deal record from JSON into string fields and a single int deal number, with
 * every key required.
 */
package com.ebay.kr.g9.display.data;

import org.json.JSONObject;

public class FlashDealT {
    public String BannerBgColor;
    public String ChgDate;
    public String ChgID;
    public String DisplayEndDate;
    public String DisplayStartDate;
    public String DisplayYN;
    public String FlashDealDescription;
    public int FlashDealNo;
    public String ItemNos;
    public String MobileBannerURL;
    public String MobileBannerURL2;
    public String PopupYN;
    public String RegDate;
    public String RegID;
    public String UseYN;

    public FlashDealT(JSONObject json) {

        // getString and getInt throw JSONException on a missing key, and the catch ends parsing
        // there: fields read before it keep their values, later ones stay null or 0, and the error
        // is only printed.
        try {
            BannerBgColor = json.getString("BannerBgColor");
            ChgDate = json.getString("ChgDate");
            ChgID = json.getString("ChgID");
            DisplayEndDate = json.getString("DisplayEndDate");
            DisplayStartDate = json.getString("DisplayStartDate");
            DisplayYN = json.getString("DisplayYN");
            FlashDealDescription = json.getString("FlashDealDescription");
            FlashDealNo = json.getInt("FlashDealNo");
            ItemNos = json.getString("ItemNos");
            MobileBannerURL = json.getString("MobileBannerURL");
            MobileBannerURL2 = json.getString("MobileBannerURL2");
            PopupYN = json.getString("PopupYN");
            RegDate = json.getString("RegDate");
            RegID = json.getString("RegID");
            UseYN = json.getString("UseYN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
