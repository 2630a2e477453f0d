/*
 * Holds the filter bar's state: brand, group key, sort type, keyword and whether a category menu
 * is shown.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopFilterbarInfo extends ListItem
{
	public String brandName;
	public int brandGroupSeq;
	public int sortType;
	public boolean hasCategoryMenu;
	public String keyword;
}
