/*
 * Calls BaseWebChromeClient.onJsAlert directly with a JsResult and records whether the result was
 * cancelled, which is how the client answers an alert it deals with itself. The test registers
 * itself on the default EventBus, so each onEvent method catches an event the client posts: the
 * single fields keep the latest event, and the events list keeps the order in which the other
 * commands arrived. Each test gets a fresh Activity and WebView, and tearDown unregisters and
 * clears the signed-in user.
 */
package com.ebay.kr.g9.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.model.CartEvent;
import com.ebay.kr.g9.model.DefaultEvent;
import com.ebay.kr.g9.model.GnbVisibilityEvent;
import com.ebay.kr.g9.model.HeaderTitleEvent;
import com.ebay.kr.g9.model.VipCommandEvent;
import com.ebay.kr.g9.model.VipOptionCommandEvent;
import com.ebay.kr.g9.model.VipOptionSelectCommandEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.server.ShopServer;

/**
 * The page-to-app bridge: a page script calls alert("g9message://<command>/<body>"), and the
 * chrome client turns it into an app action instead of a dialog, for the shop's pages only; any
 * other alert shows a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebChromeClientTest {

    private final String shopPage = Urls.getInstance().getHostURL() + "/VIP.htm#/Display/VIP/1001";
    private BaseWebChromeClient client;
    private WebView webView;
    /**
     * True when the last alert's JsResult was cancelled, that is, answered without waiting on a
     * dialog.
     */
    private boolean answered;
    private VipCommandEvent vip;
    private HeaderTitleEvent title;
    private GnbVisibilityEvent gnb;
    /**
     * Collects option, option-select, cart and default events in arrival order so they can be
     * checked together.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(page);
        // A plain Activity is enough for commands that only post events or touch AppSession; the
        // drawer and screen test replaces this client with one for a real screen.
        client = new BaseWebChromeClient(page, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // AppSession.currentUser is static, so it is cleared here to keep a signed-in user from
        // one test out of the next.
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

    public void onEvent(VipOptionCommandEvent event) {
        events.add(event.command);
    }

    public void onEvent(VipOptionSelectCommandEvent event) {
        events.add(event.command);
    }

    public void onEvent(CartEvent event) {
        events.add(event.action);
    }

    public void onEvent(DefaultEvent event) {
        events.add(event.visible);
    }

    private boolean alert(String pageUrl, String message) {
        JsResult result = new JsResult(null);
        boolean handled = client.onJsAlert(webView, pageUrl, message, result);
        answered = shadowOf(result).wasCancelled();
        return handled;
    }

    @Test
    public void shopPageCommandsReachTheApp() {
        // The command name follows the scheme and the body follows the next slash, passed on
        // unchanged; the client returns true and cancels the result, so no dialog shows.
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
        alert(shopPage, "g9message://$loggedOut/{\"IsLoggedIn\":false}");
        // Logging out keeps a currentUser object but one with no name.
        assertNull(AppSession.currentUser.getName());

        alert(shopPage, "g9message://$vipOptionCmd/{\"optionNo\":\"2\"}");
        alert(shopPage, "g9message://$vipOptionSelectCmd/{\"selected\":\"3\"}");
        alert(shopPage, "g9message://$eCouponLPOrderCmd/order");
        alert(shopPage, "g9message://showSubHeader/false");
        // Each of the four commands posts its own event type with its payload unchanged;
        // showSubHeader has no $ prefix, and its body arrives as the boolean false.
        assertEquals(Arrays.<Object>asList("{\"optionNo\":\"2\"}", "{\"selected\":\"3\"}", "order", false), events);

        alert(shopPage, "g9message://$showToastMessage/Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The toast command shows a toast and opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pageCommandsOpenTheDrawerAndScreensAndPlainAlertsShowADialog() {
        ShopServer.startOnce();
        // Opens the cart as a LoginRequiredActivity against the running server, so the client
        // works on a BaseActivity whose injected panel and started activities can be checked.
        BaseActivity cart = (BaseActivity) SubWebViewActivityTest.open(Urls.getInstance().getHostURLForSSL() + "/Buy.htm#/Buy/Cart", LoginRequiredActivity.class);
        client = new BaseWebChromeClient(cart, null);

        alert(shopPage, "g9message://$openLeftCategoryLayer/");
        assertTrue(cart.getInstance(SlidingUpPanelLayout.class).isPanelOpen());

        // in the login-required screen, the page moving to the favourite list opens that list's screen
        String favourites = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().FavoriteListUrl;
        // The changeUrl query parameter names the page being moved to.
        alert(shopPage, "g9message://$locationChangeStart/?changeUrl=" + favourites);
        assertEquals(favourites, shadowOf(cart).getNextStartedActivity().getStringExtra("HOME_URL"));

        // An alert that isn't a command is still reported handled, but it shows a dialog and
        // leaves the result open for the dialog to answer.
        assertTrue(alert(shopPage, "Sold out"));
        assertEquals("Sold out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(answered);
    }

    @Test
    public void anAlertOnAClosingScreenIsAnswered() {
        ((Activity) webView.getContext()).finish();
        // A finishing activity can't show a dialog, so the alert is answered at once instead.
        assertTrue(alert(shopPage, "Sold out"));
        assertTrue(answered);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherSitesCannotSendCommands() {
        // Both pages are off the shop's host, so their commands are dropped; the alerts are still
        // handled and answered, with no event and no dialog.
        assertTrue(alert("https://other.example/page", "g9message://$vipCmd/{\"onGoCart\":\"1\"}"));
        assertTrue(alert("https://shop.example.other.example/", "g9message://$setHeaderTitle/Hijacked"));
        assertNull(vip);
        assertNull(title);
        assertTrue(answered);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
