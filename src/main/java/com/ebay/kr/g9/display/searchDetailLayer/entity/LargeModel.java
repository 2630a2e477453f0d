/*
 * Tree node whose checked flag is copied from each SearchDetailTreeEvent it receives.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.support.Tree;

public class LargeModel extends BaseTreeModel implements Tree.TreeEventReceiver {
    public LargeModel(String name, String title, int depth) {
        super(name, title, depth);
    }

    @Override
    public void onReceive(Object data) {
        // Any other payload, null included, fails instanceof and leaves checked unchanged.
        if (data instanceof SearchDetailLayerListingLayout.SearchDetailTreeEvent) {
            SearchDetailLayerListingLayout.SearchDetailTreeEvent largeModel = (SearchDetailLayerListingLayout.SearchDetailTreeEvent) data;
            checked = largeModel.checked;
        }
    }
}
