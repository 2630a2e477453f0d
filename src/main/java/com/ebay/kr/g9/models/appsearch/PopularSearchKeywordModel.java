/*
 * List item for one popular keyword read by Gson.
 */
package com.ebay.kr.g9.models.appsearch;

import com.ebay.kr.base.model.ListItem;
import com.google.gson.annotations.SerializedName;

public class PopularSearchKeywordModel extends ListItem{

    @SerializedName("Keyword")
    public String keyword;

    /**
     * Not annotated, so Gson matches the JSON key index; if the key is absent, the field stays 0.
     */
    public int index;

}
