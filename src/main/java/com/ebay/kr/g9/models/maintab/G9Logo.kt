/*
 * Gson fills a logo's name, image URL and link URL from the matching snake_case JSON keys.
 */
package com.ebay.kr.g9.models.maintab

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class G9Logo(
    @SerializedName("name")
    val name: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("link_url")
    val linkUrl: String
) : ListItem()
