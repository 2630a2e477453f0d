/*
 * Models the hot deal response envelope, which holds a JSON payload next to a success flag, a code
 * and a message.
 */
package com.ebay.kr.g9.models.hotdeal

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class HotDeal(
        @SerializedName("data")
        var hotDealData: HotDealData,
        @SerializedName("success")
        var success: Boolean,
        @SerializedName("code")
        var code: String,
        @SerializedName("message")
        var message: String
): ListItem()
