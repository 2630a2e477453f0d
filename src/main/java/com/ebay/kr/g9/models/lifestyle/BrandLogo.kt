/*
 * Holds one brand logo's image, link and alt text, mapped from JSON keys by Gson annotations.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BrandLogo(
        @SerializedName("link_url") var linkUrl: String,
        @SerializedName("image_url") var imageUrl: String,
        @SerializedName("alt_text") var altText: String
) : ListItem()
