/*
 * Listing row entity, marked with the CPP_ITEM row type, that holds the items for one row.
 */
package com.ebay.kr.g9.display.tour.entity;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

public class CppItemInfo
        extends ListingEntity {

    private static final long serialVersionUID = -4430101914312779341L;

    public ItemInfo[] itemList;

    public CppItemInfo() {
        rowType = ListingEntityType.CPP_ITEM;
        // Both slots start null until they are assigned, so readers must allow for an empty slot.
        itemList = new ItemInfo[2];
    }


}
