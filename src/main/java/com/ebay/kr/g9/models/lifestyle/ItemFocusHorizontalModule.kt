/*
 * Gson maps JSON into a list row shaped like ItemDefaultModule, plus a background colour kept as
 * the raw "bg_color" string.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ItemFocusHorizontalModule(
    @SerializedName("contents_title") var contentsTitle: ContentsTitle,
    @SerializedName("item_cards") var itemCards: List<ItemCard>,
    @SerializedName("bg_color") var bgColor: String
) : ListItem()
