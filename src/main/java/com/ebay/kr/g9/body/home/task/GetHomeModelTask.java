/*
 * Fetches all home sections from the server through ServiceApi and stores them as the "HOME_LISTS"
 * extra. Both callbacks set that key before notifying completion.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHomeModelTask extends ServiceTaskBase {

	private final String LOG_TAG = "GetHomeTask";

	public GetHomeModelTask(Context context) {
		super(context);
	}

	public void run() {
		getHome();
	}

	private void getHome() {
		EbayLog.d(LOG_TAG, "getHome()");
		ServiceApi serviceApi = new ServiceApi(getContext());
		serviceApi.getHomeMainList(HomeModel[].class, new ResultCallback() {
			@Override
			public void onError( int statusCode, String errorMessage) {
				EbayLog.e(LOG_TAG, errorMessage);
				// On failure, an empty array is stored, so readers of "HOME_LISTS" find a
				// zero-length array rather than no value.
				putExtra("HOME_LISTS", new HomeModel[0]);
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object object) {
				// The cast depends on HomeModel[].class having been passed as the result type
				// above.
				HomeModel[] homeModels = (HomeModel[])object;
				putExtra("HOME_LISTS", homeModels);
				notifyTaskCompleted();
			}
		});
	}

}
