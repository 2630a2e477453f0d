/*
 * Requests today's deal and adds the single G9TodayDealT to resultsList. On error the list is left
 * unchanged. Both paths call notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayDealT;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class TodayDealSetTask extends ServiceTaskBase {

	public TodayDealSetTask(Context context) {
		super(context);
	}
	
	@Override
	public void run() {
		getTodayDeal();
	}
	
	private void getTodayDeal(){
    	final ServiceApi api = new ServiceApi(getContext());
    	api.getTodayDeal(G9TodayDealT.class, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object rData) {
            	G9TodayDealT todayDeal = (G9TodayDealT)rData;
				// Exactly one entry is added per successful run.
				resultsList.add(todayDeal);
	    	    notifyTaskCompleted();
			}
		});
	}
}
