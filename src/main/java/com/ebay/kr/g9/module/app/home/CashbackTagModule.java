/*
 * Fetches cashback management entries through DealsApi when the module runs and hands the returned
 * array to the shared PromotionTagInfoHelper instance. notifyRunCompleted is reached on both the
 * error path and the success path, so each run is reported finished even when the request fails.
 */
package com.ebay.kr.g9.module.app.home;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Helper.PromotionTagInfoHelper;
import com.ebay.kr.g9.display.data.CashbackMngInfo;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

public class CashbackTagModule extends SynchronizedModuleBase implements AbstractModule {

    private static final String LOG_TAG = "CashbackTagModule";

    /**
     * Singleton instance, the same one PromotionTagModule gets, so both modules write into one
     * helper.
     */
    private final PromotionTagInfoHelper promotionTagInfoHelper = PromotionTagInfoHelper.getInstance();
    @Inject
    public CashbackTagModule(Context context) {
        super(context);
    }

    @Override
    public void configure() {

    }

    @Override
    public void run() {
        getCashbackMngInfo();
    }

    private void getCashbackMngInfo() {
        new DealsApi(getContext()).getCashbackPage(CashbackMngInfo[].class, new ResultCallback<CashbackMngInfo[]>() {
            @Override
            public void onError(int error, String message) {
                // Only the message is logged, and the error code is dropped. The helper keeps
                // whatever it held before, because putCashbackMngInfo is not called here.
                EbayLog.e(LOG_TAG, message);
                notifyRunCompleted();
            }

            @Override
            public void onComplete(CashbackMngInfo[] model) {
                promotionTagInfoHelper.putCashbackMngInfo(model);
                notifyRunCompleted();
            }
        });
    }
}
