/*
 * Response model for related deals: the deal list that GetRelatedTask appends to its results, plus
 * origin goods and a total count.
 */
package com.ebay.kr.g9.display.relateditems.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.ArrayList;

public class RelatedItemsModel extends ListItem {	
	public ArrayList<ItemInfo> deals;
	public RelatedItemsOriginGoodsInfo originGoods;
	public int total;
}
