/*
 * Gson-mapped ListItem carrying only the image URL from the image_url JSON key.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BigSmileFlag(@SerializedName("image_url") var imageUrl: String) : ListItem()
