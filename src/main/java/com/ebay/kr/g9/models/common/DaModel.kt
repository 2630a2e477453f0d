/*
 * Wraps one AdImg list, read from JSON key ad_img_list, as a ListItem.
 */
package com.ebay.kr.g9.models.common

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class DaModel(@SerializedName("ad_img_list") var adImgList: List<AdImg>) : ListItem()
