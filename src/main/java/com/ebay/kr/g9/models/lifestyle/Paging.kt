/*
 * Describes one numbered page entry parsed from JSON: its page number, its link URL and whether it
 * is selected.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Paging(

    @SerializedName("page_number")
    var pageNumber: Int,

    @SerializedName("link_url")
    var linkUrl: String,

    @SerializedName("is_selected")
    var isSelected: Boolean

) : ListItem()
