/*
 * Carries a Gson-parsed item listing with a total count, sort options, item cards and three flags
 * for showing the display type, sort and detail search controls.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * totalCount is read from JSON, separately from the size of itemCardList.
 */
data class ItemList(
    @SerializedName("total_count")
    var totalCount: Int,
    @SerializedName("sort_type_list")
    var sortTypeList: List<SortType>,
    @SerializedName("item_card_list")
    var itemCardList: List<ItemCard>,
    @SerializedName("is_display_item_display_type")
    var isDisplayItemDisplayType: Boolean,
    @SerializedName("is_display_sort_type")
    var isDisplaySortType: Boolean,
    @SerializedName("is_display_detail_search")
    var isDisplayDetailSearch: Boolean
) : ListItem()
