package com.ebay.kr.g9.models.allowedexturls

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Response envelope; data holds the allowed external hosts, each matched by Urls.checkUrl.
 */
data class AllowedExtUrls(
        @SerializedName("data")
        var data: List<String>,
        @SerializedName("success")
        var success: Boolean,
        @SerializedName("code")
        var code: String,
        @SerializedName("message")
        var message: String
): ListItem()
