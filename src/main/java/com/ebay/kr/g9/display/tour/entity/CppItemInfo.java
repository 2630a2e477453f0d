package com.ebay.kr.g9.display.tour.entity;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;

public class CppItemInfo
        extends ListingEntity {

    private static final long serialVersionUID = -4430101914312779341L;

    public ItemInfo[] itemList;

    public CppItemInfo() {
        // Row type 70 marks this entry; the array always has two slots, null until filled.
        rowType = 70;
        itemList = new ItemInfo[2];
    }


}
