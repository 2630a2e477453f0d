/*
 * Sends share URLs to ShareUriHandler.handle and reads the intent the page started from its
 * shadow. A social share URL is passed on unchanged in a VIEW intent. A messenger link whose app
 * is absent leads to a store page. A shop link returns false and starts nothing.
 */
package com.ebay.kr.g9.handler.uri;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Share links from a page: social sites go to a viewer app, a Kakao link goes to the store when
 * Kakao Talk is not installed, and anything else is left to the next handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUriHandlerTest {

    /**
     * JUnit creates a new test instance per method, so each test gets a fresh handler and page.
     */
    private final ShareUriHandler handler = new ShareUriHandler();
    private Activity page;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void facebookShareOpensInAViewer() {
        String url = "https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fm.shop.example";
        // The exact URL, query included, must reach the intent.
        assertTrue(handler.handle(page, null, url));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void kakaoLinkWithoutKakaoTalkGoesToItsStorePage() {
        // The store activity is registered for the store's details URI only, so the messenger link
        // itself still has nothing to open it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(store, storeApp);

        assertTrue(handler.handle(page, null, "kakaolink://send?msg=hi"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Only the data URI is compared, so the handler may build its own intent as long as it
        // points at the store page.
        assertEquals(store.getData(), intent.getData());
    }

    @Test
    public void otherLinksAreNotShares() {
        // A false return leaves a shop link to the next handler.
        assertFalse(handler.handle(page, null, "http://m.shop.example/VIP.htm#/Display/VIP/1"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
