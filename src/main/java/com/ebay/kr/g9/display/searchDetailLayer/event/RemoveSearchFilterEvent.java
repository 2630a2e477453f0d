/*
 * Event naming one search filter to remove; the constructor stores the reference it is given.
 */
package com.ebay.kr.g9.display.searchDetailLayer.event;

import com.ebay.kr.g9.models.srp.SearchFilterSet;

public class RemoveSearchFilterEvent {
    public SearchFilterSet.SearchFilterBase filter;

    public RemoveSearchFilterEvent(SearchFilterSet.SearchFilterBase filter) {
        this.filter = filter;
    }
}
