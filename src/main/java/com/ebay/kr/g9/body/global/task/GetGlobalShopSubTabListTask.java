/*
 * Loads the landing model for a global shop identified by codePath. The whole model is published
 * as the "GlobalShopLpModel" extra and no list items are added. Completion is signalled on both
 * success and error, and errors are only logged.
 */
package com.ebay.kr.g9.body.global.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.models.global.GlobalShopLpModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/*
 * 글로벌관 현지샵직구 탭 리스트 요청 Task
 */
public class GetGlobalShopSubTabListTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetGlobalShopSubTabListTask";

    /**
     * Passed unchanged to getGlobalShopLanding to select the shop.
     */
    private final String codePath;

    public GetGlobalShopSubTabListTask(Context context, String codePath) {
        super(context);
        this.codePath = codePath;
    }

    @Override
    public void run() {
        new ViewApi(getContext()).getGlobalShopLanding(GlobalShopLpModel.class, codePath, new ResultCallback<GlobalShopLpModel>() {
			@Override
			public void onError(int code, String message) {
                EbayLog.e(LOG_TAG, message);
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(GlobalShopLpModel data) {
                putExtra("GlobalShopLpModel", data);
				notifyTaskCompleted();
			}
		});
    }
}
