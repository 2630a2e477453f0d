package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * 라이프스타일 2단 레일 모듈
 */
data class EventLineBannerModule(
    @SerializedName("event_line_banner_list")
    var eventLineBannerList: List<EventLineBanner>
) : ListItem()
