/*
 * Runs as a service task whose run step issues a single removal request through ViewApi. The
 * reply, parsed as Boolean, is not kept and no extra is put.
 */
package com.ebay.kr.g9.display.recentlyvieweditem.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * Asks the server to remove itemNos from the "pguid" visitor's recently viewed list; both outcomes
 * are logged and complete the task.
 */
public class RemoveRecentlyViewedItemListTask extends ServiceTaskBase {
	private static final String LOG_TAG = "RemoveRecentlyViewedItemList";
	/**
	 * Public and read only when run executes, so a value changed after construction but before run
	 * is the one sent.
	 */
	public String itemNos;

	public RemoveRecentlyViewedItemListTask(Context context, String itemNos) {
		super(context);
		this.itemNos = itemNos;
	}

	@Override
	public void run() {
		removeRecentlyViewedItemList();
	}

	private void removeRecentlyViewedItemList() {
		ViewApi api = new ViewApi(getContext());
    // The helper is built directly from the context with no cast, so unlike the fetch task any
    // Context works here.
    CookieHelper helper = new CookieHelper(getContext());
		api.removeRecentViewedItems(Boolean.class, helper.getCookie("pguid"), itemNos, new ResultCallback() {
			@Override
			public void onError(int status, String errorMessage) {
				EbayLog.d(LOG_TAG, "onError");
				notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object result) {
				EbayLog.d(LOG_TAG, "onComplete");
				notifyTaskCompleted();
			}
		});
	}
}
