/*
 * Models one brand card parsed by Gson, with each string field read from a snake_case JSON key
 * such as main_copy1. ContentsBannerStory holds it under the contents_banner_card key.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * isEnd is the only field without a JSON key annotation, and it defaults to false.
 */
data class ContentsBrandCard(
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("main_copy1")
    var mainCopy1: String,
    @SerializedName("sub_copy1")
    var subCopy1: String,
    @SerializedName("sub_copy2")
    var subCopy2: String,
    @SerializedName("link_url")
    var linkUrl: String,
    @SerializedName("bg_color")
    var bgColor: String,
    @SerializedName("copy_color")
    var copyColor: String,
    @SerializedName("keyword")
    var keyword: String,
    @SerializedName("alt_text")
    var altText: String,
    var isEnd: Boolean = false
) : ListItem()
