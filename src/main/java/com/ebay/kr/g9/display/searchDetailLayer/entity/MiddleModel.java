/*
 * Tree node that takes its checked flag from incoming SearchDetailTreeEvent payloads.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.support.Tree;

public class MiddleModel extends BaseTreeModel implements Tree.TreeEventReceiver {
    public MiddleModel(String name, String title, int depth) {
        super(name, title, depth);
    }

    @Override
    public void onReceive(Object data) {
        // Payloads of other types, and null, are ignored, so checked keeps its value.
        if (data instanceof SearchDetailLayerListingLayout.SearchDetailTreeEvent) {
            SearchDetailLayerListingLayout.SearchDetailTreeEvent middleModel = (SearchDetailLayerListingLayout.SearchDetailTreeEvent) data;
            checked = middleModel.checked;
        }
    }
}
