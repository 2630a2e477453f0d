/*
 * Carries the hot deal payload found under the response's data key.
 */
package com.ebay.kr.g9.models.hotdeal

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * The navigation and card lists are typed as Any, so their elements carry no type and must be cast
 * by whoever reads them.
 */
data class HotDealData(
        @SerializedName("navigation_bar_list")
        var navigationBarList: List<Any>,
        @SerializedName("hot_deal_item_card_list")
        var hotDealImteCardList: List<Any>,
        @SerializedName("hot_deal_header_title_banner")
        var hotDealTitleBannerImage: HotDealTitleBannerImage
): ListItem()
