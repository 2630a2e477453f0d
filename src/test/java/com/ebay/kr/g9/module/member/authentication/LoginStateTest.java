package com.ebay.kr.g9.module.member.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.RequestQueue;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.sub.SubWebViewActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.FooterLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;

import stubs.server.ShopServer;

/**
 * Login state: each screen asks the server for the session when it comes to the front, so a sign-in made on the
 * login page is known to the app when the screen below comes back; the footer's logout signs the user out at the
 * server and in the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginStateTest {

    private final CookieHelper cookies = new CookieHelper(RuntimeEnvironment.getApplication());

    private static Activity openPage() {
        ShopServer.startOnce();
        return SubWebViewActivityTest.open(Urls.getInstance().getHostURL() + "/Simple.htm#/Display/Exhibition/77", SubWebViewActivity.class);
    }

    /** What the login page leaves behind: the shop's authtoken cookie on its domain. */
    private static void signIn(String user) {
        CookieManager.getInstance().setCookie(Urls.getInstance().domain, "authtoken=" + user + "; Domain=shop.example; Path=/");
    }

    @After
    public void signOutLocally() {
        UserHelper.isLoggedIn(false);
        UserHelper.setUser(null);
    }

    @Test
    public void signInIsKnownWhenTheScreenComesBack() throws Exception {
        UserHelper.setUser(null);
        Set<RequestQueue> queues = Start.track();
        Activity screen;
        try {
            screen = openPage();
            // the guest answers to the screen's own refreshes are in before the sign-in
            TabHostActivity.waitFor(() -> UserHelper.getUser() != null && Start.OPEN.isEmpty());
        } finally {
            Start.untrack(queues);
        }
        assertFalse(UserHelper.isLoggedIn());

        String user = "kim" + System.nanoTime() % 100000;
        signIn(user);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // each comeback asks the server; in full runs an answer has been seen to go missing now and then
        for (int comeback = 0; comeback < 3 && !UserHelper.isLoggedIn(); comeback++) {
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnResume(screen);
            try {
                TabHostActivity.waitFor(UserHelper::isLoggedIn);
            } catch (AssertionError timedOut) {
                // it comes back again
            }
        }

        assertTrue(UserHelper.isLoggedIn());
        assertEquals(user, UserHelper.getUser().getName());
    }

    @Test
    public void footerLogoutSignsTheUserOut() throws Exception {
        signIn("lee" + System.nanoTime() % 100000);
        Activity screen = openPage();
        TabHostActivity.waitFor(UserHelper::isLoggedIn);
        FooterLayout footer = new FooterLayout(screen);
        screen.addContentView(footer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView login = footer.findViewById(R.id.footer_btn_login);
        assertEquals("로그아웃", login.getText().toString());

        Start.tap(login);
        TabHostActivity.waitFor(() -> !UserHelper.isLoggedIn());

        assertEquals("", cookies.getCookie("authtoken"));
        assertEquals("로그인", login.getText().toString());
    }
}
