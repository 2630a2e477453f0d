/*
 * Maps one badge object from JSON onto mutable properties, each bound to its key by
 * SerializedName.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Two kind fields coexist here: badgeType holds the Int under badge_type, and type holds the
 * String under type.
 */
data class Badge(
        @SerializedName("badge_type")
        var badgeType: Int,
        @SerializedName("type")
        var type: String,
        @SerializedName("seq")
        var seq: Int,
        @SerializedName("name")
        var name: String,
        @SerializedName("image_url")
        var imageUrl: String,
        @SerializedName("resource")
        var resource: String,
        @SerializedName("text")
        var text: String
): ListItem()
