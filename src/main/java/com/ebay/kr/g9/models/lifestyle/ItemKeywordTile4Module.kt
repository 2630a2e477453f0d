/*
 * Carries one Gson-parsed module that pairs a keyword list with an item list, plus a title and a
 * keyword color code string.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class ItemKeywordTile4Module(
    @SerializedName("contents_title")
    var contentsTitle: ContentsTitle,
    @SerializedName("keywords")
    var keywords: List<Keyword>,
    @SerializedName("items")
    var items: List<Item>,
    @SerializedName("keyword_color_code")
    var keywordColorCode: String
) : ListItem()
