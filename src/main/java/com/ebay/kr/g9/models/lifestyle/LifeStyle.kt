/*
 * Wraps a lifestyle page response, putting the page payload beside the success flag, code and
 * message fields.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * The payload is read from the JSON key data into lifeStyleData.
 */
data class LifeStyle (
    @SerializedName("data")
    var lifeStyleData : LifeStyleData,
    @SerializedName("success")
    var success : Boolean,
    @SerializedName("code")
    var code : String,
    @SerializedName("message")
    var message : String
): ListItem()
