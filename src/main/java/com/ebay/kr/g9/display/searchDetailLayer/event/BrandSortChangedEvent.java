/*
 * Event carrying the chosen brand sort order, ITEM_COUNT or ABC.
 */
package com.ebay.kr.g9.display.searchDetailLayer.event;

public class BrandSortChangedEvent {
    public enum SORTTYPE {
        ITEM_COUNT, ABC
    }

    public SORTTYPE sortType;
}
