/*
 * Carries a title block decoded from JSON: an image with alt text, one main and one sub copy line,
 * and a link.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class PcFixedTitle(
    @SerializedName("image_url") var imageUrl : String,
    @SerializedName("main_copy1") var mainCopy1 : String,
    @SerializedName("sub_copy1") var subCopy1 : String,
    @SerializedName("link_url") var linkUrl : String,
    @SerializedName("alt_text") var altText : String
) : ListItem() {
}
