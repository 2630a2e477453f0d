/*
 * Carries the URL of a user's own e-coupon page as a listing entry.
 */
package com.ebay.kr.g9.models.ecoupon;

import com.ebay.kr.g9.display.data.ListingEntity;

public class ECouponCppMyECouponBannerItemInfo extends ListingEntity {
	
	public String myECouponUrl;
	
    public ECouponCppMyECouponBannerItemInfo(String aMyECouponUrl) {
        myECouponUrl = aMyECouponUrl;
    }
}
