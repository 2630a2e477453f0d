/*
 * Plain list item that bundles a total count, a list of deal items and a message text.
 */
package com.ebay.kr.g9.display.tour.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.ArrayList;

@Deprecated
public class CppCategoryFocusInfo
        extends ListItem {

    public int total;

    public ArrayList<ItemInfo> deals;

    public String msg;
}
