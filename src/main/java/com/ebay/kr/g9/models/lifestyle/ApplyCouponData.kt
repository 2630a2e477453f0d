/*
 * Holds only the result_message text from the coupon response's data field.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ApplyCouponData(
        @SerializedName("result_message")
        var resultMessage: String
): ListItem()
