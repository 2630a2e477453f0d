/*
 * Row carrying one keyword, set by its only constructor.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class NoSearchResultMessageInfo extends ListItem {

    public String keyword;

    public NoSearchResultMessageInfo(String keyword) {
        this.keyword = keyword;
    }

}
