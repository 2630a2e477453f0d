/*
 * Groups one title with a list of StoryCombination entries, read through Gson keys, into a single
 * list item.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class StoryCombinationModule(
    @SerializedName("contents_title")var contentsTitle: ContentsTitle,
    @SerializedName("story_combination_list")var storyCombinationList: List<StoryCombination>
) : ListItem()
