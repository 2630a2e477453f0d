/*
 * Gson-mapped wrapper for recently viewed items, read from the item_list key.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecentlyViewedItemListModel extends ListItem {
    @SerializedName("item_list")
    public ArrayList<RecentlyViewedItemModel> itemList;

}
