/*
 * Gson model for one navigation entry with label, image, background color, promotion tag,
 * selection flag, count and link target, used as a list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Navigation(

    @SerializedName("name")
    var name: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("bg_color")
    var bgColor: String,
    @SerializedName("promotion_tag_text")
    var promotionTagText: String,
    @SerializedName("is_selected")
    var isSelected: Boolean,
    @SerializedName("count")
    var count: Int,
    @SerializedName("link_url")
    var linkUrl: String,
    @SerializedName("link_category_code")
    var linkCategoryCode: Long,
    var asn: Int

) : ListItem()
