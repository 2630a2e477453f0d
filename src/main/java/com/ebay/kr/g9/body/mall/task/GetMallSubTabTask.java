/*
 * Requests the mall main data through ViewApi and returns it unchanged as the "MallModel" extra,
 * without adding list rows. On error it logs and still completes, leaving the extra unset. Unlike
 * GetMallMainTask, which uses ServiceApi and builds rows, this task only forwards the model.
 */
package com.ebay.kr.g9.body.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.models.mall.MallModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetMallSubTabTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetMallSubTabTask";

    public GetMallSubTabTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        ViewApi viewApi = new ViewApi(getContext());
        viewApi.getMallMain(MallModel.class, new ResultCallback<MallModel>() {
            @Override
            public void onError(int errorCode, String textData) {
                EbayLog.e(LOG_TAG, textData);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(final MallModel data) {
                putExtra("MallModel", data);
                notifyTaskCompleted();
            }

        });
    }
}
