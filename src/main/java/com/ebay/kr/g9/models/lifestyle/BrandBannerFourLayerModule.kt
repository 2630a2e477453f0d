/*
 * Gson-mapped ListItem pairing a ContentsTitle with BrandBannerLayer cards read from
 * contents_banner_card_list.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BrandBannerFourLayerModule(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("contents_banner_card_list")
    var contentsBannerCardList: List<BrandBannerLayer>
) : ListItem()
