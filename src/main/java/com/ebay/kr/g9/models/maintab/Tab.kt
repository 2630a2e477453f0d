/*
 * One tab-menu entry that Gson reads from tab_menu_list inside Data, carrying an image URL, a link
 * URL, a name and a new-icon flag.
 */
package com.ebay.kr.g9.models.maintab

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Tab(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("link_url")
    val linkUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("has_new_icon")
    val hasNewIcon: Boolean,
) : ListItem()
