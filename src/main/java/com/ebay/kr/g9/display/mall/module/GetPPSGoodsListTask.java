/*
 * Fetches the PPS goods list through ServiceApi with no parameters, reading it into the same
 * PPGoodsList type as the PP list. Success appends it to the inherited resultsList, and both paths
 * call notifyTaskCompleted.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.mall.entity.PPGoodsList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetPPSGoodsListTask extends ServiceTaskBase {

	public GetPPSGoodsListTask(Context context) {
		super(context);
	}

	@Override
	public void run() {
		new ServiceApi(getContext()).getPPSGoodsList(PPGoodsList.class, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				resultsList.add((PPGoodsList)results);
				notifyTaskCompleted();
			}
		});
	}
}
