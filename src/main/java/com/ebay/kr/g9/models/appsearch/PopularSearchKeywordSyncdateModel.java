/*
 * List item holding a sync date as a plain string.
 */
package com.ebay.kr.g9.models.appsearch;

import com.ebay.kr.base.model.ListItem;

public class PopularSearchKeywordSyncdateModel extends ListItem {

    public String syncdate;
}
