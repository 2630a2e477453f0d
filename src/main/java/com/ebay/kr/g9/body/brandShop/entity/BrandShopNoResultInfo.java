/*
 * Carries the search keyword for the empty-result view, which is set only through the constructor.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopNoResultInfo extends ListItem
{
	public String keyword;
	
	public BrandShopNoResultInfo(String keyword)
	{
		this.keyword = keyword;
	}
}
