/*
 * Gathers everything one lifestyle page shows, parsed by Gson from the data object of a LifeStyle
 * response. Each section nests its own model class.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Property names can differ from JSON keys; for example, fixedTitleImage reads fixed_title. Gson
 * does not enforce Kotlin non-null types, so a missing key can leave a field null.
 */
data class LifeStyleData(
    @SerializedName("page_title")
    var pageTitle : String,
    @SerializedName("header_title")
    var headerTitle : String,
    @SerializedName("header_link")
    var headerLink : String,
    @SerializedName("module_list")
    var moduleList : List<Module>,
    @SerializedName("detail_search")
    var detailSearch : DetailSearch,
    @SerializedName("item_list")
    var itemList : ItemList,
    @SerializedName("pagination")
    var pagination : Pagination,
    @SerializedName("sns_share_info")
    var snsShareInfo : SnsShareInfo,
    @SerializedName("gnb")
    var gnb : Gnb,
    @SerializedName("fixed_title")
    var fixedTitleImage: FixedTitleImage
) : ListItem()
