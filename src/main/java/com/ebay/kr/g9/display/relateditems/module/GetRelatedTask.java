/*
 * Service task that fetches related deals for one gdno through DealsApi, parsed as
 * RelatedItemsModel. On success the deals are appended to resultsList and setFavorite runs before
 * completion is signalled. On error only the message is logged. Either path calls
 * notifyTaskCompleted once.
 */
package com.ebay.kr.g9.display.relateditems.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.relateditems.entity.RelatedItemsModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetRelatedTask extends ServiceTaskBase {
	private static final String LOG_TAG = "GetRelatedTask";
	private final String gdno;

	public GetRelatedTask(Context context, String gdno) {
		super(context);
		this.gdno = gdno;
	}

	@Override
	public void run() {
		getRelatedItems();
	}

	private void getRelatedItems() {
		DealsApi api = new DealsApi(getContext());
		api.getRelatedDeals(RelatedItemsModel.class, gdno, new ResultCallback() {
			@Override
			public void onError(int status, String errorMessage) {
				EbayLog.e(LOG_TAG, errorMessage);
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object result) {
				RelatedItemsModel model = (RelatedItemsModel)result;
				// setFavorite is called only after the deals are in resultsList, so it runs on a
				// list that already holds them.
				resultsList.addAll(model.deals);
				setFavorite();
				notifyTaskCompleted();
			}
		});
	}
}
