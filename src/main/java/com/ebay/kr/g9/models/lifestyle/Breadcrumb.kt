/*
 * Joins the parent breadcrumb with the sibling navigation groups, read by Gson from JSON keys,
 * into one list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class Breadcrumb(@SerializedName("parent_breadcrumb") var parentBreadcrumb: ParentBreadcrumb,
                      @SerializedName("sibling_navigation_group_list") var siblingNavigationGroupList: List<SiblingNavigationGroup>) : ListItem()
