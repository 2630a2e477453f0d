package com.ebay.kr.g9.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.model.GnbVisibilityEvent;
import com.ebay.kr.g9.model.HeaderTitleEvent;
import com.ebay.kr.g9.model.VipCommandEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * The page-to-app bridge: a page script calls alert("g9message://<command>/<body>"), and the
 * chrome client turns it into an app action instead of a dialog, for the shop's pages only.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebChromeClientTest {

    private final String shopPage = Urls.getInstance().getHostURL() + "/VIP.htm#/Display/VIP/1001";
    private BaseWebChromeClient client;
    private WebView webView;
    private boolean answered;
    private VipCommandEvent vip;
    private HeaderTitleEvent title;
    private GnbVisibilityEvent gnb;

    @Before
    public void setUp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(page);
        client = new BaseWebChromeClient(page, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppSession.currentUser = null;
    }

    public void onEvent(VipCommandEvent event) {
        vip = event;
    }

    public void onEvent(HeaderTitleEvent event) {
        title = event;
    }

    public void onEvent(GnbVisibilityEvent event) {
        gnb = event;
    }

    private boolean alert(String pageUrl, String message) {
        JsResult result = new JsResult(null);
        boolean handled = client.onJsAlert(webView, pageUrl, message, result);
        answered = shadowOf(result).wasCancelled();
        return handled;
    }

    @Test
    public void shopPageCommandsReachTheApp() {
        assertTrue(alert(shopPage, "g9message://$vipCmd/{\"onGoCart\":\"1\"}"));
        assertEquals("{\"onGoCart\":\"1\"}", vip.command);
        assertTrue(answered);

        alert(shopPage, "g9message://$setHeaderTitle/Summer");
        assertEquals("Summer", title.title);

        alert(shopPage, "g9message://$hideGnb/true");
        assertTrue(gnb.hidden);

        // The login page is served from the shop's SSL host.
        alert(Urls.getInstance().getLoginURL(), "g9message://$loggedIn/{\"Name\":\"Kim\",\"IsLoggedIn\":true}");
        assertEquals("Kim", AppSession.currentUser.getName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherSitesCannotSendCommands() {
        assertTrue(alert("https://other.example/page", "g9message://$vipCmd/{\"onGoCart\":\"1\"}"));
        assertTrue(alert("https://shop.example.other.example/", "g9message://$setHeaderTitle/Hijacked"));
        assertNull(vip);
        assertNull(title);
        assertTrue(answered);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
