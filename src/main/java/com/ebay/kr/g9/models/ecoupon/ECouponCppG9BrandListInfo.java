/*
 * Pairs a list of brand records with paging counters on a ListingEntity.
 */
package com.ebay.kr.g9.models.ecoupon;

import com.ebay.kr.g9.display.data.ListingEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ECouponCppG9BrandListInfo extends ListingEntity {

    public ArrayList<ECouponCppG9BrandInfo> brandBannerList;
    public int curPage, totalPage;

    public ECouponCppG9BrandListInfo() {
        brandBannerList = new ArrayList<ECouponCppG9BrandInfo>();
    }

    /**
     * Keeps the caller's list reference rather than a copy. Neither constructor sets curPage or
     * totalPage, so both start at zero.
     */
    public ECouponCppG9BrandListInfo(JSONObject aJo, ArrayList<ECouponCppG9BrandInfo> arl) throws JSONException {
        super(aJo);
        brandBannerList = arl;
    }
}
