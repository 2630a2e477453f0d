/*
 * Empty list item type that adds no fields of its own.
 */
package com.ebay.kr.g9.models.ecoupon;

import com.ebay.kr.base.model.ListItem;

public class ECouponUtilizeBannerModel extends ListItem {

	public ECouponUtilizeBannerModel() {}
}
