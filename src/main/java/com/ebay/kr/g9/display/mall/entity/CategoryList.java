/*
 * List row model that carries a list of listing category entries in one public field.
 */
package com.ebay.kr.g9.display.mall.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;

import java.util.ArrayList;

public class CategoryList extends ListItem {
	public ArrayList<ListingCategoryItemInfo> CategoryList;
}
