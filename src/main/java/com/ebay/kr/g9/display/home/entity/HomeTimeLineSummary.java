/*
 * Home listing row tagged HOME_TIMELINE_SUMMARY with an item list that is empty at construction
 * and can grow. Its isLoaded flag starts false until code sets it.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

import java.util.ArrayList;

public class HomeTimeLineSummary extends ListingEntity {
    private static final long serialVersionUID = 8302793660046405118L;

    public ArrayList<ItemInfo> itemList = new ArrayList<ItemInfo>();

    public boolean isLoaded = false;

    public HomeTimeLineSummary() {
        rowType = ListingEntityType.HOME_TIMELINE_SUMMARY;
    }

}
