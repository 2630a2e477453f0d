/*
 * Wraps the tab_menu_list array that Gson parses into Tab items, as a ListItem.
 */
package com.ebay.kr.g9.models.maintab

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("tab_menu_list")
    val tabMenuList: List<Tab>
) : ListItem()
