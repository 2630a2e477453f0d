package com.ebay.kr.g9.models.bigsmile

import com.ebay.kr.base.model.ListItem
import com.ebay.kr.g9.models.lifestyle.BigSmileFlag
import com.ebay.kr.g9.models.lifestyle.BigSmileFloatingFilter
import com.google.gson.annotations.SerializedName

/**
 * Either part may be absent; Gson then leaves it null.
 */
data class Data(
        @SerializedName("big_smile_flag")
        var bigSmileFlag: BigSmileFlag,
        @SerializedName("big_smile_floating_filter")
        var bigSmileFloatingFilter: BigSmileFloatingFilter
): ListItem()
