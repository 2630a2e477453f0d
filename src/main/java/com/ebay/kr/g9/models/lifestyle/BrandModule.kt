/*
 * Pairs a section title with its brand list, both filled by Gson from the "title" and "brand_list"
 * keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BrandModule(@SerializedName("title") var title: String,
                       @SerializedName("brand_list") var brandList: List<Brand>) : ListItem()
