/*
 * Gson model grouping navigation entries under a type and depth code.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class NavigationGroup(

    @SerializedName("navigation_list")
    var navigationList: List<Navigation>,
    @SerializedName("type")
    var type: Int,
    @SerializedName("depth")
    var depth: Int

) : ListItem() {

    /**
     * Body properties like this and noOtherDepth stay outside the data-class equals, hashCode,
     * copy and toString.
     */
    var pageType: Int = 0
    var noOtherDepth: Boolean = false

}
