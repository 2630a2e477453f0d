/*
 * Registers and unregisters this device for push messages and displays incoming ones. Registration
 * stores a flag in the default shared preferences and, once a Firebase token exists, starts two
 * asynchronous requests; their results come back through doPostTransaction by request code, where
 * the login-info reply stores the customer number in AppSession and sends the mobile info and a
 * "Y" agreement. Removal sends the matching requests and a "N" agreement. showNotification builds
 * a text or picture notification, points it at a redirect URI, marks the push in the shared object
 * cache, and rotates it among three notification slots.
 */
package com.ebay.kr.g9.common.Helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.UserModel;
import com.ebay.kr.g9.web.JsonTransactionTask;
import com.ebay.kr.g9.web.TransactionCallback;
import com.ebay.kr.g9.web.TransactionTask;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;

public class NotificationHelper implements TransactionCallback {

	private static final String LOG_TAG = "NotificationHelper";

	private Context context;

    /**
     * Used by both builders and by the channel created on Android 8.0 and later; on those versions
     * a notification only appears when its channel id matches a created channel.
     */
    private final String NOTIFICATION_CHANNEL_ID = "g9_push_message";

    /* For LOGO */
    private final int LOGO_COLOR = 0xFF00C6FF;

    /** 푸시 메세지 최대 표시 갯수 */
    private static final int MAX_NOTIFICATION_MESSAGE_SIZE = 3;

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public NotificationHelper(Context context) {
		this.context = context;
	}

	/**
	 * 노티피케이션 등록
	 */
	public void registerNotification() {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

			SharedPreferences.Editor editor = preferences.edit();
			// The flag is stored before the token check, so the preference reads enabled even when
			// no token exists yet.
			editor.putBoolean("chkNotificationYN", true);
			editor.commit();

			String token = FirebaseInstanceId.getInstance().getToken();
			// Server registration only runs once Firebase has issued a token.
			if (!TextUtils.isEmpty(token)) {
				this.setNotificationAndAgreement();
			}
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * 노티피케이션 설정 API 호출
	 */
	public void setNotificationAndAgreement() {
		String strUserAgent = AppSession.userAgent;

		// Both tasks run independently; each result returns to doPostTransaction under its own
		// request code.
		TransactionTask ddPayTask = new TransactionTask(this, Urls.getInstance().getRegisterNotification(), "GET", ".g9.co.kr", strUserAgent, Constants.REQUEST_CODE_REGISTER_NOTIFICATION, false);
		ddPayTask.execute(new ArrayList[0]);

		// Its reply carries CustNo and triggers the mobile-info and "Y" agreement calls in
		// doPostTransaction.
		JsonTransactionTask ddPayTaskAllianceInfo = new JsonTransactionTask(this, Urls.getInstance().getGMKTLoginInfo(), ".g9.co.kr", strUserAgent, Constants.REQUEST_CODE_GET_GMKT_LOGIN_INFO_AND_REGISTER_NOTIFICATION, false);
		ddPayTaskAllianceInfo.execute(new JSONObject[0]);
	}

	/**
	 * 노티피케이션 제거
	 */
	public void unregisterNotification() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("chkNotificationYN", false);
		editor.putBoolean("chkNotificationSilentYN", false);
		editor.commit();
	}

	/**
	 * 노티피케이션 제거 API 호출
	 */
	public void removeNotificationAndAgreement() {
		String strUserAgent = AppSession.userAgent;

		TransactionTask dExchangeTask = new TransactionTask(this, Urls.getInstance().getUnregisterNotification(), "GET", ".g9.co.kr", strUserAgent, Constants.REQUEST_CODE_UNREGISTER_NOTIFICATION, false);
		dExchangeTask.execute(new ArrayList[0]);
		
		// Its reply triggers the "N" agreement call in doPostTransaction.
		JsonTransactionTask ddPayTaskAllianceInfo = new JsonTransactionTask(this, Urls.getInstance().getGMKTLoginInfo(), ".g9.co.kr", strUserAgent, Constants.REQUEST_CODE_GET_GMKT_LOGIN_INFO_AND_UNREGISTER_NOTIFICATION, false);
		ddPayTaskAllianceInfo.execute(new JSONObject[0]);

		UserModel userModel = AppSession.currentUser;
		// The registration flag is only reset here when a user is logged in;
		// unregisterNotification resets both flags regardless.
		if (userModel != null) {
			userModel.setNotificationYN("N");

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("chkNotificationYN", false);
			editor.commit();
		}
	}

