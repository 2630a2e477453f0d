/*
 * Holds a message string, a total count and a list of ItemInfo deals.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.ArrayList;

public class CategoryFocusModel extends ListItem
{
	public String msg;
	public int total;
	public ArrayList<ItemInfo> deals;
}
