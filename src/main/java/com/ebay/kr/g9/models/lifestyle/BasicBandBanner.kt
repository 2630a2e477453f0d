/*
 * Gson fills these ListItem fields from snake_case JSON keys: banner background color, image URL,
 * link URL and main copy.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BasicBandBanner(
    @SerializedName("bg_color")
    var bgColor: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("link_url")
    var linkUrl: String,
    @SerializedName("main_copy1")
    var mainCopy1: String
) : ListItem()
