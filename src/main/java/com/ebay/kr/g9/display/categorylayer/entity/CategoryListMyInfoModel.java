/*
 * List item holding a coupon count as text, defaulting to an empty string.
 */
package com.ebay.kr.g9.display.categorylayer.entity;

import com.ebay.kr.base.model.ListItem;

@Deprecated
public class CategoryListMyInfoModel extends ListItem {
	public String CouponCount = "";

	public CategoryListMyInfoModel()
	{

	}
}
