/*
 * Describes one selectable list filter parsed by Gson. It carries its rank, type, code, name, deal
 * count in raw and formatted form, checked state and promotion tag.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * The count and its formatted text arrive as separate JSON keys, and nothing here keeps the two in
 * step.
 */
data class ListFilter(
    @SerializedName("rank")
    var rank : Int,
    @SerializedName("type")
    var type : Int,
    @SerializedName("type_string")
    var typeString : String,
    @SerializedName("code")
    var code : Int,
    @SerializedName("name")
    var name : String,
    @SerializedName("deals_count")
    var dealsCount : Int,
    @SerializedName("formatted_deals_count")
    var formattedDealsCount : String,
    @SerializedName("is_checked")
    var isChecked : Boolean,
    @SerializedName("promotion_tag")
    var promotionTag : PromotionTag
) : ListItem()