	/**
	 * 푸시 메세지를 출력할 때, 소리, 진동을 모두 끌 것인지 여부를 반환한다.
	 *
	 * @return true (off), false (on)
	 */
	private boolean isNotificationSilentMode() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // 소리,진동 둘 다 끈다.
		return preferences.getBoolean("chkNotificationSilentYN", false);
	}

    /**
     * 푸시 메세지를 출력할 때, 이미지가 포함되어 있는지 여부에 따라 텍스트 시트일 것인지, 이미지 시트일 것인지 결정한다.
     * @param pushTitle
     * @param pushMessage
     * @param userText
     * @param actionUrl
     * @param imageUrl
     */
	public void showNotification(String pushTitle, String pushMessage, String userText, String actionUrl, String imageUrl) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);

        Notification notification = null;
        // 이미지 링크가 존재하면 그림 시트로, 아니면 텍스트만 있는 시트로
        if(imageUrl != null && imageUrl.length() > 0){
            // This downloads the image synchronously on the calling thread, so it must not run on
            // the main thread.
            notification = createNotificationWithPicture(pushTitle, pushMessage, imageUrl);
            notification.priority = Notification.PRIORITY_MAX;
        }
        else{
            notification = createNotification(pushTitle, pushMessage);
        }

        // actionUrl is encoded so the whole URL survives as the single redirectUrl query value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("g9mobile://redirect?redirectUrl=" + Urls.encode(actionUrl)));
        
        AppComponents appComponents = G9Application.getInstance().getContextManager();
		// These cache entries tell the screen opened from the notification that it came from a
		// push and where to land.
		appComponents.getTypedObjectCache().put(context.getString(R.string.is_push_message_key), "Y");
		appComponents.getTypedObjectCache().put(context.getString(R.string.push_landing_url_key), actionUrl);

		// Assigned after the builder ran, this replaces any builder-set content intent, so taps on
		// picture notifications also open the redirect URI.
		notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // 기본 옵션 설정
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        // 알림 소리/진동을 설정한다.
        if (!isNotificationSilentMode()) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        else {
            // Silent mode clears the sound and uses a one-element zero-length vibration pattern.
            notification.sound = null;
            notification.vibrate = new long[]{0};
        }

        notification.ledARGB = 0xFF14D212;
        notification.ledOnMS = 500;
        notification.ledOffMS = 5000;
        notification.when = System.currentTimeMillis();

        // Creating a channel with an existing id keeps the importance, light and vibration
        // settings it was first created with, so the silent-mode choice here only applies when the
        // channel is first made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 이상은 채널로 소리/진동을 설정한다.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.push_title), importance);
            notificationChannel.setDescription(context.getString(R.string.push_desc));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(notification.ledARGB);
            notificationChannel.setVibrationPattern(new long[] {0L, 500L});
            notificationChannel.enableVibration(!isNotificationSilentMode());
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // 기본적으로 3개의 메세지가 존재할수 있게끔 세팅한다.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION", Context.MODE_PRIVATE);
        int notiPosition = sharedPreferences.getInt("NOTI_POS", 0);

        // Example: NOTI_POS 4 gives index 1, tag NOTI-1001 and id 1001; posting the same tag and
        // id replaces the earlier notification, so the fourth message overwrites the first.
        int notiIndex = notiPosition % MAX_NOTIFICATION_MESSAGE_SIZE;

        String NOTI_TAG = "NOTI-" + (1000 + notiIndex);

        notificationManager.notify(NOTI_TAG, (1000 + notiIndex), notification);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The counter is advanced after notify, so the next message uses the next slot.
        editor.putInt("NOTI_POS", notiPosition + 1);
        editor.commit();
	}

    /**
     * <strong>G9</strong>에서 표시되는 푸시 메세지의 기본적인 형태를 반환한다.
     * <p></p>
     * @param title 표시되는 알림 메세지의 제목 텍스트를 설정
     * @param message 표시되는 알림 메세지의 내용을 설정
     * @return 구성된 {@link Notification}객체를 반환한다.
     */
    public Notification createNotification(String title, String message) {
        int icon = R.drawable.notification_icon;
        CharSequence tickerText = message;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_alert);
        contentView.setImageViewResource(R.id.notification_image, R.drawable.notification_icon);
        contentView.setTextViewText(R.id.notification_title, title);
        contentView.setTextViewText(R.id.notification_message, message);

        notification.contentView = contentView;

        // From Android 5.0 the small icon uses the silhouette drawable.
        boolean useSilhouette = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(useSilhouette ? R.drawable.notification_icon_sillouete : R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon))
                .setContentTitle(title)
                .setContentText(message)
                .setColor(LOGO_COLOR)
                .build();
    }

    @SuppressLint("NewApi")
    public Notification createNotificationWithPicture(String title, String message, String imageUrl){

        // The collapsed view shows this fixed string; the push message appears only as the summary
        // under the expanded picture.
        String simpleMessage = getContext().getResources().getString(R.string.no_img_notification_msg);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(message);

        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            // If the download fails, bitmap stays null and the notification is still built;
            // decodeStream also returns null for unreadable data.
            InputStream inputStream = (InputStream) url.getContent();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
        bigPictureStyle.bigPicture(bitmap);

        Intent intent = new Intent(context, DefaultActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(DefaultActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT shares one PendingIntent across all picture
        // notifications.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        boolean useSilhouette = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(useSilhouette ? R.drawable.notification_icon_sillouete : R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon))
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(simpleMessage)
                .setStyle(bigPictureStyle)
                .setColor(LOGO_COLOR)
                .build();
    }

	public Context getContext() {
		return context;
	}

	/**
	 * Casting, JSON parsing or a missing CustNo field throws; the catch logs it and the remaining
	 * steps of that case are skipped.
	 */
	@Override
	public void doPostTransaction(int requestCode, Object result) {
		try {
			G9Application application = (G9Application) context.getApplicationContext();

			switch (requestCode) {
				case Constants.REQUEST_CODE_REGISTER_NOTIFICATION: {
					EbayLog.d(LOG_TAG, "register notification completed - \n" + getContent((BasicHttpResponse) result));
					break;
				}
				case Constants.REQUEST_CODE_UNREGISTER_NOTIFICATION: {
					EbayLog.d(LOG_TAG, "unregister notification completed - \n" + getContent((BasicHttpResponse) result));
					break;
				}
				case Constants.REQUEST_CODE_GET_GMKT_LOGIN_INFO_AND_REGISTER_NOTIFICATION: {
					JSONObject jsonObject = new JSONObject((String) result);

					EbayLog.d(LOG_TAG, "REGISTER result => " + (String) result);
					// CustNo is stored before the ServiceApi calls that follow.
					AppSession.custNo = jsonObject.getString("CustNo");

					this.setG9PushServiceMobileInfo();
					this.setG9PushServiceAgreementInfo("Y");

					EbayLog.d(LOG_TAG, "getgmktlogininfo complited - " + "");
					break;
				}
				case Constants.REQUEST_CODE_GET_GMKT_LOGIN_INFO_AND_UNREGISTER_NOTIFICATION: {
					JSONObject jsonObject = new JSONObject((String) result);

					EbayLog.d(LOG_TAG, "UNREGISTER result => " + (String) result);
					this.setG9PushServiceAgreementInfo("N");

					EbayLog.d(LOG_TAG, "getgmktlogininfo complited - " + "");
					break;
				}
				default: {
					EbayLog.w(LOG_TAG, "unknown requestCode => " + requestCode);
					break;
				}
			}
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}

	private void setG9PushServiceAgreementInfo(String agreement) {
		ServiceApi serviceApi = new ServiceApi(this.getContext());
		serviceApi.setPushServiceAgreement(agreement);
	}

	private void setG9PushServiceMobileInfo() {
		ServiceApi serviceApi = new ServiceApi(this.getContext());
		serviceApi.setPushServiceMobileInfo();
	}

	/**
	 * Lines are joined without their line breaks; on a read error the text read so far is
	 * returned.
	 */
	private String getContent(BasicHttpResponse httpResponse) {
		StringBuffer responseBuffer = new StringBuffer();

		try {
			InputStream inputStream = httpResponse.getEntity().getContent();
			BufferedReader inputStatus = new BufferedReader(new InputStreamReader(inputStream));

			String line = "";
			while ((line = inputStatus.readLine()) != null) {
				responseBuffer.append(line);
			}

		} catch (Exception e) {
			EbayLog.d(LOG_TAG, e.toString());
		}

		String result = responseBuffer.toString();

		return result;
	}
}
