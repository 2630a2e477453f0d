/*
 * Holds one banner card's content read from JSON by Gson: image URL, a main copy line, two sub
 * copy lines, keyword, link URL and alt text.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class StoryBannerCard(
    @SerializedName("image_url") var imageUrl: String,
    @SerializedName("main_copy1") var mainCopy1: String,
    @SerializedName("sub_copy1") var subCopy1: String,
    @SerializedName("sub_copy2") var subCopy2: String,
    @SerializedName("keyword") var keyword: String,
    @SerializedName("link_url") var linkUrl: String,
    @SerializedName("alt_text") var altText: String
) : ListItem()
