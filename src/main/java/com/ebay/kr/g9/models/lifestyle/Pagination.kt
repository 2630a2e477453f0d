/*
 * Holds one pagination block read from JSON: Gson maps each snake_case key named in
 * @SerializedName onto the matching property, and pagingList nests the Paging entries for the page
 * group running from groupStartPage to groupEndPage.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * As a ListItem subclass, an instance can be passed anywhere a ListItem is expected, and every
 * property is a var, so values can be changed after parsing.
 */
data class Pagination(

    @SerializedName("current_page")
    var currentPage: Int,

    @SerializedName("total_page")
    var totalPage: Int,

    @SerializedName("is_viewing_first_dot")
    var isViewingFirstDot: Boolean,

    @SerializedName("is_viewing_last_dot")
    var isViewingLastDot: Boolean,

    @SerializedName("is_first_page")
    var isFirstPage: Boolean,

    @SerializedName("is_last_page")
    var isLastPage: Boolean,

    @SerializedName("first_page_link")
    var firstPageLink: String,

    @SerializedName("last_page_link")
    var lastPageLink: String,

    @SerializedName("go_prev_link")
    var goPrevLink: String,

    @SerializedName("go_next_link")
    var goNextLink: String,

    @SerializedName("is_ajax_call")
    var isAjaxCall: Boolean,

    @SerializedName("group_start_page")
    var groupStartPage: Int,

    @SerializedName("group_end_page")
    var groupEndPage: Int,

    @SerializedName("paging_list")
    var pagingList: List<Paging>

) : ListItem()
