/*
 * Groups a titled list of Coupon entries, read by Gson from the title and coupon_list keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class CouponModule(
    @SerializedName("title")
    var title : String,
    @SerializedName("coupon_list")
    var couponList : List<Coupon>
) : ListItem()
