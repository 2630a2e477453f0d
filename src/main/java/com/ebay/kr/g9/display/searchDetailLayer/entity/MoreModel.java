/*
 * List row carrying only a type string; the no-argument constructor leaves type null.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.base.model.ListItem;

public class MoreModel extends ListItem {
    public String type;

    public MoreModel() {
    }

    public MoreModel(String type) {
        this.type = type;
    }
}
