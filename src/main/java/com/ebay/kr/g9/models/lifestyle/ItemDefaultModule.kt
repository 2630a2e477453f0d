/*
 * Gson maps JSON into a list row that pairs a contents title with its list of item cards.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ItemDefaultModule(
    @SerializedName("contents_title") var contentsTitle: ContentsTitle,
    @SerializedName("item_cards") var itemCards: List<ItemCard>
) : ListItem()
