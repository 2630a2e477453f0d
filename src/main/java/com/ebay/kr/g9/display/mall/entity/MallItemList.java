/*
 * Item page response: the deals on one page, facet pairs of code and count, and the total count,
 * current page and page total.
 */
package com.ebay.kr.g9.display.mall.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.ArrayList;

public class MallItemList extends ListItem {
	
	public class CodeCountPair {
		public String code;
		public int count;
	}

	public ArrayList<ItemInfo> deals;
	public ArrayList<CodeCountPair> facet;
	
	public int total;
	public int curpage;
	public int totalpage;
}
