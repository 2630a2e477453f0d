/*
 * Carries one Gson-parsed module with a title, a list of PagingItemCards and a MoreView, usable as
 * a ListItem entry.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ItemTile6Module(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("paging_item_cards")
    var pagingItemCards: List<PagingItemCards>,
    @SerializedName("more_view")
    var moreView: MoreView
) : ListItem()
