/*
 * An event wrapping a single SearchFilterSet filter, which is set once in the constructor.
 */
package com.ebay.kr.g9.body.srp.event;

import com.ebay.kr.g9.models.srp.SearchFilterSet;

public class SearchFilterClickedEvent {
    public SearchFilterSet.SearchFilterBase filter;

    public SearchFilterClickedEvent(SearchFilterSet.SearchFilterBase filter) {
        this.filter = filter;
    }
}
