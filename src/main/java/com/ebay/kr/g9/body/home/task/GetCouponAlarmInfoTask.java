/*
 * A service task that fetches the coupon alarm for the home list and, when it should be shown,
 * adds it followed by a 20-unit blank. The decision uses the current user's coupon alarm flag and
 * the AlarmModel held in the application's typed object cache. The flag counts as Y when there is
 * no user and as N when it is empty. The API is called only when the flag is Y and nothing is
 * cached yet; every other path completes at once.
 */
package com.ebay.kr.g9.body.home.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.base.context.TypedObjectCache;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.home.entity.AlarmModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetCouponAlarmInfoTask extends ServiceTaskBase {

	@Override
	public void run() {
		getCouponAlarmInfo();
	}

	public GetCouponAlarmInfoTask(Context context) {
		super(context);
	}

	private void getCouponAlarmInfo() {
//		-- 홈에 보여지는 쿠폰 알림
		String alarmKey = "";
		if (AppSession.currentUser != null) {
			alarmKey = AppSession.currentUser.getCouponAlarmYN();
		} else {
			alarmKey = "Y";
		}

		if (TextUtils.isEmpty(alarmKey)) {
			alarmKey = "N";
		}

		Context context = getContext();
		// The context is cast to Activity to reach the application, so this task has to be created
		// with an Activity context.
		TypedObjectCache appTempStorage = ((BaseApplication) ((Activity) context)
				.getApplication()).getContextManager().getTypedObjectCache();
		AlarmModel alarmModel = (AlarmModel) appTempStorage.get(AlarmModel.class);

		if (alarmKey.equals("Y") && alarmModel == null) {

			// The flag is set to N before the request and put back to Y only on error. After a
			// successful call it stays N, so later runs for this user skip the request.
			if (AppSession.currentUser != null)
				AppSession.currentUser.setCouponAlarmYN("N");

			ServiceApi api = new ServiceApi(context);
			api.getCouponAlarmInfo(AlarmModel.class, new ResultCallback() {

				@Override
				public void onError(int errorCode, String errorMessage) {
					if (AppSession.currentUser != null)
						AppSession.currentUser.setCouponAlarmYN("Y");
					notifyTaskCompleted();
				}

				@Override
				public void onComplete(Object o) {

					AlarmModel alarm = null;

					if (o != null) {
						alarm = (AlarmModel) o;
					}

					if (alarm != null && alarm.IsDisplayCouponAlarm) {
						// The coupon count is taken from UserHelper, not from the response. The
						// model is then cached, so later runs find it and make no new request.
						alarm.CouponCount = UserHelper.getCouponCount();
						resultsList.add(alarm);
						resultsList.add(new BlankInfo(20));

						appTempStorage.put(AlarmModel.class, alarm);
					}

					notifyTaskCompleted();

				}
			});
		} else
			notifyTaskCompleted();

	}
}
