/*
 * Requests the display ad for the "m_hotdeal" slot. The DaModel is stored under HOT_DEAL_DA only
 * when it has at least one ad image. Both callbacks end in notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.models.common.DaModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHotDealAdTask extends ServiceTaskBase {

	private final String TAG = GetHotDealAdTask.class.getSimpleName();

	/**
	 * Public key for reading the ad from this task's extras.
	 */
	public static final String HOT_DEAL_DA = "HOT_DEAL_DA";

	public GetHotDealAdTask(Context context) {
		super(context);
	}

	@Override
    public void run() {
		ViewApi api = new ViewApi(getContext());
		api.getDispadAd(DaModel.class, "m_hotdeal", new ResultCallback<DaModel>() {

			@Override
			public void onError(int code, String message) {

				EbayLog.e(TAG, message);

				notifyTaskCompleted();
			}

			@Override
			public void onComplete(DaModel data) {

				// The checks short-circuit, so getAdImgList is never called on null data. A null
				// or empty image list leaves the extra unset.
				if (data != null && data.getAdImgList() != null && data.getAdImgList().size() > 0)
					putExtra(HOT_DEAL_DA, data);

				notifyTaskCompleted();
			}
		});
    }
}
