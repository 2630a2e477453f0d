/*
 * Holds a section heading that Gson fills from snake_case JSON keys; extending ListItem lets it
 * sit in a list.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ContentsTitle(
    @SerializedName("main_title")
    var mainTitle : String,

    @SerializedName("sub_title")
    var subTitle : String,

    @SerializedName("more_link_url")
    var moreLinkUrl : String,

    var type : Int,
) : ListItem()
