/*
 * Describes one coupon that Gson parses with each property bound to a snake_case key; as a
 * ListItem it can also be a list entry by itself.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("seq")
    var seq : Int,
    @SerializedName("name")
    var name : String,
    @SerializedName("amount")
    var amount : Int,
    @SerializedName("formatted_amount")
    var formattedAmount : String,
    @SerializedName("unit")
    var unit : String,
    @SerializedName("display_period")
    var displayPeriod : String,
    @SerializedName("description")
    var description : String,
    @SerializedName("guide_content")
    var guideContent : String,
    @SerializedName("apply_enc_code")
    var applyEncCode : String,
) : ListItem()
