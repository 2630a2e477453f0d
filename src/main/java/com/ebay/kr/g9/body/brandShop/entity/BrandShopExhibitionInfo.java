/*
 * Holds one exhibition link for a brand group: its number and title.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopExhibitionInfo extends ListItem
{
	public int MdNo;
	public String MdTitle;
	public int BrandGroupSeq;
}
