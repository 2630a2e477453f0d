/*
 * Groups a ContentsTitle with a list of StoryBannerCard entries, both read by Gson from the
 * contents_* JSON keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class StoryBannerCardModule (
    @SerializedName("contents_title") var contentsTitle: ContentsTitle,
    @SerializedName("contents_banner_card_list") var contentsBannerCardList: List<StoryBannerCard>
) : ListItem()
