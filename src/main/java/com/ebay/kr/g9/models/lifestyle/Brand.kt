package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * 브랜드
 */
data class Brand(
    @SerializedName(value = "seq")
    var seq: Int,
    // 브랜드명
    @SerializedName(value = "name")
    var name: String,
    // 브랜드 이미지에 대한 URL
    @SerializedName(value = "image_url")
    var imageUrl: String,
    @SerializedName(value = "promotion_tag_text")
    var promotionTagText: String,
    // 선택 유무
    @SerializedName(value = "is_selected")
    var isSelected: Boolean,
    var asn: Int
) : ListItem()
