/*
 * Asks the service API to add one brand group, identified by its sequence number, to favourites,
 * and hands the server's reply back through the task's extras. run() starts the request, and both
 * callbacks end the task with notifyTaskCompleted().
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopZzimMessage;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class AddFavoriteBrandGroupTask extends ServiceTaskBase
{
	private String LOG_TAG = "AddFavoriteBrandGroupTask";
	private int brandGroupSeq;
	
	public AddFavoriteBrandGroupTask(Context context, int brandGroupSeq)
	{
		super(context);
		
		this.brandGroupSeq = brandGroupSeq;
	}

	@Override
	public void run()
	{
		addBrandGroupToFavorite();
	}
	
	private void addBrandGroupToFavorite()
	{
		ServiceApi api = new ServiceApi(getContext());
		
		api.addFavoriteBrandGroup(BrandShopZzimMessage.class, brandGroupSeq,
				new ResultCallback() {
					
					@Override
					public void onError(int errorCode, String errorMessage) {
						EbayLog.e(LOG_TAG, errorMessage);	
						
						// A failed request still ends the task, but the "zzimMessage" extra is
						// then never set, so listeners must allow for it being absent.
						notifyTaskCompleted();
					}
					
					@Override
					public void onComplete(Object result) {
						BrandShopZzimMessage zzimMessage = (BrandShopZzimMessage) result;
						
						// The same "zzimMessage" key is used by the remove task, so one listener
						// can read either reply.
						putExtra("zzimMessage", zzimMessage);
						
						notifyTaskCompleted();
					}
				});
	}

}
