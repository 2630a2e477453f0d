/*
 * Asks the service API to drop one brand group, by sequence number, from favourites, in the same
 * way the add task adds one. The reply goes into the same "zzimMessage" extra the add task uses.
 * Both callbacks end with notifyTaskCompleted(); the error path only logs.
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopZzimMessage;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class RemoveFavoriteBrandGroupTask extends ServiceTaskBase
{
	private String LOG_TAG = "RemoveFavoriteTBrandGroupTask";

	/**
	 * Set once at construction and sent unchanged as the group to remove.
	 */
	private int brandGroupSeq;

	public RemoveFavoriteBrandGroupTask(Context context, int brandGroupSeq)
	{
		super(context);

		this.brandGroupSeq = brandGroupSeq;
	}

	@Override
	public void run()
	{
		removeBrandGroupFromFavorite();
	}

	private void removeBrandGroupFromFavorite()
	{
		ServiceApi api = new ServiceApi(getContext());

		api.removeFavoriteBrandGroup(BrandShopZzimMessage.class, brandGroupSeq, new ResultCallback() {

			@Override
			public void onError(int errorCode, String errorMessage)
			{
				EbayLog.e(LOG_TAG, errorMessage);

				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object result)
			{
				BrandShopZzimMessage zzimMessage = (BrandShopZzimMessage) result;

				putExtra("zzimMessage", zzimMessage);

				notifyTaskCompleted();
			}
		});
	}
}
