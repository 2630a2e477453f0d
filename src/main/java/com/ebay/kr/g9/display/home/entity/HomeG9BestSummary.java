/*
 * Home listing row tagged HOME_G9BEST_SUMMARY holding a fixed array of two item slots. Both slots
 * are null until whoever builds the row fills them.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

public class HomeG9BestSummary extends ListingEntity {
    private static final long serialVersionUID = 7642981011285475280L;
    public ItemInfo[] itemList;

    public HomeG9BestSummary() {
        rowType = ListingEntityType.HOME_G9BEST_SUMMARY;
        this.itemList = new ItemInfo[2];
    }
}
