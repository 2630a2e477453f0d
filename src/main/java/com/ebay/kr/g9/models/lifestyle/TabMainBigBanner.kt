/*
 * A Gson-parsed big banner list item: an image URL, two main copies, a sub copy, a link URL and a
 * background color, all strings.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * The two main copies are val; every other field can be reassigned.
 */
data class TabMainBigBanner(
    @SerializedName("image_url")var imageUrl: String,
    @SerializedName("main_copy1")val mainCopy1: String,
    @SerializedName("main_copy2")val mainCopy2: String,
    @SerializedName("sub_copy1")var subCopy1: String,
    @SerializedName("link_url")var linkUrl: String,
    @SerializedName("bg_color")var bgColor: String
) : ListItem()
