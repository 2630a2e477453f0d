/*
 * Holds an ordered list of SortInfo entries, which starts empty rather than null.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class MultipleSortInfo extends ListItem {
	public ArrayList<SortInfo> sortInfoList = new ArrayList<SortInfo>();
}
