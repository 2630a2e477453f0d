/*
 * A service task that requests the seller-group list and stores it as an extra under the key the
 * popup reads back.
 */
package com.ebay.kr.g9.popup.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.mall.PPSellerGroupModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * PPSellerGroupList 조회 Task
 */
public class GetPPSellerGroupListTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetPPSellerGroupListTask";
    public GetPPSellerGroupListTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        ServiceApi api = new ServiceApi(getContext());
        api.getPPSellerGroupList(PPSellerGroupModel.class, new ResultCallback<PPSellerGroupModel>() {
            @Override
            public void onError(int errorCode, String error) {
                EbayLog.e(LOG_TAG, error);
                // Signals completion even on error, leaving the extra unset so the popup sees null
                // and draws nothing.
                notifyTaskCompleted();
            }
            @Override
            public void onComplete(PPSellerGroupModel result) {
                // Stored only on success; the popup casts this value to PPSellerGroupModel.
                putExtra("PPSellerGroupList", result);
                notifyTaskCompleted();
            }
        });
    }
}
