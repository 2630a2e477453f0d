/*
 * List row with a title, its index among total entries, and a selection flag.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

public class BottomUpListItemModel extends ListItem {
    public String title;
    public int index, total;
    public boolean isSelected = false;
}
