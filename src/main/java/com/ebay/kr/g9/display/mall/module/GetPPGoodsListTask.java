/*
 * Fetches the PP goods list through ServiceApi with no parameters and adds the PPGoodsList to the
 * inherited resultsList on success. Every callback path ends with notifyTaskCompleted, so an error
 * completes the task without a result.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.mall.entity.PPGoodsList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetPPGoodsListTask extends ServiceTaskBase {

	public GetPPGoodsListTask(Context context) {
		super(context);
	}

	@Override
	public void run() {
		new ServiceApi(getContext()).getPPGoodsList(PPGoodsList.class, new ResultCallback() {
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
