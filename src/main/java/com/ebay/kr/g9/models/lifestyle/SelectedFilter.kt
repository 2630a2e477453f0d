/*
 * Describes one chosen filter that Gson reads from JSON, with its rank, its numeric and string
 * type, a code and its display text.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class SelectedFilter (
    @SerializedName("rank")
    var rank: Int,
    @SerializedName("type")
    var type: Int,
    @SerializedName("type_string")
    var typeString: String,
    @SerializedName("code")
    var code: String,
    @SerializedName("text")
    var text: String
) : ListItem()
