/*
 * Holds one sort option from JSON: its sort key, display name and whether it is flagged selected.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class SortType(
    @SerializedName("sort_type") var sortType : String,
    @SerializedName("sort_name") var sortName : String,
    @SerializedName("is_selected") var isSelected : Boolean
) : ListItem()
