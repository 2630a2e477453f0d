/*
 * Wraps the brand logos, in JSON array order, as one list item read by Gson.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class BrandLogoModule(
        @SerializedName("brand_logo_list") var brandLogoList: List<BrandLogo>) : ListItem()
