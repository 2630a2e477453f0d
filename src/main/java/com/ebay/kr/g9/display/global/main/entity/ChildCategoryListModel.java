/*
 * Child categories for one level; the listing layout sets CurrentCategoryType to the level
 * CategoryList holds.
 */
package com.ebay.kr.g9.display.global.main.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;

import java.util.List;

public class ChildCategoryListModel extends ListItem {
	public String CurrentCategoryType;
	public List<ListingCategoryItemInfo> CategoryList;
}
