/*
 * Tree node for a seller group whose checked state follows tree events. onReceive copies checked
 * from a SearchDetailTreeEvent and ignores any other payload.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.support.Tree;

public class SellerGroupModel extends BaseTreeModel implements Tree.TreeEventReceiver {

    public SellerGroupModel(String name, String title, int depth) {
        super(name, title, depth);
    }

    /**
     * successorLength goes to the base tree model unchanged.
     */
    public SellerGroupModel(String name, String title, int depth, int successorLength) {
        super(name, title, depth, successorLength);
    }

    @Override
    public void onReceive(Object data) {
        // A null or foreign payload fails instanceof, so the node keeps its current checked value.
        if (data instanceof SearchDetailLayerListingLayout.SearchDetailTreeEvent) {
            SearchDetailLayerListingLayout.SearchDetailTreeEvent brandModel = (SearchDetailLayerListingLayout.SearchDetailTreeEvent) data;
            checked = brandModel.checked;
        }
    }
}
