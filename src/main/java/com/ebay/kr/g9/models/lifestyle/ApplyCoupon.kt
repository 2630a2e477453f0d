/*
 * Wraps the coupon result payload in the same success, code and message envelope that HotDeal
 * uses.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ApplyCoupon(
        @SerializedName("data")
        var applyCouponData: ApplyCouponData,
        @SerializedName("success")
        var success: Boolean,
        @SerializedName("code")
        var code: String,
        @SerializedName("message")
        var message: String
): ListItem()
