/*
 * Wraps one SearchFilterSet as a ListItem row, set through the constructor.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class SearchFilterInfo extends ListItem {

    public SearchFilterSet searchFilterSet;

    public SearchFilterInfo(SearchFilterSet searchFilterSet) {
        this.searchFilterSet = searchFilterSet;
    }
}
