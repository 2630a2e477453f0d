/*
 * Wraps a Data payload with delivery settings, each defaulting to zero, false or empty.
 */
package com.ebay.kr.g9.models.push

data class Message(
        var time_to_live: Int = 0,
        var delay_while_idle: Boolean = false,
        var collapse_key: String = "",
        var data: Data = Data()
)
