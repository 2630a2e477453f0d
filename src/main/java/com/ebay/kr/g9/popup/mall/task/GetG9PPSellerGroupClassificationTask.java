/*
 * A service task that requests the seller-group classification list and stores the result as an
 * extra for the task runner to collect.
 */
package com.ebay.kr.g9.popup.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.mall.PPSellerGroupClassificationModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * G9PPSellerGroupClassification 조회 Task
 */
public class GetG9PPSellerGroupClassificationTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetG9PPSellerGroupClassificationTask";
    public GetG9PPSellerGroupClassificationTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        ServiceApi api = new ServiceApi(getContext());
        api.getG9PPSellerGroupClassification(PPSellerGroupClassificationModel.class, new ResultCallback<PPSellerGroupClassificationModel>() {
            @Override
            public void onError(int errorCode, String error) {
                EbayLog.e(LOG_TAG, error);
                // Completion is signalled on error too, but no extra is stored, which the popup
                // reads as a failed request.
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(PPSellerGroupClassificationModel result) {
                // This key must match the one the popup reads from the runner's extra values.
                putExtra("G9PPSellerGroupClassification", result);
                notifyTaskCompleted();
            }
        });
    }
}
