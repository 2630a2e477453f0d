/*
 * Describes one promotion link decoded from JSON: a seq number, display text and image, and the
 * target URL.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class PromotionLink(
    @SerializedName("seq") var seq : Int,
    @SerializedName("display_text") var displayText : String,
    @SerializedName("display_image") var displayImage : String,
    @SerializedName("link_url") var linkUrl : String
):ListItem()
