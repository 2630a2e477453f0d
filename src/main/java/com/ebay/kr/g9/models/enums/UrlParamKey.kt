/*
 * Query parameter names as string constants, exposed through @JvmField as static fields so callers
 * share one spelling per key.
 */
package com.ebay.kr.g9.models.enums

class UrlParamKey {
    companion object {
        @JvmField
        val KEYWORDS = "keywords"

        @JvmField
        val CASHBACK = "cashback"

        @JvmField
        val BRAND = "brand"

        @JvmField
        val MALL = "mall"

        @JvmField
        val VIEW = "view"

        @JvmField
        val SORTING_VAL = "sortingVal"

        @JvmField
        val BSD = "bsd"
    }
}
