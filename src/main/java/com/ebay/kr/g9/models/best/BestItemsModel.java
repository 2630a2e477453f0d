/*
 * List row holding an array of item info records to display.
 */
package com.ebay.kr.g9.models.best;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

public class BestItemsModel extends ListItem {
    public ItemInfo[] items;
}
