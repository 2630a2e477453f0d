/*
 * Calls G9UriHandler.handle with an activity, an optional WebView and a URL string. Each test
 * checks the boolean it returns and the intent the activity was asked to start, as recorded by
 * Robolectric's shadow. A true return means the handler took the URL and acted on it. False means
 * it declined and nothing was started. Most tests use a bare Activity built before each test; the
 * header and bar test opens a real SubWebViewActivity against the stub shop server.
 */
package com.ebay.kr.g9.handler.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.LayerActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.activity.sub.fragment.LoginRequiredWebFragment;
import com.ebay.kr.g9.activity.vip.VIPActivity;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/**
 * The g9mobile:// commands and the shop's own links that G9UriHandler takes from a web view, and
 * the screen each one opens through Navigator.
 */
@RunWith(RobolectricTestRunner.class)
public class G9UriHandlerTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own handler.
     */
    private final G9UriHandler handler = new G9UriHandler();
    /**
     * Urls is a single shared instance, so the URLs built here use the same hosts as the code
     * under test.
     */
    private final Urls urls = Urls.getInstance();
    private Activity page;

    @Before
    public void setUp() {
        // The bare Activity is taken to the resumed state. Intents started from it are recorded by
        // its shadow, not launched.
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the oldest intent the page started that has not yet been read. It returns null when
     * there is none, which the last test relies on.
     */
    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void webviewcloseClosesTheScreen() {
        // The flag is static and outlives a test, so it is cleared first; otherwise a true left by
        // an earlier run would pass the check.
        LoginRequiredWebFragment.mIsCalledWebviewclose = false;
        assertTrue(handler.handle(page, null, "g9mobile://webviewclose"));
        assertTrue(page.isFinishing());
        assertTrue(LoginRequiredWebFragment.mIsCalledWebviewclose);
    }

    @Test
    public void openwindowStacksANewPageScreen() {
        String target = urls.getHostURL() + "/Promotion.htm#/Promotion/Event/Summer";
        // The target is percent-encoded so its own '#' and '/' stay inside the parameter. The
        // handler must decode it back to the exact target.
        assertTrue(handler.handle(page, null, "g9mobile://openwindow?targetUrl=" + Urls.encode(target)));
        Intent intent = next();
        assertEquals(SubWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(target, intent.getStringExtra("HOME_URL"));
        // The single-top flag must be absent, so a further openwindow stacks another screen.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void headerAndGnbCommandsHideAndShowTheBars() {
        // The screen loads its page from the stub shop server, so the server is started first.
        ShopServer.startOnce();
        BaseActivity screen = (BaseActivity) SubWebViewActivityTest.open(
                urls.getHostURL() + "/Promotion.htm#/Promotion/Event/Summer", SubWebViewActivity.class);
        // The header is looked up by its interface type, and the cast assumes it is a view.
        View header = (View) screen.getInstance(HeaderLayout.class);
        // These commands are sent to the opened screen, not the bare page, because only it has a
        // header and a navigation bar to hide.
        assertTrue(handler.handle(screen, null, "g9mobile://hideheader"));
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(handler.handle(screen, null, "g9mobile://showheader"));
        assertEquals(View.VISIBLE, header.getVisibility());

        View gnb = screen.getInstance(GlobalNavigationBar.class);
        assertTrue(handler.handle(screen, null, "g9mobile://hidegnb"));
        assertEquals(View.GONE, gnb.getVisibility());
        assertTrue(handler.handle(screen, null, "g9mobile://showgnb"));
        assertEquals(View.VISIBLE, gnb.getVisibility());
    }

    @Test
    public void telDialsAndCheckInstallAnswersThePage() {
        // The number follows tel: directly inside the command. The handler opens the dialer with
        // it rather than placing a call.
        assertTrue(handler.handle(page, null, "g9mobile://tel:15880000"));
        Intent intent = next();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals(Uri.parse("tel:15880000"), intent.getData());

        WebView view = new WebView(page);
        // checkInstall answers through the passed web view by loading a javascript: URL that posts
        // the result. This page's own package is installed, so the result is true.
        assertTrue(handler.handle(page, view, "g9mobile://checkInstall?app=" + page.getPackageName()));
        assertEquals("javascript:window.postMessage({method : \"checkInstall\", result : true}, \"*\")", shadowOf(view).getLastLoadedUrl());
        // A package that is not installed gives result false. The call still returns true because
        // the command was handled.
        assertTrue(handler.handle(page, view, "g9mobile://checkInstall?app=com.other.example"));
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("result : false"));
    }

    @Test
    public void openBrowserHandsTheTargetToAnotherApp() {
        String target = "https://other.example/page?a=1";
        assertTrue(handler.handle(page, null, "g9mobile://openBrowser?targetUrl=" + Urls.encode(target)));
        Intent intent = next();
        // No component means an implicit intent, so the system chooses which app opens the target.
        assertNull(intent.getComponent());
        assertEquals(Uri.parse(target), intent.getData());
    }

    @Test
    public void ispCallbackOpensThePaymentResultPage() {
        assertTrue(handler.handle(page, null, "g9mobile://callback/IspCallback"));
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(urls.getHostURLForSSL() + "/Buy.htm#/Buy/IspCallback"), intent.getData());
    }

    @Test
    public void shopLinksOpenTheirScreens() {
        // Item and exhibition links pass the full link on as HOME_URL. Login and cart links are
        // only checked for the screen class they open.
        String item = urls.getHostURL() + "/" + urls.VIPUrl + "/1001";
        assertTrue(handler.handle(page, null, item));
        Intent intent = next();
        assertEquals(VIPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(item, intent.getStringExtra("HOME_URL"));

        assertTrue(handler.handle(page, null, urls.getLoginURL()));
        // The login URL opens as a layer screen.
        assertEquals(LayerActivity.class.getName(), next().getComponent().getClassName());

        // The cart path on the SSL host opens the login-required screen.
        assertTrue(handler.handle(page, null, urls.getHostURLForSSL() + "/ko/cart"));
        assertEquals(LoginRequiredActivity.class.getName(), next().getComponent().getClassName());

        String exhibition = urls.getHostURL() + "/Simple.htm#/Display/Exhibition/77";
        assertTrue(handler.handle(page, null, exhibition));
        intent = next();
        assertEquals(SubWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(exhibition, intent.getStringExtra("HOME_URL"));
    }

    @Test
    public void otherSitesStayInTheWebView() {
        // Neither link is taken: one is a shop-like path on another host, the other a host that
        // merely begins with the shop's domain.
        assertFalse(handler.handle(page, null, "https://other.example/Promotion.htm#/Promotion/Event"));
        assertFalse(handler.handle(page, null, "https://shop.example.other.example/"));
        // A null here proves that neither call started an activity.
        assertNull(next());
    }
}
