/*
 * Describes a paged listing query by category code, sort order and optional filter, and turns it
 * into JSON with Gson.
 */
package com.ebay.kr.g9.models.response

import com.google.gson.Gson
import kotlin.jvm.JvmField

data class LifeStyleRes(
    val category_code: Long,
    val page: Int,
    val sortIndex: Int,
    val selected_filter : SelectedFilter?
) {
    /**
     * Set from sortIndex in init; an index outside 0 to 3 keeps this default.
     */
    var sort = "g9best"    // g9best, latest, lowprice, highprice

    @JvmField
    var SORT_TYPE_G9BEST = 0

    @JvmField
    val SORT_TYPE_LATEST = 1

    @JvmField
    val SORT_TYPE_LOWPRICE = 2

    @JvmField
    val SORT_TYPE_HIGHPRICE = 3

    /**
     * Must stay below the constant fields, because Kotlin runs initializers in declaration order.
     * For example, sortIndex 2 yields "lowprice".
     */
    init {
        if (sortIndex == SORT_TYPE_G9BEST) {
            sort = "g9best"
        } else if (sortIndex == SORT_TYPE_LATEST) {
            sort = "latest"
        } else if (sortIndex == SORT_TYPE_LOWPRICE) {
            sort = "lowprice"
        } else if (sortIndex == SORT_TYPE_HIGHPRICE) {
            sort = "highprice"
        }
    }

    /**
     * Gson writes every non-transient instance field, so the output includes sort and the
     * SORT_TYPE fields alongside the constructor values.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
