/*
 * A Gson-parsed story combination shown as a list item: a sort type number, brand cards, one story
 * and a list of banner stories.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Only isEnd has no SerializedName key; it defaults to false and, being a var, can be set after
 * parsing.
 */
data class StoryCombination(
    @SerializedName("banner_story_sort_type")var bannerStorySortType: Int,
    @SerializedName("contents_banner_card_list")var contentsBannerCardList: List<ContentsBrandCard>,
    @SerializedName("contents_story")var contentsStory: ContentsStory,
    @SerializedName("contents_banner_story_list")var contentsBannerStoryList: List<ContentsBannerStory>,
    var isEnd : Boolean = false
) : ListItem()
