/*
 * Fetches the child categories of one category as a CategoryList through ServiceApi when run.
 * Success appends the result to the inherited resultsList before notifyTaskCompleted; an error
 * only notifies, so completion arrives with nothing added.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.mall.entity.CategoryList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetChildCategoryTask extends ServiceTaskBase {

	/**
	 * Passed to getChildCategory unchanged; no null or empty check is made here.
	 */
	private String category;
	public GetChildCategoryTask(Context context, String category) {
		super(context);
		this.category = category;
	}

	@Override
	public void run() {
		new ServiceApi(getContext()).getChildCategory(CategoryList.class, category, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				resultsList.add((CategoryList)results);
				notifyTaskCompleted();
			}
		});
	}
}
