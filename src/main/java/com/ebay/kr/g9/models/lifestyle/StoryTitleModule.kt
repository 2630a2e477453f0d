/*
 * Pairs one story with its list of brand cards, read through Gson keys, as a single list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class StoryTitleModule (
    @SerializedName("contents_story")var contentsStory: ContentsStory,
    @SerializedName("contents_banner_card_list")var contentsBannerCardList: List<ContentsBrandCard>
) : ListItem()
