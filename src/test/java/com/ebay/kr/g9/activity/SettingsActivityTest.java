/*
 * Drives SettingsActivity through Robolectric against the shop server replacement. Each test first
 * sets the signed-in state through the cookie store, UserHelper and the default preferences, then
 * acts on preferences directly or taps their rows. Results are checked three ways: in the
 * preference states and dialogs, in the intents the screens start, and in what the server reports
 * through a fresh session refresh. Server answers and list layout come later, so the tests wait
 * through TabHostActivity.waitFor and settle. The class runs on BaseApplication; tests that start
 * the app's own screens switch to G9Application.
 */
package com.ebay.kr.g9.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Urls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.ShopServer;

/**
 * The settings screen of a signed-in user: the push switches stay off until auto login is on;
 * turning auto login on is stored by the server, and the push switches open. The push switch sends
 * its choice to the server; silent needs push. Opened logged out, the screen sends its opener to
 * the login page. The version row offers the server's newer version from the store; the cache row
 * clears once confirmed. The e-mail row writes to the help desk. The logout button, once confirmed, signs out at the
 * server and goes to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingsActivityTest {

    @Test
    public void autoLoginIsStoredAndOpensThePushSwitches() throws Exception {
        ShopServer.startOnce();
        // A cookie value from System.nanoTime differs on every run, so the server sees a token no
        // earlier test has changed.
        String user = "settings" + System.nanoTime();
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", user);
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"AutoLoginYN\":\"N\",\"NotificationYN\":\"N\"}");
        UserHelper.isLoggedIn(true);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final CheckBoxPreference autoLogin = (CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_AUTO_LOGIN_YN);
        final CheckBoxPreference push = (CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_NOTIFICATION_YN);
        assertFalse(autoLogin.isChecked());
        assertFalse(push.isEnabled());

        // The push switch may open only later, so it is polled with waitFor; the assertion after
        // it fails if the wait ran out.
        autoLogin.setChecked(true);
        TabHostActivity.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return push.isEnabled();
            }
        });
        assertTrue(push.isEnabled());

        // A local check alone would pass even if nothing reached the server, so the stored value
        // is read back through a session refresh.
        assertEquals("Y", serverSays(settings, "AutoLoginYN", "Y"));
    }

    /** The row at the position as the list shows it, scrolled to as the user does. */
    private static View shownRow(ListView list, int position) {
        list.setSelection(position);
        TabHostActivity.settle();
        // getChildAt counts only the views on screen: with the list scrolled so that position 9 is
        // first, position 12 is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The server's answer for the signed-in user's setting, once it equals the expected one (or after 10 s). */
    private static String serverSays(Activity activity, final String key, final String expected) throws Exception {
        // One-element arrays let the anonymous callbacks hand values back, since captured locals
        // must be effectively final.
        final String[] value = new String[1];
        // At most 20 rounds with a 500 ms pause after each miss give about 10 s; the loop ends at
        // the first match, and the last value read is returned either way, so the caller's
        // assertEquals shows what the server said.
        for (int i = 0; i < 20 && !expected.equals(value[0]); i++) {
            final JSONObject[] session = new JSONObject[1];
            new G9ApiService(activity).refreshSession(new JsonObjectCallback() {
                public void success(JSONObject response) {
                    session[0] = response;
                }

                public void fail(VolleyError e) {
                }
            });
            TabHostActivity.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return session[0] != null;
                }
            });
            // getString throws a JSONException when the session lacks the key, ending the test
            // with that error.
            value[0] = session[0].getString(key);
            Thread.sleep(value[0].equals(expected) ? 0 : 500);
        }
        return value[0];
    }

    @Test
    public void pushSwitchSendsItsChoiceToTheServer() throws Exception {
        ShopServer.startOnce();
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", "push" + System.nanoTime());
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"AutoLoginYN\":\"Y\",\"NotificationYN\":\"N\"}");
        UserHelper.isLoggedIn(true);
        // Auto login is also stored in the default preferences under the switch's key, so the
        // screen opens with auto login on and the push switches usable.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsActivity.CHECK_AUTO_LOGIN_YN, true).commit();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TabHostActivity.settle();
        CheckBoxPreference push = (CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_NOTIFICATION_YN);
        CheckBoxPreference silent = (CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_NOTIFICATION_SILENT_YN);
        // With push off, checking silent is refused and leaves it unchecked.
        silent.setChecked(true);
        assertFalse(silent.isChecked());

        push.setChecked(true);
        assertEquals("Y", serverSays(settings, "NotificationYN", "Y"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("수신동의 처리완료"));
        silent.setChecked(true);
        assertTrue(silent.isChecked());
        // the registration's own background calls (in order, one at a time) are through before it is turned off
        CountDownLatch registered = new CountDownLatch(1);
        // The serial executor runs tasks one after another, so this countDown runs only after
        // every task queued before it; 30 s bounds the wait.
        AsyncTask.SERIAL_EXECUTOR.execute(registered::countDown);
        assertTrue(registered.await(30, TimeUnit.SECONDS));

        // Turning push off is stored as N, and silent is cleared with it.
        push.setChecked(false);
        assertEquals("N", serverSays(settings, "NotificationYN", "N"));
        assertFalse(silent.isChecked());
    }

    @Test
    @Config(application = G9Application.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loggedOutSettingsSendsTheMainScreenToLogin() throws Exception {
        Activity main = Start.launch(null);
        // Logging out after launch leaves the main screen up while Settings sees no signed-in
        // user.
        UserHelper.isLoggedIn(false);

        SettingsActivity.open(main);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened.intent).setup().get();
        // Without a signed-in user the screen finishes during setup.
        assertTrue(settings.isFinishing());
        // The result is handed back to the main screen by hand, as the system would on finish; the
        // login start checked next follows from it.
        shadowOf(main).receiveResult(opened.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Urls.getInstance().getLoginURL("/AppConfig"), login.getStringExtra("HOME_URL"));
    }

    @Test
    @Config(application = G9Application.class)
    public void versionRowOffersTheServersNewerVersionAndCacheRowClears() throws Exception {
        TabHostActivity.start(); // a screen of the app, which Settings is opened from, has set up the image cache
        // Setting the installed version name to 0.9 makes the server's version the newer one, so
        // the install button is expected to appear.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        UserHelper.isLoggedIn(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        // The version row's adapter position is the first item that is the very preference object,
        // compared by identity.
        int version = 0;
        while (list.getAdapter().getItem(version) != settings.findPreference("pref_app_version")) {
            version++;
        }
        final View install = shownRow(list, version).findViewById(R.id.pref_install_app_button);
        // The button turns visible only once the version check has answered, so it is polled.
        TabHostActivity.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return install.getVisibility() == View.VISIBLE;
            }
        });
        Start.tap(install);
        assertEquals("market://details?id=com.ebay.kr.g9", shadowOf(settings).getNextStartedActivity().getDataString());

        ((CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_CLEAR_CACHE)).setChecked(true);
        // Checking the cache row only asks for confirmation; the positive button runs the
        // clearing, and idling the main looper lets the toast show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        // The row is left unchecked after clearing, so it can be used again.
        assertFalse(((CheckBoxPreference) settings.findPreference(SettingsActivity.CHECK_CLEAR_CACHE)).isChecked());
    }

    @Test
    public void emailRowWritesToTheHelpDesk() throws Exception {
        UserHelper.isLoggedIn(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        int row = 0;
        while (list.getAdapter().getItem(row) != settings.findPreference(SettingsActivity.EMAIL_KEY)) {
            row++;
        }

        Start.tap(shownRow(list, row));
        TabHostActivity.settle(); // a list clicks its row once the press has shown
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // the recipients are read from the inner one.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"help@shopapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    @Config(application = G9Application.class)
    public void logoutButtonSignsOutAtTheServerAndGoesHome() throws Exception {
        ShopServer.startOnce();
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", "logout" + System.nanoTime());
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"AutoLoginYN\":\"N\",\"NotificationYN\":\"N\"}");
        UserHelper.isLoggedIn(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        int row = 0;
        // The logout row is found by its text: each adapter position is built into a view with
        // getView and searched for the label.
        while (Start.findText(list.getAdapter().getView(row, null, list), "로그아웃") == null) {
            row++;
        }

        Start.tap(Start.findText(shownRow(list, row), "로그아웃"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out is done once the latest dialog carries the logged-out message, which then
        // stands in place of the confirmation dialog.
        TabHostActivity.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "로그아웃 되었습니다.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        });
        // The server's session reports IsLoggedIn as the string false once the token is signed
        // out.
        assertEquals("false", serverSays(settings, "IsLoggedIn", "false"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen's address is the host followed by the Home path.
        assertEquals(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().Home,
                shadowOf(settings).getNextStartedActivity().getStringExtra("HOME_URL"));
    }
}
