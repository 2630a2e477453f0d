/*
 * Runs as a ServiceTaskBase that fetches hot deal data through ApiClient. When the reply contains
 * a title banner image, the task stores it as an extra under HOT_DEAL_TITLE_BANNER.
 */
package com.ebay.kr.g9.body.hotdeal.task

import android.content.Context

import com.ebay.kr.base.callback.ResultCallback
import com.ebay.kr.g9.api.ApiClient
import com.ebay.kr.g9.models.hotdeal.HotDeal
import com.ebay.kr.g9.support.list.ServiceTaskBase

class HotDealTitleBannerTask(context: Context): ServiceTaskBase(context) {

    companion object {
        /**
         * Key that consumers read the banner extra with; only this class can reassign it.
         */
        @JvmStatic
        var HOT_DEAL_TITLE_BANNER = "HOT_DEAL_TITLE_BANNER"
            private set
    }
    override fun run() {
        ApiClient(context).requestHotDeal(HotDeal::class.java, object : ResultCallback<HotDeal>() {
            override fun onError(errorCode: Int, message: String?) {
                notifyTaskCompleted()
            }

            // A null result or any null link in the chain skips putExtra, but the task is still
            // reported complete, as it is on error.
            override fun onComplete(result: HotDeal?) {
                result?.hotDealData?.hotDealTitleBannerImage?.let {
                    putExtra(HOT_DEAL_TITLE_BANNER, it)
                }
                notifyTaskCompleted()
            }

        })
    }


}
