/*
 * Marks whether an API call produced parsed data or failed.
 */
package com.ebay.kr.candidate

enum class ResultCode {
    SUCCESS,
    FAILURE
}
