package com.ebay.kr.g9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.android.volley.VolleyError;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.ShopServer;

/**
 * The settings screen of a signed-in user: the push switches stay off until auto login is on;
 * turning auto login on is stored by the server, and the push switches open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingsActivityTest {

    /** Runs the main looper (server replies arrive from Volley's threads) until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void autoLoginIsStoredAndOpensThePushSwitches() throws Exception {
        ShopServer.startOnce();
        String user = "settings" + System.nanoTime();
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", user);
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"AutoLoginYN\":\"N\",\"NotificationYN\":\"N\"}");
        UserHelper.isLoggedIn(true);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final CheckBoxPreference autoLogin = (CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_AUTO_LOGIN_YN);
        final CheckBoxPreference push = (CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_NOTIFICATION_YN);
        assertFalse(autoLogin.isChecked());
        assertFalse(push.isEnabled());

        autoLogin.setChecked(true);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return push.isEnabled();
            }
        });
        assertTrue(push.isEnabled());

        final JSONObject[] session = new JSONObject[1];
        new G9ApiService(settings).refreshSession(new JsonObjectCallback() {
            public void success(JSONObject response) {
                session[0] = response;
            }

            public void fail(VolleyError e) {
            }
        });
        until(new Callable<Boolean>() {
            public Boolean call() {
                return session[0] != null;
            }
        });
        assertEquals("Y", session[0].getString("AutoLoginYN"));
    }
}
