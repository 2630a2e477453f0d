/*
 * Concrete single-image list item that Gson fills from the image_url and type JSON fields.
 */
package com.ebay.kr.g9.models.lifestyle

import com.google.gson.annotations.SerializedName

data class FixedTitleImage(
    @SerializedName("image_url")
    override val imageUrl: String,

    @SerializedName("type")
    val type: String
) : FixedImage()
