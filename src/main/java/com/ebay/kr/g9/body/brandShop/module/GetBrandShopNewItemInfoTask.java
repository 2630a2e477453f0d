/*
 * Requests deal information for a list of goods numbers and publishes the response object under
 * "newGdList". run() starts the request; on error the task logs the message and completes without
 * setting the extra.
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNewItemModel;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetBrandShopNewItemInfoTask extends ServiceTaskBase
{
	private ArrayList<String> gdnos;
	private final String LOG_TAG = "GetBrandShopNewItemInfoTask";

	public GetBrandShopNewItemInfoTask(Context context,
			ArrayList<String> gdnos)
	{
		super(context);

		// The list is kept by reference, so changes the caller makes to it before run() are what
		// the request sends.
		this.gdnos = gdnos;
	}

	@Override
	public void run()
	{
		getNewItemInfo();
	}

	private void getNewItemInfo()
	{
		DealsApi api = new DealsApi(getContext());
		api.getDealInfo(BrandShopNewItemModel.class, gdnos,
				new ResultCallback() {

					@Override
					public void onError(int errorCode, String errorMessage) {
						EbayLog.e(LOG_TAG, errorMessage);
						notifyTaskCompleted();
					}

					@Override
					public void onComplete(Object result) {
						BrandShopNewItemModel newItems = (BrandShopNewItemModel) result;

						// On success, completion is signalled only after "newGdList" has been stored.
						putExtra("newGdList", newItems);

						notifyTaskCompleted();

					}
				});
	}
}
