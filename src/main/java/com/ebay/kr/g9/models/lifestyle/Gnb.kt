/*
 * Gson maps a "navigation_group" JSON array into this list row of navigation groups.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Gnb(
    @SerializedName("navigation_group") var navigationGroupList: List<NavigationGroup>
) : ListItem()
