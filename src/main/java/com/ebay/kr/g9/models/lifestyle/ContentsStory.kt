/*
 * Models the story half of ContentsBannerStory, parsed by Gson from snake_case keys: background
 * and highlight colours, a highlighted copy, body contents, two main copies and a link.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ContentsStory(
    @SerializedName("bg_color")
    var bgColor: String,
    @SerializedName("contents")
    var contents: String,
    @SerializedName("highlight_color")
    var highlightColor: String,
    @SerializedName("highlight_copy")
    var highlightCopy: String,
    @SerializedName("link_url")
    var linkUrl: String,
    @SerializedName("main_copy1")
    var mainCopy1: String,
    @SerializedName("main_copy2")
    var mainCopy2: String
) : ListItem()
