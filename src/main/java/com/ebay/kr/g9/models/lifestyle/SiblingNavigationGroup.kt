/*
 * Pairs the selected menu with its list of Navigation entries, and Gson reads both from JSON.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class SiblingNavigationGroup (
    @SerializedName("selected_menu")
    var selectedMenu: SelectedMenu,
    @SerializedName("navigation_list")
    var navigationList: List<Navigation>
) : ListItem()
