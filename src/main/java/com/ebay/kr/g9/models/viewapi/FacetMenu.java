/*
 * A list entry for one facet choice, filled by Gson from the code, count and index JSON fields.
 */
package com.ebay.kr.g9.models.viewapi;

import com.ebay.kr.base.model.ListItem;
import com.google.gson.annotations.SerializedName;

public class FacetMenu extends ListItem {
    @SerializedName("code")
    public String code;
    @SerializedName("count")
    public int count;
    @SerializedName("index")
    public int index;
}
