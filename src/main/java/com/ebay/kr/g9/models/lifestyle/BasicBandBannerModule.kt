/*
 * Gson reads the basic_band_banner_list JSON array into BasicBandBanner entries, wrapped as one
 * ListItem.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BasicBandBannerModule(
    @SerializedName("basic_band_banner_list")
    var basicBandBannerList: List<BasicBandBanner>
) : ListItem()
