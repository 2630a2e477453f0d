/*
 * Retrieves the favourite brands list through DealsApi.getMyFavoriteBrands and exposes the
 * response as the "zzimList" extra. The task needs nothing beyond the context. run() sends the
 * request, and both callbacks finish with notifyTaskCompleted(); the error path only logs and does
 * not set the extra.
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopZzimListInfo;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBrandShopZzimListTask extends ServiceTaskBase
{
	private String LOG_TAG = "GetBrandShopZzimListTask";

	public GetBrandShopZzimListTask(Context context)
	{
		super(context);
	}

	@Override
	public void run()
	{
		getZzimList();
	}

	private void getZzimList()
	{
		DealsApi api = new DealsApi(getContext());
		api.getMyFavoriteBrands(BrandShopZzimListInfo.class,
				new ResultCallback() {

					@Override
					public void onError(int errorCode, String errorMessage) {
						EbayLog.e(LOG_TAG, errorMessage);
						notifyTaskCompleted();
					}

					@Override
					public void onComplete(Object result) {
						BrandShopZzimListInfo info = (BrandShopZzimListInfo) result;

						putExtra("zzimList", info);
						notifyTaskCompleted();
					}
				});
	}
}
