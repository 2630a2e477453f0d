/*
 * Fetches mall landing data for one code path through ViewApi and returns the whole MallLpModel as
 * the "MallLpModel" extra, adding no list rows. On error it only logs and completes, so the extra
 * is never set and the caller has to handle its absence.
 */
package com.ebay.kr.g9.body.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.models.mall.MallLpModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetMallLpSubTabTask extends ServiceTaskBase{
	private static final String LOG_TAG = "GetMallLpSubTabTask";
	private final String codePath;
	
	public GetMallLpSubTabTask(Context context, String codePath) {
		super(context);
		this.codePath = codePath;
	}

	@Override
	public void run() {
		ViewApi viewApi = new ViewApi(getContext());
		viewApi.getMallLanding(MallLpModel.class, codePath, new ResultCallback<MallLpModel>() {
			@Override
			public void onError(int errorCode, String textData) {
				EbayLog.e(LOG_TAG, textData);
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(MallLpModel data) {
				putExtra("MallLpModel", data);
				notifyTaskCompleted();
			}
		});
	}
}
