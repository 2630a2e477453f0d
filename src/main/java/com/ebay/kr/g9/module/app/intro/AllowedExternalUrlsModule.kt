/*
 * Fetches the allowed external URLs through ApiClient when the module runs and saves the
 * response's data in shared preferences under EXTERNAL_URLS. It reports completion through
 * notifyRunCompleted on success, on an empty result and on error alike.
 */
package com.ebay.kr.g9.module.app.intro

import android.content.Context
import com.ebay.kr.base.callback.ResultCallback
import com.ebay.kr.g9.api.ApiClient
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper
import com.ebay.kr.g9.models.allowedexturls.AllowedExtUrls
import com.ebay.kr.g9.module.AbstractModule
import com.ebay.kr.g9.module.SynchronizedModuleBase

class AllowedExternalUrlsModule(context: Context) : SynchronizedModuleBase(context), AbstractModule {

    override fun configure() {
    }

    override fun run() {
        getAllowedExtUrls()
    }

    private fun getAllowedExtUrls() {
        ApiClient(context).requestAllowedExtUrls(
            AllowedExtUrls::class.java,
            object : ResultCallback<AllowedExtUrls>() {
                override fun onComplete(result: AllowedExtUrls?) {
                    val data = result?.data
                    // A null result or null data writes nothing, so any value stored earlier stays
                    // in place.
                    if (null != data) {
                        SharedPreferenceHelper(context).setMetaInfoObject(EXTERNAL_URLS, data)
                    }
                    // This is called outside the null check, so a response without data still ends
                    // the run.
                    notifyRunCompleted()
                }

                override fun onError(errorCode: Int, message: String?) {
                    notifyRunCompleted()
                }
            }
        )
    }

    companion object {
        val EXTERNAL_URLS = "EXTERNAL_URLS"
    }
}
