/*
 * Recently viewed item with an added selection flag, false by default.
 */
package com.ebay.kr.g9.models.common;

public class RecentlyViewedItemSelectableModel extends RecentlyViewedItemModel {
    public boolean isSelected;
}
