/*
 * Carries a pair of title strings as one listing entry, stored exactly as given.
 */
package com.ebay.kr.g9.models.ecoupon;

import com.ebay.kr.g9.display.data.ListingEntity;

public class ECouponCppTitleInfo extends ListingEntity {

	public String title1;
	public String title2;

	public ECouponCppTitleInfo(String aTitle1, String aTitle2) {
		title1 = aTitle1;
		title2 = aTitle2;
	}

}
