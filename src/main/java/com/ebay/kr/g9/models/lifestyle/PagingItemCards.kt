/*
 * Pairs a page number with the ItemCard list parsed for that page, both read from snake_case JSON
 * keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class PagingItemCards(

    @SerializedName("page")
    var page: Int,

    @SerializedName("item_cards")
    var itemCards: List<ItemCard>

): ListItem()
