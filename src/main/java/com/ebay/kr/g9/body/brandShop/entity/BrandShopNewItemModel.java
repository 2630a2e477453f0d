/*
 * Holds the new-item deals with a section title and a total count.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.ArrayList;

public class BrandShopNewItemModel extends ListItem
{
	public ArrayList<ItemInfo> deals;
	public String newGdTitle;
	public int total;
}
