package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * 라이프스타일 2단 레일 배너
 */
data class EventLineBanner(
    @SerializedName("image_url")
    var imageUrl: String,

    @SerializedName("main_copy1")
    var mainCopy1: String,

    @SerializedName("link_url")
    var linkUrl: String,

    @SerializedName("bg_color")
    var bgColor: String,

    @SerializedName("alt_text")
    var altText: String,

    @SerializedName("main_copy_location")
//    1이면 이미지 오른쪽 0이면 이미지 위에 표시 (default : 0)
    var mainCopyLocation: Int
) : ListItem()
