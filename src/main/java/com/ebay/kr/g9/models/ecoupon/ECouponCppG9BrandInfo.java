/*
 * Holds one brand record read from a JSON object by fixed keys, on top of whatever ListingEntity
 * takes from the same object.
 */
package com.ebay.kr.g9.models.ecoupon;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.display.data.ListingEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ECouponCppG9BrandInfo extends ListingEntity {

    public String BrandBgImageUrl;
    public String BrandEngName;
    public String BrandLogoImageUrl;
    public String BrandName;
    public boolean BrandPageUseYN;
    public long BrandSeq;
    public String ChgDate;
    public String ChgId;
    public long RefBrandNo;
    public String RegDate;
    public boolean UseYN;

    private static final String LOG_TAG = "ECouponCppG9BrandInfo";

    /**
     * Leaves every field at its default: null strings, zero numbers and false flags.
     */
    public ECouponCppG9BrandInfo() {}

    /**
     * ListingEntity's constructor gets the object first, and the brand fields are filled here
     * afterwards.
     */
    public ECouponCppG9BrandInfo(JSONObject aJo) throws JSONException {
        super(aJo);
        deserialize(aJo);
    }

    /**
     * A missing key or mistyped value stops reading at that point and only logs the message, so
     * fields after it keep their defaults. getBoolean also accepts the strings true and false.
     */
    @Override
    protected void deserialize(JSONObject aJo) {
        try {
            this.BrandBgImageUrl = aJo.getString("BrandBgImageUrl");
            this.BrandEngName = aJo.getString("BrandEngName");
            this.BrandLogoImageUrl = aJo.getString("BrandLogoImageUrl");
            this.BrandName = aJo.getString("BrandName");
            this.BrandPageUseYN = aJo.getBoolean("BrandPageUseYN");
            this.BrandSeq = aJo.getLong("BrandSeq");
            this.ChgDate = aJo.getString("ChgDate");
            this.ChgId = aJo.getString("ChgId");
            this.RefBrandNo = aJo.getLong("RefBrandNo");
            this.RegDate = aJo.getString("RegDate");
            this.UseYN = aJo.getBoolean("UseYN");
        } catch (JSONException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }
}
