/*
 * Holds share text plus desktop and mobile web URLs, filled by Gson from the matching snake_case
 * JSON keys.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class SnsShareInfo(
    @SerializedName("text") var text : String,
    @SerializedName("d_web_url") var dWebUrl : String,
    @SerializedName("m_web_url") var mWebUrl : String
) : ListItem()
