/*
 * Fetches the brand shop for one brand group sequence from the service API and stores the model
 * under "BrandShopModel". Errors are logged and then complete the task.
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopModel;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBrandShopTask extends ServiceTaskBase
{
	private static final String LOG_TAG = "GetBarndShopTask";
	
	private final int brandGroupSeq;
	
	public GetBrandShopTask(Context context, int brandGroupSeq)
	{
		super(context);
		
		this.brandGroupSeq = brandGroupSeq;
	}

	@Override
	public void run()
	{
		getBrandShop();
	}
	
	private void getBrandShop()
	{
		ServiceApi api = new ServiceApi(getContext());
		api.getBrandShop(BrandShopModel.class, brandGroupSeq, 
				new ResultCallback() {
					
					@Override
					public void onError(int errorCode, String errorMessage) 
					{
						EbayLog.e(LOG_TAG, errorMessage);
						
						notifyTaskCompleted();
					}
					
					@Override
					public void onComplete(Object result) 
					{
						// Completion is signalled inside this null check, so a null result neither
						// stores the model nor calls notifyTaskCompleted().
						if (result!=null)
						{
							BrandShopModel mainMdl = (BrandShopModel) result;
							
							putExtra("BrandShopModel", mainMdl);
							
							notifyTaskCompleted();
						}
					}
				});
	}

}
