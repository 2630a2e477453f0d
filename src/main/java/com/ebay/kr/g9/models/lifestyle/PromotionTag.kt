/*
 * Describes one promotion tag decoded from JSON: a seq number plus the icon's text and image.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class PromotionTag(
   @SerializedName("seq") var seq : Int,
   @SerializedName("icon_text") var iconText : String,
   @SerializedName("icon_image") var iconImage : String
): ListItem() {
}
