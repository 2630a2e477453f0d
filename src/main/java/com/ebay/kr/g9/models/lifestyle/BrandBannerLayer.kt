/*
 * Holds one brand banner card as a list item, read by Gson from snake_case JSON keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * The annotation string, not the property name, decides which JSON key fills each field.
 */
data class BrandBannerLayer(
        @SerializedName("image_url") var imageUrl: String,
        @SerializedName("main_copy1") var mainCopy1: String,
        @SerializedName("sub_copy1") var subCopy1: String,
        @SerializedName("sub_copy2") var subCopy2: String,
        @SerializedName("link_url") var linkUrl: String,
        @SerializedName("alt_text") var altText: String) : ListItem()
