/*
 * Drives PushMessageService under Robolectric by building it with a message Intent, starting one
 * command, and polling until the service stops itself, then reading what the shadow
 * NotificationManager holds. Each notification test turns the chkNotificationYN preference on
 * before delivering. The token tests record the shop server's hit count before delivery, then scan
 * only later hits for a SetPushServiceMobileInfo request carrying the token and check its cookies.
 * TabHostActivity.waitFor polls a condition for results that arrive after delivery returns.
 */
package com.ebay.kr.g9.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.vip.VIPActivity;
import com.android.volley.VolleyError;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.module.member.authentication.AuthenticationModule;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import stubs.server.ShopServer;

/**
 * A push message delivered to PushMessageService (through the stand-in FirebaseMessagingService, as
 * FCM delivers it) shows a notification whose tap opens g9mobile://redirect with the message's
 * link, which the main screen takes; a repeat of the same message number shows nothing more; a
 * message with an image shows it, and its tap opens the link's screen; a message of a template is
 * handed over at once, and the template fetched from the server shows later. A new push token is registered
 * with the server, for a guest and for the signed-in user (whose notifications it turns on).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    /**
     * Builds the service with the message as its start Intent, runs create and startCommand with
     * start id 1, and polls every 100 ms at most 50 times, about five seconds, before reading
     * notifications. It returns every notification the manager holds, not only new ones, so a
     * second call in the same test also counts earlier ones; the repeat check relies on this by
     * expecting the count to stay at 1.
     */
    private Notification[] deliver(Intent message) throws InterruptedException {
        PushMessageService service = Robolectric.buildService(PushMessageService.class, message).create().startCommand(0, 1).get();
        // The service handles the message on its own thread and stops itself when done.
        for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void messageShowsNotificationThatOpensItsLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("chkNotificationYN", true).commit();
        String link = Urls.getInstance().getHostURL() + "/VIP.htm#/Display/VIP/1000001";
        Intent message = new Intent()
                .putExtra("no", "77").putExtra("type", "RT").putExtra("title", "오늘의 딜")
                .putExtra("msg", "지금 확인하세요").putExtra("uri", link).putExtra("from", "sender");

        Notification[] shown = deliver(message);
        assertEquals(1, shown.length);
        assertEquals("오늘의 딜", shown[0].extras.getString(Notification.EXTRA_TITLE));
        assertEquals("지금 확인하세요", shown[0].extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(shown[0].contentIntent).getSavedIntent();
        Uri data = tap.getData();
        assertEquals("g9mobile", data.getScheme());
        assertEquals("redirect", data.getHost());
        // The whole link, fragment included, comes back as the redirectUrl query parameter, so the
        // redirect URI must carry it encoded; a raw '#' would start the URI's own fragment
        // instead.
        assertEquals(link, data.getQueryParameter("redirectUrl"));
        assertNotNull(context.getPackageManager().resolveActivity(tap, 0));
        assertEquals(DefaultActivity.class.getName(), context.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // The same message number again is dropped.
        assertEquals(1, deliver(message).length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageWithAnImageShowsItsPictureAndOpensItsLink() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("chkNotificationYN", true).commit();
        String link = Urls.getInstance().getHostURL() + "/VIP.htm#/Display/VIP/1000001";
        Notification[] shown = deliver(new Intent()
                .putExtra("no", "78").putExtra("type", "RT").putExtra("title", "사진 딜").putExtra("msg", "사진을 보세요")
                .putExtra("uri", link).putExtra("image", Urls.getInstance().getImageHostUrl() + "/push/78.png"));

        assertEquals(1, shown.length);
        assertEquals("사진 딜", shown[0].extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shown[0].extras.getParcelable(Notification.EXTRA_PICTURE));
        // Start.launch maps the tap's redirect URI to the screen it would open; a link to a VIP
        // path gives a VIPActivity.
        assertEquals(VIPActivity.class, Start.launch(shadowOf(shown[0].contentIntent).getSavedIntent().getData()).getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void templateMessageIsHandedOverAtOnceAndShowsTheServersTemplate() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("chkNotificationYN", true).commit();
        // This message has only a number and the EV type and no title, so any title on its
        // notification must come from the server's template.
        PushMessageService service = Robolectric.buildService(PushMessageService.class, new Intent().putExtra("no", "1").putExtra("type", "EV"))
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        // The service must stop within the polling window, before any notification exists; this
        // shows the message was handed over rather than handled while the service ran.
        assertTrue("the service still handles the message", shadowOf(service).isStoppedBySelf());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The template arrives later, so the test waits until exactly one notification is there.
        TabHostActivity.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("핫딜 알림", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newTokenRegistersAGuestForPush() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the guest session, as each screen takes it from the server when it comes to the front
        new AuthenticationModule(context, new G9ApiService(context), new UserHelper(context), new CookieHelper(context), null, null, null,
                new SharedPreferenceHelper(context)).refreshSession();
        // Waiting for a user object makes sure the guest session is set before the token is
        // delivered, so the registration is made as that guest.
        TabHostActivity.waitFor(() -> UserHelper.getUser() != null);

        String token = FirebaseInstanceId.getInstance().getToken();
        // Taking the hit count before delivery keeps requests from earlier steps or tests out of
        // the search.
        int from = ShopServer.startOnce().hits().size();
        // A new token reaches the service as an ACTION_NEW_TOKEN Intent with the token in its
        // token extra.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));

        TabHostActivity.waitFor(() -> registration(token, from) != null);
        // A guest registration carries no authtoken cookie.
        assertFalse(registration(token, from).has("authtoken"));
    }

    /** The cookies of the server's first SetPushServiceMobileInfo request for the token since hit number from, or null. */
    private static JsonObject registration(String token, int from) {
        JsonArray hits = ShopServer.startOnce().hits();
        // Scanning starts at from, so only hits made after the count was taken are considered, and
        // the first matching hit is returned.
        for (int i = from; i < hits.size(); i++) {
            JsonObject hit = hits.get(i).getAsJsonObject();
            if (hit.get("path").getAsString().equals("/api/PushService/SetPushServiceMobileInfo")
                    && token.equals(hit.getAsJsonObject("params").get("tokenValue").getAsString())) {
                return hit.getAsJsonObject("cookies");
            }
        }
        return null;
    }

    @Test
    public void newTokenRegistersTheSignedInUserForPush() throws Exception {
        ShopServer.startOnce();
        Context context = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each run a distinct auth token, so the cookie checked at the
        // end can only come from this run.
        String user = "token" + System.nanoTime();
        // With the authtoken cookie set, the requests that follow are made as a signed-in user.
        new CookieHelper(context).setCookie("authtoken", user);
        String token = FirebaseInstanceId.getInstance().getToken();
        int from = ShopServer.startOnce().hits().size();

        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));

        // A one-element array lets the anonymous callback write the value that the polling
        // condition reads.
        final String[] notification = new String[1];
        final G9ApiService api = new G9ApiService(context);
        // On each poll the session is read again from the server until it reports NotificationYN
        // as Y, showing that the registration turned notifications on.
        TabHostActivity.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                api.refreshSession(new JsonObjectCallback() {
                    public void success(JSONObject response) {
                        notification[0] = response.optString("NotificationYN");
                    }

                    public void fail(VolleyError e) {
                    }
                });
                // The refresh answers asynchronously, so each poll sleeps 300 ms and then checks
                // the value stored by the latest answer; a slower answer is picked up on a later
                // poll.
                Thread.sleep(300);
                return "Y".equals(notification[0]);
            }
        });
        // The new token is also kept in default preferences under pref_push_token.
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(context).getString("pref_push_token", null));
        TabHostActivity.waitFor(() -> registration(token, from) != null);
        // The registration carries the same authtoken cookie that was set before delivery.
        assertEquals(user, registration(token, from).get("authtoken").getAsString());
    }
}
