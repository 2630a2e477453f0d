/*
 * Header row for a filter group in the tree list, with a display title, a code, a disabled flag
 * and the set of names selected under it. Tree events update the set: a checked event adds its
 * name, an unchecked event clears the whole set instead of removing one name.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.support.Tree;

import java.util.LinkedHashSet;

public class TreeTitleModel extends ListItem implements Tree.TreeEventReceiver {
    public String title;
    public String code;        // 코드값

    public boolean disabled = false;
    /**
     * LinkedHashSet keeps names in the order they were checked and drops duplicates, so checking
     * one name twice stores it once.
     */
    public LinkedHashSet<String> selectedFilterSet = new LinkedHashSet<>();

    public TreeTitleModel(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public TreeTitleModel(String title, String code, boolean disabled) {
        this.title = title;
        this.code = code;
        this.disabled = disabled;
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof SearchDetailLayerListingLayout.SearchDetailTreeEvent) {
            SearchDetailLayerListingLayout.SearchDetailTreeEvent treeTitleModel = (SearchDetailLayerListingLayout.SearchDetailTreeEvent) data;
            // Example: checking A, then B, gives [A, B]; unchecking B then empties the set, so A
            // is dropped as well.
            if (treeTitleModel.checked)
                selectedFilterSet.add(treeTitleModel.name);
            else if (!treeTitleModel.checked)
                selectedFilterSet.clear();
        }
    }
}
