/*
 * Holds one category menu entry, with its code and goods count.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopCategoryMenuItemInfo extends ListItem
{
	public String categoryCode;
	public int    categoryGoodsCount;
}
