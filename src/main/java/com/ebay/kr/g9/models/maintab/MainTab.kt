/*
 * Top-level response that Gson parses: code, message and a success flag sit beside data, whose
 * tab_menu_list holds the Tab entries.
 */
package com.ebay.kr.g9.models.maintab

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class MainTab(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) : ListItem()
