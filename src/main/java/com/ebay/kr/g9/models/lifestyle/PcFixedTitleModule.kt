/*
 * Wraps a single PcFixedTitle under the JSON key pc_fixed_title, adding ListItem typing.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class PcFixedTitleModule(
    @SerializedName("pc_fixed_title") var pcFixedTitle : PcFixedTitle
) : ListItem() {
}
