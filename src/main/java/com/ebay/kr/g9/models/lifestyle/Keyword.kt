/*
 * Holds one keyword entry parsed from JSON by Gson, with its selection flag.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its annotation.
 */
data class Keyword(
    @SerializedName("key")
    var key : Int,
    @SerializedName("text")
    var text : String,
    @SerializedName("is_selected")
    var isSelected : Boolean
) : ListItem()
