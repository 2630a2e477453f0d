/*
 * Collects e-coupon banner entries parsed from JSON into a list kept on a ListingEntity. Each call
 * to addItem wraps one JSON object in a new inner entry, whose constructor reads every field by a
 * fixed key, and then appends that entry to cppBannerList, so the list order follows the call
 * order.
 */
package com.ebay.kr.g9.models.ecoupon;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.display.data.ListingEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ECouponCppBannerListInfo extends ListingEntity {

    /**
     * Starts empty on construction and only grows through addItem; nothing here removes or sorts
     * entries.
     */
    public ArrayList<ECouponCppBannerInfo> cppBannerList = new ArrayList<ECouponCppBannerListInfo.ECouponCppBannerInfo>();

    /**
     * Declared as a non-static inner class, so every entry needs an enclosing list object, which
     * addItem supplies.
     */
    public class ECouponCppBannerInfo {
        public String CornerType;
        public String DispPosType;
        public String BannerText;
        public String DisplayStartDate;
        public String DisplayEndDate;
        public String PcBannerImageUrl;
        public String PcBannerLinkUrl;
        public int PcBannerPriority;
        public int MobileDispCategoryCd;
        public String MobileBannerImageUrl;
        public String MobileBannerLinkUrl;
        public int MobileBannerPriority;
        public long BrandSeq;
        public String MobileExposeType;
        public String ChgDt;

        private static final String LOG_TAG = "ECouponCppBannerInfo";

        public ECouponCppBannerInfo(JSONObject aJo) {
            deserialize(aJo);
        }

        /**
         * Keys are read top to bottom, and the first missing key or mistyped value throws. The
         * message is logged and the remaining keys are skipped, so earlier fields keep their
         * values and later ones stay null or zero.
         */
        protected void deserialize(JSONObject aJo) {
            try {
                this.CornerType = aJo.getString("CornerType");
                this.DispPosType = aJo.getString("DispPosType");
                this.BannerText = aJo.getString("BannerText");
                this.DisplayStartDate = aJo.getString("DisplayStartDate");
                this.DisplayEndDate = aJo.getString("DisplayEndDate");
                this.PcBannerImageUrl = aJo.getString("PcBannerImageUrl");
                this.PcBannerLinkUrl = aJo.getString("PcBannerLinkUrl");
                this.PcBannerPriority = aJo.getInt("PcBannerPriority");
                this.MobileDispCategoryCd = aJo.getInt("MobileDispCategoryCd");
                this.MobileBannerImageUrl = aJo.getString("MobileBannerImageUrl");
                this.MobileBannerLinkUrl = aJo.getString("MobileBannerLinkUrl");
                this.MobileBannerPriority = aJo.getInt("MobileBannerPriority");
                this.BrandSeq = aJo.getLong("BrandSeq");
                this.MobileExposeType = aJo.getString("MobileExposeType");
                this.ChgDt = aJo.getString("ChgDt");
            } catch (JSONException e) {
                EbayLog.e(LOG_TAG, e.getMessage());
            }
        }

    }

    public void  addItem(JSONObject aJo) {
        cppBannerList.add(new ECouponCppBannerInfo(aJo));
    }
}
