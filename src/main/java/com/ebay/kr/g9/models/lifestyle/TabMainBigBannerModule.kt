/*
 * Holds the big-banner list that Gson reads from tab_main_big_banner_list, as one ListItem entry.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class TabMainBigBannerModule(
    @SerializedName("tab_main_big_banner_list") var tabMainBigBannerList: List<TabMainBigBanner>,
) : ListItem()
