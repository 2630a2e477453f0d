/*
 * Starts the shop server replacement, opens the login address in LayerActivity through
 * SubWebViewActivityTest's helpers, and checks that the loaded addresses include it.
 */
package com.ebay.kr.g9.activity;

import static org.junit.Assert.assertTrue;

import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/** The login link opens LayerActivity with the login page in its web view. */
@RunWith(RobolectricTestRunner.class)
public class LayerActivityTest {

    @Test
    public void loginPageOpensInALayer() {
        ShopServer.startOnce();
        String url = Urls.getInstance().getLoginURL();
        // Only the exact address from getLoginURL passes; a rewritten or redirected one would not.
        assertTrue(SubWebViewActivityTest.loaded(SubWebViewActivityTest.open(url, LayerActivity.class)).contains(url));
    }
}
