/*
 * Groups a content title with its banner cards, kept in the JSON array's order, as one list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BrandBannerTwoLayerModule(
        @SerializedName("contents_title") var contentsTitle: ContentsTitle,
        @SerializedName("contents_banner_card_list") var contentsBannerCardList: List<BrandBannerLayer>) : ListItem()
