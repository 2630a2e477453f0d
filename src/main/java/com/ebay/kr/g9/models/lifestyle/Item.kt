/*
 * Gson maps JSON into a list row keyed by an integer, which holds paged item cards, a selection
 * flag and a more-view entry.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("key") var key: Int,
    @SerializedName("paging_item_cards") var pagingItemCards: List<PagingItemCards>,
    @SerializedName("is_selected") var isSelected: Boolean,
    @SerializedName("more_view") var moreView: MoreView
) : ListItem()
