/*
 * List item for one recent search keyword and its index, mapped by Gson from the keys keyword and
 * index.
 */
package com.ebay.kr.g9.models.appsearch;

import com.ebay.kr.base.model.ListItem;
import com.google.gson.annotations.SerializedName;

public class RecentlySearchKeywordModel extends ListItem {

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("index")
    public int index;
}
