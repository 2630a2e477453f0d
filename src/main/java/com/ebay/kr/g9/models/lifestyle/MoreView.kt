/*
 * Gson model for a more-view element: icon image URL, label text and color code, each mapped from
 * a named JSON key.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class MoreView(

    @SerializedName("icon_image_url")
    var iconImageUrl: String,
    @SerializedName("text")
    var text: String,
    @SerializedName("color_code")
    var colorCode: String

) : ListItem()
