/*
 * Carries one Gson-parsed module, a title and its story banners, usable as a ListItem entry.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ItemStoryBannerModule(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("story_banner_list")
    var storyBannerList: List<StoryBanner>
) : ListItem()
