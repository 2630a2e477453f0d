package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * 라이프스타일 가로형 제목 모듈
 */
data class GateHorizontalModule(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,

    @SerializedName("contents_banner_card_list")
    var contentsBannerCardList: List<ContentsBrandCard>
) : ListItem()
