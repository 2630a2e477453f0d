/*
 * Fetches the global goods list through ServiceApi, with no request parameters. On success the
 * GlobalGoodListModel result is stored as the extra "GlobalGoodsList". Both callbacks call
 * notifyTaskCompleted, so the task finishes even when the request fails.
 */
package com.ebay.kr.g9.display.global.main.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.global.main.entity.GlobalGoodListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalGoodsListTask extends ServiceTaskBase {

    public GetGlobalGoodsListTask(Context context) {
        super(context);
    }

    public GetGlobalGoodsListTask(Context context, int limitCount) {
        super(context, limitCount);
    }

    @Override
    public void run() {
        getGlobalGoodsList();
    }

    private void getGlobalGoodsList() {
        new ServiceApi(this.getContext()).getGlobalGoodsList(GlobalGoodListModel.class, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                // The result is stored uncast; consumers must cast it to GlobalGoodListModel
                // themselves.
                putExtra("GlobalGoodsList", result);
                notifyTaskCompleted();
            }
        });
    }
}
