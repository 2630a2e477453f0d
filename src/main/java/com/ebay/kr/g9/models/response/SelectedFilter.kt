/*
 * Carries the filter selection nested in LifeStyleRes: lists of category, seller group, brand and
 * search query values, plus two flags that Gson serializes under their field names.
 */
package com.ebay.kr.g9.models.response

data class SelectedFilter(
    val large_category_code_list: List<String>,
    val middle_category_code_list: List<String>,
    val small_category_code_list: List<String>,
    val seller_group_seq_list: List<String>,
    val brand_seq_list: List<String>,
    val search_query_list: List<String>, // ie: "노트북", "아이패드"
    val is_big_smile: Boolean,
    val is_cashback: Boolean
)
