/*
 * Fetches a push service template for a given template number and shows it as a notification,
 * retrying on the calling thread. process sends a request, sleeps two minutes, and repeats until
 * it sees the success flag set by onComplete or has sent ten requests. The notification itself is
 * built and shown on a new thread.
 */
package com.ebay.kr.g9.push;

import android.content.Context;
import android.util.Log;

import com.ebay.kr.base.api.OnResultListener;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Helper.NotificationHelper;
import com.ebay.kr.g9.models.push.PushSeviceTemplateModel;
import com.ebay.kr.g9.webservice.NewApiService;

/**
 * 이벤트용 PUSH Message처리
 */
public class EventPushMessageProcessor {
	/**
	 * 로그 태그명
	 */
	private static final String LOG_TAG = "GCMMessageProcessor";
	/**
	 * Context
	 */
	private Context context;
	/**
	 * 한번 이상 푸쉬 서비스 데이터를 가져온경우 true이다.
	 */
	private boolean isGetTemplateSuccess;
	/**
	 * 재시도 최대 요청 횟수
	 */
	private final int MAX_TRY_COUNT = 10;

	/**
	 * 생성자
	 * @param context Context
	 */
	public EventPushMessageProcessor(Context context) {
		this.context = context;
		// The flag is never reset, so once a request on this instance succeeds, later process
		// calls send nothing.
		isGetTemplateSuccess = false;
	}

	/**
	 * 이벤트성 푸쉬 처리
	 * @param templateSeq 템플릿 번호
	 */
	public void process(String templateSeq) {
		try {
			int tryCount = 0;

			// Each pass creates a new service object and sends a new request, so a slow earlier
			// response can overlap a later one.
			while (!isGetTemplateSuccess && tryCount < MAX_TRY_COUNT) {
				NewApiService newApiService = new NewApiService(context);

				newApiService.getPushServiceTemplate(PushSeviceTemplateModel.class, templateSeq, new OnResultListener<PushSeviceTemplateModel>() {
					@Override
					public void onError(int code, String msg) {
						EbayLog.e(LOG_TAG, "PUSH SERVICE TEMPLATE ERROR : " + msg);
					}

					@Override
					public void onComplete(final PushSeviceTemplateModel templateModel) {
						// Setting the flag ends the loop at its next check.
						isGetTemplateSuccess = true;

						new Thread(new Runnable() {
							@Override
							public void run() {
								//알림을 세팅하고 표시한다.
								NotificationHelper notificationHelper = new NotificationHelper(context);

								notificationHelper.showNotification(templateModel.Title,
										templateModel.BasicMessage,
										templateModel.ServiceType,
										templateModel.LandingUrl,
										templateModel.ImagePath);
							}
						}).start();
					}
				});

				// This blocks the calling thread for two minutes per try, so ten failed tries hold
				// it for about 20 minutes (10 × 120000 ms). A success during the sleep is only
				// seen after the sleep ends.
				Thread.sleep(120000);
				tryCount++;
			}
		}catch (Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}
}
