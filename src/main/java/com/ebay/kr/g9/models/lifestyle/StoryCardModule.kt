/*
 * Holds a story card section, parsed by Gson through its snake_case keys: one title plus a list of
 * banner stories, shown as a list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class StoryCardModule(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("contents_banner_story_list")
    var contentsBannerStoryList: List<ContentsBannerStory>
) : ListItem()
