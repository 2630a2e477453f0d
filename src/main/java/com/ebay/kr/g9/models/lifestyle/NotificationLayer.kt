/*
 * Gson model of one notification layer: its name, image URL and alt text, mapped from named JSON
 * keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class NotificationLayer(

    @SerializedName("layer_name")
    var layerName: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("alt_text")
    var altText: String

) : ListItem()
