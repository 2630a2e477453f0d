/*
 * Holds one API call's outcome: status, error code, optional data and message.
 */
package com.ebay.kr.candidate

data class ApiResult<T>(val resultCode: ResultCode, val errorCode: Int, val data: T? = null, val message: String? = null)
