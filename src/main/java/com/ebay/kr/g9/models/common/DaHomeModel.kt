/*
 * Holds two AdImg lists, read from the JSON keys top_ad_img_list and bottom_ad_img_list.
 */
package com.ebay.kr.g9.models.common

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class DaHomeModel(
    @SerializedName("top_ad_img_list")
    val topDaModel: List<AdImg>,
    @SerializedName("bottom_ad_img_list")
    val bottomDaModel: List<AdImg>
) : ListItem()
