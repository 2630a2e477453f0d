/*
 * Requests the hot brand list for one posType through ServiceApi and stores the HotBrandList in
 * the inherited resultsList. Both callback paths end in notifyTaskCompleted, so completion is
 * signalled on error too, just without a result.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.mall.entity.HotBrandList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHotBrandListTask extends ServiceTaskBase {
	private static final String LOG_TAG = "GetHotBrandListTask";
	private String posType;
	
	public GetHotBrandListTask(Context context, String posType) {
		super(context);
		setup(posType);
	}

	/**
	 * The id goes to the base constructor; the shorter constructor calls super(context) alone.
	 */
	public GetHotBrandListTask(Context context, String posType, int id) {
		super(context, id);
		setup(posType);
	}
	
	private void setup(String posType) {
		this.posType = posType;
	}

	@Override
	public void run() {
		new ServiceApi(getContext()).getG9HotBrand(HotBrandList.class, posType, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				resultsList.add((HotBrandList)results);
				notifyTaskCompleted();
			}
		});
	}
}
