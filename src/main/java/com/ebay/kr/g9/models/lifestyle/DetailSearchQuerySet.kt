package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * 라이프 스타일 상세검색을 위한 queryset 객체
 */
data class DetailSearchQuerySet(
    @SerializedName("l_codes")
    var lCodes: String,

    @SerializedName("m_codes")
    var mCodes: String,

    @SerializedName("s_codes")
    var sCodes: String,

    @SerializedName("seller_group_seqs")
    var sellerGroupSeqs: String,

    @SerializedName("brand_seqs")
    var brandSeqs: String,

    @SerializedName("search_query")
    var searchQuery: String
) : ListItem()
