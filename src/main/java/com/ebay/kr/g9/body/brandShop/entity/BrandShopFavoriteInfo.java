/*
 * Holds a brand group's key and whether the user has marked it.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopFavoriteInfo extends ListItem 
{
	public boolean isZzimed;
	public int brandGroupSeq;
}
