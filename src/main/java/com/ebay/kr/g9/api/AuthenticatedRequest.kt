/*
 * Extends G9ApiClient's request headers with three values read from stored cookies: the auth token
 * (URL-decoded through Urls.decode), the session id and the app id.
 */
package com.ebay.kr.g9.api

import android.content.Context

import com.ebay.kr.g9.common.Helper.CookieHelper
import com.ebay.kr.g9.common.Urls

class AuthenticatedRequest(private val context: Context) : G9ApiClient(context){

    override fun getRequestHeaders(): MutableMap<String, String> {
        val cookieHelper = CookieHelper(context)
        val header = super.getRequestHeaders()
        header["X-G9-AuthToken"] = Urls.decode(cookieHelper.getCookie("authtoken"))
        header["X-G9-SessionId"] = cookieHelper.getCookie("sessionid")
        header["X-G9-AppId"] = cookieHelper.getCookie("g9appid")
        return header
    }
}
