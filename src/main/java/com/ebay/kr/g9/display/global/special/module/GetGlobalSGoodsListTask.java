/*
 * Fetches the global special goods list when the task runs. It asks ServiceApi for a
 * GlobalGoodListModel; on success it stores the result under the extra key "GlobalSGoodsList" and
 * then signals completion. On error it signals completion without setting that extra, so readers
 * of the extra must handle it being absent.
 */
package com.ebay.kr.g9.display.global.special.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.global.main.entity.GlobalGoodListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalSGoodsListTask extends ServiceTaskBase {
	public GetGlobalSGoodsListTask(Context context) {
		super(context);
	}

	public GetGlobalSGoodsListTask(Context context, int timeoutMsg) {
		super(context, timeoutMsg);
	}

	@Override
	public void run() {
		getGlobalSGoodsList();
	}

	private void getGlobalSGoodsList() {

		ServiceApi serviceApi = new ServiceApi(getContext());


		serviceApi.getGlobalSGoodsList(GlobalGoodListModel.class,
				new ResultCallback() {

					@Override
					public void onError(int errorCode, String errorMessage) {
						notifyTaskCompleted();
					}

					@Override
					public void onComplete(Object result) {
						putExtra("GlobalSGoodsList", result);
						notifyTaskCompleted();
					}
				});
	}
}
