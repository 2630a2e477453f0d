/*
 * Tree node for a brand entry that also records the brand sort order it was built with. Its
 * checked state follows tree events: onReceive copies the checked flag from a
 * SearchDetailTreeEvent and ignores any other payload.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.g9.display.searchDetailLayer.event.BrandSortChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.support.Tree;

public class BrandModel extends BaseTreeModel implements Tree.TreeEventReceiver {

    /**
     * Stays null when the node is built with the three-argument constructor.
     */
    public BrandSortChangedEvent.SORTTYPE sortType;

    public BrandModel(String name, String title, int depth) {
        super(name, title, depth);
    }

    public BrandModel(String name, String title, int depth, BrandSortChangedEvent.SORTTYPE sortType) {
        super(name, title, depth);
        this.sortType = sortType;
    }

    /**
     * successorLength is handed straight to the base tree model, which defines its meaning.
     */
    public BrandModel(String name, String title, int depth, int successorLength, BrandSortChangedEvent.SORTTYPE sortType) {
        super(name, title, depth, successorLength);
        this.sortType = sortType;
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof SearchDetailLayerListingLayout.SearchDetailTreeEvent) {
            SearchDetailLayerListingLayout.SearchDetailTreeEvent brandModel = (SearchDetailLayerListingLayout.SearchDetailTreeEvent) data;
            checked = brandModel.checked;
        }
    }
}
