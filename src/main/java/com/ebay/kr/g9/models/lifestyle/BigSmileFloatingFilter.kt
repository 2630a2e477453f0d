/*
 * ListItem whose two String fields Gson fills from the bg_text_json_url and on_off_json_url keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BigSmileFloatingFilter(
    @SerializedName("bg_text_json_url")
    var bgTextJsonUrl: String,
    @SerializedName("on_off_json_url")
    var onOffJsonUrl: String
) : ListItem()
