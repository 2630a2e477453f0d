package com.ebay.kr.g9.models.bigsmile

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Response envelope for the big smile settings, carried under "data".
 */
data class BigSmileSetting(
        @SerializedName("data")
        var data: Data,
        @SerializedName("success")
        var success: Boolean,
        @SerializedName("code")
        var code: String,
        @SerializedName("message")
        var message: String
): ListItem()
