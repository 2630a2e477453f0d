/*
 * Carries the brand name for a coupon title row.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopCouponTitleInfo extends ListItem
{
	public String brandName;
}
