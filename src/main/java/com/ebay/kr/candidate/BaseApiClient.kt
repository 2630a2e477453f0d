/*
 * Sends Volley string requests and reports each outcome through one LiveData of ApiResult. sendGet
 * and sendPost build a request in newRequest, queue it and return that LiveData at once.
 * Subclasses supply the auth headers and turn the response text into T. A parsed value becomes
 * SUCCESS, while a null parse or a network error becomes FAILURE.
 */
package com.ebay.kr.candidate

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Looper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.AuthFailureError
import com.android.volley.toolbox.StringRequest
import com.ebay.kr.base.BaseApplication
import com.google.gson.Gson

abstract class BaseApiClient<T>(protected val clazz: Class<T>) {

    /**
     * Application-wide queue; the tag set on each request lets queue.cancelAll target it.
     */
    protected val queue: RequestQueue = BaseApplication.getInstance().requestQueue

    /**
     * Shared by every send on this instance, so observers see only the latest result, not one per
     * request.
     */
    private val apiResult = MutableLiveData<ApiResult<T>>()

    fun sendGet(url: String, timeoutMs: Int = 60000, retries: Int = 1, entity: Any? = null, params: Map<String, String>? = null, tag: String? = null): LiveData<ApiResult<T>> {
        // Returns at once. With the defaults, each attempt waits 60000 ms and one retry is
        // allowed.
        queue.add(newRequest(url, Request.Method.GET, timeoutMs, retries, entity, params, tag))
        return apiResult
    }

    fun sendPost(url: String, timeoutMs: Int = 60000, retries: Int = 1, entity: Any? = null, params: Map<String, String>? = null, tag: String? = null): LiveData<ApiResult<T>> {
        queue.add(newRequest(url, Request.Method.POST, timeoutMs, retries, entity, params, tag))
        return apiResult
    }

    private fun newRequest(url: String, method: Int, timeoutMs: Int, retries: Int, entity: Any?, params: Map<String, String>?, tag: String?): StringRequest {
        // On success, parseResult runs on the body and then loadComplete; any Volley error maps to
        // FAILURE with errorCode -2, an empty message and no data.
        val request = object : StringRequest(method, url, Response.Listener { response -> loadComplete(result = parseResult(responseString = response)) }, Response.ErrorListener { loadingFailure(-2, "", null) }) {

            /**
             * 인증 헤더 설정
             */
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return setAuthenticationHeader()
            }

            /**
             * 파라미터
             */
            override fun getParams(): Map<String, String>? {
                return params
            }

            override fun getBodyContentType(): String {
                // With no entity, Volley's form-encoded default applies and params become the
                // body; an entity switches the type to JSON.
                return if (entity == null) {
                    super.getBodyContentType()
                } else "application/json; charset=$paramsEncoding"
            }

            @Throws(AuthFailureError::class)
            override fun getBody(): ByteArray {
                return if (entity == null) {
                    super.getBody()
                } else if (entity is String) {
                    entity.toByteArray()
                } else {
                    Gson().toJson(entity).toByteArray()
                }
            }
        }
        request.retryPolicy = DefaultRetryPolicy(timeoutMs, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        request.tag = tag
        return request
    }

    protected abstract fun setAuthenticationHeader(): Map<String, String>

    protected abstract fun parseResult(responseString: String): T?

    private fun loadComplete(result: T?) {
        // A null parse is a FAILURE with errorCode -1; otherwise the result is SUCCESS with
        // errorCode 0 and the data.
        if (result == null) {
            val newResult = ApiResult<T>(ResultCode.FAILURE, errorCode = -1, message = null)
            // setValue works only on the main thread; elsewhere postValue hands the value to it
            // later.
            if (Looper.getMainLooper()?.thread == Thread.currentThread()) {
                apiResult.value = newResult
            } else {
                apiResult.postValue(newResult)
            }
        } else {
            val newResult = ApiResult<T>(ResultCode.SUCCESS, data = result, errorCode = 0, message = null)
            if (Looper.getMainLooper()?.thread == Thread.currentThread()) {
                apiResult.value = newResult
            } else {
                apiResult.postValue(newResult)
            }
        }
    }

    /**
     * Lets subclasses report their own failures with a chosen code, message and data.
     */
    protected fun loadingFailure(errorCode: Int, message: String, data: T?) {
        val newResult = ApiResult(ResultCode.FAILURE, data = data, errorCode = errorCode, message = message)
        if (Looper.getMainLooper()?.thread == Thread.currentThread()) {
            apiResult.value = newResult
        } else {
            apiResult.postValue(newResult)
        }
    }

}
