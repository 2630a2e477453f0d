/*
 * Carries the number of search results found.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopSearchResultCountInfo extends ListItem
{
	public int count;
}
