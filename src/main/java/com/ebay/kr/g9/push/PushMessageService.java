/*
 * Receives Firebase push data messages and new tokens. A message's data map is converted to
 * ReceivePushMessageData. A message carrying a template number is shown only when notifications
 * are enabled and the number differs from the last one stored, so a repeated number is dropped.
 * Type "RT" is shown from the message's own fields; other types fetch a template first.
 */
package com.ebay.kr.g9.push;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ebay.kr.g9.common.Helper.NotificationHelper;
import com.ebay.kr.g9.models.push.ReceivePushMessageData;
import com.ebay.kr.g9.util.Util;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

/**
 * Description : FCM 푸시 수신 서비스
 * 
 */
public class PushMessageService extends FirebaseMessagingService {
	private final String tag = PushMessageService.class.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Util.loadServerFlags(this);

		Gson gson = new Gson();
		// Round-tripping the string map through JSON maps each data key onto the field of the same
		// name; absent keys leave their fields null.
		String json = gson.toJson(message.getData());
		ReceivePushMessageData data = gson.fromJson(json, ReceivePushMessageData.class);

		if (data.no == null || this.updatePushTemplateNo(data.no)) {
			if ("RT".equals(data.type)) {
				new NotificationHelper(this).showNotification(data.title, data.msg, "UTC", data.uri, data.image);
			} else {
				// fetchTemplate sleeps between attempts, so it runs on its own thread and this
				// callback returns at once.
				new Thread(new Runnable() {
					@Override
					public void run() {
						new PushTemplateFetcher(PushMessageService.this).fetchTemplate(data.no);
					}
				}).start();
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);

		if(!TextUtils.isEmpty(token)){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("pref_push_token", token);
			// commit writes synchronously, so the token is stored before notification settings are
			// applied.
			editor.commit();

			new NotificationHelper(getBaseContext()).setNotificationAndAgreement();
		}
	}

	// Stores the template number when notifications are on and it differs from the stored one; returns whether it was stored.
	private synchronized boolean updatePushTemplateNo(String templateNo) {
		boolean relevant = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		boolean isNotiEnabled = prefs.getBoolean("chkNotificationYN", false);
		if (isNotiEnabled) {
			String existTemplateNo = prefs.getString("pref_push_template_no", "");
			if (existTemplateNo.equals(templateNo) == false) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("pref_push_template_no", templateNo);
				editor.commit();

				relevant = true;
			}
		}

		return relevant;
	}
}
