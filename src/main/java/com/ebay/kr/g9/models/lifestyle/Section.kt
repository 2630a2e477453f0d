/*
 * Holds one filter section that Gson reads from JSON: a title, string and integer type codes, a
 * selection limit, two filter lists and a checked flag.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Gson matches each property to the snake_case key in its annotation, not to its Kotlin name.
 */
data class Section (
    @SerializedName("title")
    var title: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("section_type")
    var sectionType: Int,
    @SerializedName("max_select_count")
    var maxSelectCount: Int,
    @SerializedName("hierarchy_filter_list")
    var hierarchyFilterList: List<HierarchyFilter>,
    @SerializedName("list_filter_list")
    var listFilterList: List<ListFilter>,
    @SerializedName("is_checked")
    var isChecked: Boolean
) : ListItem()
