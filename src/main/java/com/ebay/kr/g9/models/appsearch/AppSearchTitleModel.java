/*
 * List item holding a single title string, given at construction.
 */
package com.ebay.kr.g9.models.appsearch;

import com.ebay.kr.base.model.ListItem;

public class AppSearchTitleModel extends ListItem {

    public String title;

    public AppSearchTitleModel(String title) {
        super();

        this.title = title;
    }
}
