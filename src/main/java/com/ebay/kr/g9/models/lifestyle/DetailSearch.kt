/*
 * Bundles detail-search data into one ListItem that Gson builds from nested JSON: sections, a
 * query set, selected filters, a cashback flag and a floating filter.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Gson matches each SerializedName key, not the property name, so a property can be renamed only
 * while its key stays the same.
 */
data class DetailSearch(
    @SerializedName("section_list")
    var sectionList : List<Section>,
    @SerializedName("detail_search_query_set")
    var detailSearchQuerySet : DetailSearchQuerySet,
    @SerializedName("selected_filter_list")
    var selectedFilterList : List<SelectedFilter>,
    @SerializedName("has_cashback")
    var hasCashback : Boolean,
    @SerializedName("big_smile_floating_filter")
    var bigSmileFloatingFilter : BigSmileFloatingFilter
) : ListItem()
