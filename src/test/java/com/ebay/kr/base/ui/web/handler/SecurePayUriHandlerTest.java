/*
 * Drives SecurePayUriHandler.handle with a Robolectric activity and WebView and checks what it
 * starts or loads. A true result means the handler took the link; started intents are read from
 * the activity's shadow and the loaded page from the WebView's shadow.
 */
package com.ebay.kr.base.ui.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Payment and security app links: handed to the app, or, with no app to take them, to the store
 * (a Chrome intent link names the package) or the ISP download page.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurePayUriHandlerTest {

    private final SecurePayUriHandler handler = new SecurePayUriHandler();
    private Activity page;
    private WebView webView;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume; a fresh one per test keeps
        // started intents from carrying over between tests.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(page);
    }

    @Test
    public void ispLinkOpensTheIspApp() {
        String url = "ispmobile://TID=1234";
        assertTrue(handler.handle(page, webView, url));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void ispLinkWithoutTheAppLoadsTheDownloadPage() {
        // With checkActivities on, starting an intent that no installed activity resolves throws,
        // which stands for the app being absent.
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(handler.handle(page, webView, "ispmobile://TID=1234"));
        assertEquals("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void chromeIntentLinkWithoutTheAppOpensTheStorePage() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hana.ansim"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        // Registers a resolver only for the store intent, so that intent can start while the
        // payment app's own intent still cannot.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        shadowOf(page.getApplication()).checkActivities(true);

        assertTrue(handler.handle(page, webView, "intent://pay#Intent;scheme=hanaansim;package=com.hana.ansim;end"));
        assertEquals(store.getData(), shadowOf(page).getNextStartedActivity().getData());
        // Exactly one activity is started, the store page, with no second launch after it.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void shopPagesAreLeftToTheNextHandler() {
        // A plain http page is not claimed: the result is false and no activity starts.
        assertFalse(handler.handle(page, webView, "http://m.shop.example/Buy.htm#/Buy/Order"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
