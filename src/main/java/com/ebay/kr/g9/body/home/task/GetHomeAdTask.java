/*
 * A service task that requests a display ad for the key given at construction. It adds the
 * returned DaModel to the results only when the model has at least one ad image. On error the
 * message is logged. Both outcomes end with notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.models.common.DaModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHomeAdTask extends ServiceTaskBase {

    private final String TAG = GetHomeAdTask.class.getSimpleName();

    private final String AD_KEY;

    public GetHomeAdTask(Context context, String adKey) {
        super(context);
        AD_KEY = adKey;
    }

    @Override
    public void run() {
        new ViewApi(getContext()).getDispadAd(DaModel.class, AD_KEY, new ResultCallback<DaModel>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                EbayLog.e(TAG, errorMessage);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(DaModel daModel) {
                // A null model, a null image list or an empty image list adds nothing, but the
                // task still completes.
                if(daModel != null && daModel.getAdImgList() != null && daModel.getAdImgList().size() > 0) {
                    resultsList.add(daModel);
                }
                
                notifyTaskCompleted();
            }
        });
    }
}
