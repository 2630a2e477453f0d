/*
 * Home listing row tagged HOME_TODAY_OPEN with a fixed array of two item slots. Both slots are
 * null after construction until they are filled.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

public class HomeTodayOpenSummary extends ListingEntity {
    private static final long serialVersionUID = 5286524400223981204L;
    public ItemInfo[] itemList;

    public HomeTodayOpenSummary() {
        rowType = ListingEntityType.HOME_TODAY_OPEN;
        this.itemList = new ItemInfo[2];
    }
}
