/*
 * Identifies one seller by its ID and customer number.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopSellerInfo extends ListItem
{
	public String SellerID;
	public long SCustNo;
}
