/*
 * Gson maps JSON into a list row that describes one filter node. The node holds further nodes of
 * the same type in childList, so one parse builds the whole tree below it.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so isExpanded and isChecked can be changed on the parsed node itself. A
 * child node keeps its own flags.
 */
data class HierarchyFilter(
    @SerializedName("large_code")
    var largeCode: Int,
    @SerializedName("middle_code")
    var middleCode: Int,
    @SerializedName("small_code")
    var smallCode: Int,
    @SerializedName("child_list")
    var childList: List<HierarchyFilter>,
    @SerializedName("is_expanded")
    var isExpanded: Boolean,
    @SerializedName("rank")
    var rank: Int,
    @SerializedName("type")
    var type: Int,
    @SerializedName("type_string")
    var typeString: String,
    @SerializedName("code")
    var code: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("deals_count")
    var dealsCount: Int,
    @SerializedName("formatted_deals_count")
    var formattedDealsCount: String,
    @SerializedName("is_checked")
    var isChecked: Boolean,
    @SerializedName("promotion_tag")
    var promotionTag: PromotionTag
) : ListItem()
