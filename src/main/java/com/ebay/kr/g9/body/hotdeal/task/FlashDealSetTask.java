/*
 * Fetches the flash deal grid for the item numbers in a FlashDealT. run splits ItemNos on "|" and
 * requests those deals. On success the grid is stored under "FlashDealModel"; on error no extra is
 * stored. Both paths call notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealGridModel;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealT;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class FlashDealSetTask extends ServiceTaskBase {
	private FlashDealT flashDeal;

	public FlashDealSetTask(Context context, FlashDealT flashDeal) {
		super(context);
		this.flashDeal = flashDeal;
	}
	
	@Override
	public void run() {
		// split takes a regex, so the pipe is escaped. "1|2|3" gives three numbers, and a trailing
		// separator as in "1|2|" is dropped, giving two.
		String[] itemArray = flashDeal.ItemNos.split("\\|");
        DealsApi api = new DealsApi(getContext());
        api.getFlashDeals(FlashDealGridModel.class, itemArray, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object rData) {
				FlashDealGridModel gridModel = (FlashDealGridModel)rData;
				putExtra("FlashDealModel", gridModel);
				notifyTaskCompleted();
			}
		});
	}
}
