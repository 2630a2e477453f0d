package com.ebay.kr.g9.display.searchDetailLayer.entity;

import com.ebay.kr.base.model.ListItem;

/**
 * Node of the search detail layer's filter tree: a facet's name, code and deal count, its checked
 * state, and the 1-based position sent as "asn" in tracking (null when not given).
 */
public class BaseTreeModel extends ListItem {
    public String name;
    public String code;
    public int count;
    public boolean checked;
    public String asn;

    public BaseTreeModel(String name, String code, int count) {
        this.name = name;
        this.code = code;
        this.count = count;
    }

    public BaseTreeModel(String name, String code, int count, int asn) {
        this(name, code, count);
        this.asn = String.valueOf(asn);
    }
}
