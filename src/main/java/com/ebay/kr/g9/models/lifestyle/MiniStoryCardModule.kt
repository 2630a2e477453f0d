/*
 * Gson model of a mini story card module: a sort type code, a title and its banner story list,
 * shown as one list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class MiniStoryCardModule(

    @SerializedName("banner_story_sort_type")
    var bannerStorySortType: Int,
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("contents_banner_story_list")
    var contentsBannerStoryList: List<ContentsBannerStory>

) : ListItem()
