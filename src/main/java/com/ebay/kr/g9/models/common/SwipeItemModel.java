/*
 * List row carrying a list of deal items and a total count.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.List;

public class SwipeItemModel extends ListItem {
    public List<ItemInfo> deals;
    public int total;
}
