/*
 * Holds one ad image record that Gson fills by matching each property to the snake_case JSON key
 * named in its SerializedName annotation.
 */
package com.ebay.kr.g9.models.common

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Most URLs come as a pair: a plain key and an _ssl key; every property is var, so it can change
 * after parsing.
 */
data class AdImg(
    @SerializedName("ad_image_no")
    var adImageNo: String,
    @SerializedName("click_url")
    var clickUrl: String,
    @SerializedName("click_url_ssl")
    var clickUrlSsl: String,
    @SerializedName("image_desc")
    var imageDesc: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("image_url_ssl")
    var imageUrlSsl: String,
    @SerializedName("imp_url")
    var impUrl: String,
    @SerializedName("imp_url_ssl")
    var impUrlSsl: String,
    @SerializedName("landing_url")
    var landingUrl: String,
    @SerializedName("display_type")
    var displayType: Int
) : ListItem()
