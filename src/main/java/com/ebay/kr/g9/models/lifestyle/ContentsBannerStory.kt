/*
 * Models one Gson-parsed list row that pairs a ContentsStory with a ContentsBrandCard under one
 * link. sortType and isEnd have no SerializedName key, and sortType defaults to LEFT.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ContentsBannerStory(
    @SerializedName("contents_story")
    var contentsStory: ContentsStory,
    @SerializedName("contents_banner_card")
    var contentsBrandCard: ContentsBrandCard,
    @SerializedName("link_url")
    var linkUrl: String,
    var sortType: Int = LEFT,
    var isEnd: Boolean = false
) : ListItem() {
    /**
     * sortType holds one of these three codes, 0 to 2.
     */
    companion object {
        // mainBanner , contentsStory 배치 방향
        val LEFT = 0
        var RIGHT = 1
            private set
        var INTERSECT = 2
            private set
    }
}
