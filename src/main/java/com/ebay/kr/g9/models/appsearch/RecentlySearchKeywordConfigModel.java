/*
 * List item carrying one boolean, isAutoSave, which starts false.
 */
package com.ebay.kr.g9.models.appsearch;

import com.ebay.kr.base.model.ListItem;

public class RecentlySearchKeywordConfigModel extends ListItem {



    public RecentlySearchKeywordConfigModel() {
        super();
    }

    public boolean isAutoSave;
}
