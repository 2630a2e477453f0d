/*
 * Fetches the hot deal model and stores the response under "HotDealModel". On error it completes
 * without the extra.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.models.hotdeal.HotDealModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class HotDealSubTabListTask extends ServiceTaskBase {
	
	public HotDealSubTabListTask(Context context) {
		super(context);
	}

	@Override
    public void run() {
		getHotDealSubTabList();
    }

	private void getHotDealSubTabList(){
		ViewApi api = new ViewApi(getContext());
		api.getHotdeal(HotDealModel.class, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object rData) {
				// rData is stored without a cast or a null check.
				putExtra("HotDealModel", rData);
	    	    notifyTaskCompleted();
			}
		});
	}
}
