/*
 * Title row storing text and a count, both given to its only constructor.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

public class RecommendTitleModel extends ListItem {
    public String title;
    public int count;

    public RecommendTitleModel(String title, int count) {
        this.title = title;
        this.count = count;
    }
}
