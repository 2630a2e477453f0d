/*
 * Carries one Gson-parsed module (a title, item cards and a background color string) that can be
 * used as a ListItem entry.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ItemFocusVerticallModule(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("item_cards")
    var itemCards: List<ItemCard>,
    @SerializedName("bg_color")
    var bgColor: String
) : ListItem()
