/*
 * Carries a type string and a message text.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopZzimMessage extends ListItem
{
	public String Type;
	public String Msg;
}
