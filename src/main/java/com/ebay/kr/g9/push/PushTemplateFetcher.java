/*
 * Fetches a push template by number and shows it as a notification. fetchTemplate blocks its
 * thread and sends one request per pass. A successful callback sets done, which stops further
 * requests.
 */
package com.ebay.kr.g9.push;

import android.content.Context;
import android.util.Log;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.NotificationHelper;
import com.ebay.kr.g9.models.push.PushSeviceTemplateModel;

public class PushTemplateFetcher {
	private Context context;
	private final int maxAttempts = 10;
	/**
	 * Written by the request callback and read before each new request, so a success that arrives
	 * during a sleep ends the loop after that sleep.
	 */
	private boolean done = false;

	public PushTemplateFetcher(Context context) {
		this.context = context;
	}

	// Requests the template up to ten times, two minutes apart, until one has been received.
	public void fetchTemplate(String templateNo) {
		try {
			for (int i = 0; !done && i < maxAttempts; i++) {
				new ServiceApi(context).getPushServiceTemplate(PushSeviceTemplateModel.class, templateNo,
						new ResultCallback() {
							@Override
							public void onError(int id, String message) {
								EbayLog.e("GCMMessageProcessor", "PUSH SERVICE TEMPLATE ERROR : " + message);
							}

							@Override
							public void onComplete(final Object object) {
								showTemplateNotification((PushSeviceTemplateModel) object);
							}

							public void showTemplateNotification(final PushSeviceTemplateModel model) {
								done = true;

								new Thread(new Runnable() {
									@Override
									public void run() {
										new NotificationHelper(context).showNotification(model.Title, model.BasicMessage,
												model.ServiceType, model.LandingUrl, model.ImagePath);
									}
								}).start();
							}
						});

				// Without a success this makes ten requests and ten sleeps, about twenty minutes
				// in all; an interrupt leaves the loop through the catch.
				Thread.sleep(2 * 60 * 1000);
			}
		} catch (Exception e) {
			EbayLog.e("GCMMessageProcessor", Log.getStackTraceString(e));
		}
	}
}
