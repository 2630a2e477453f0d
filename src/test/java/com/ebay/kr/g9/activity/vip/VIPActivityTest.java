/*
 * Robolectric tests of the item page screen. Each test starts the shop server, opens an item link
 * through SubWebViewActivityTest.open and finds the web view that loaded the item URL. The page's
 * commands are fed straight into the screen's WebChromeClient as JavaScript alerts of g9message
 * links, and the tests then check the screen's bars, buttons and layers. Some commands take effect
 * asynchronously, so the tests idle the main looper or poll with TabHostActivity.waitFor before
 * asserting.
 */
package com.ebay.kr.g9.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.appsearch.AppSearchActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.display.relateditems.layout.RelatedItemsPopupView;
import com.ebay.kr.g9.display.vip.layout.VIPRelatedButtonImageView;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.server.ShopServer;

/**
 * An item link opens VIPActivity with the item page in its web view, and a link in that page to
 * another shop page opens that page's screen; the page's commands (alert g9message://$vipCmd...) reach the
 * screen's bars through the event bus. The related button, once the page enables it, opens the layer of the item's
 * related items.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {

    @Test
    public void itemLinkOpensTheItemPage() {
        ShopServer.startOnce();
        Urls urls = Urls.getInstance();
        // The item number follows the VIP path; the tests use different items (1001, 1002, 1003,
        // 1000024).
        String url = urls.getHostURL() + "/" + urls.VIPUrl + "/1001";
        Activity screen = SubWebViewActivityTest.open(url, VIPActivity.class);
        List<String> loaded = SubWebViewActivityTest.loaded(screen);
        assertTrue(loaded.toString(), loaded.contains(url));

        WebView itemPage = find(screen.getWindow().getDecorView(), url);
        String exhibition = urls.getHostURL() + "/Simple.htm#/Display/Exhibition/77";
        // shouldOverrideUrlLoading returning true means the screen handles the link itself. The
        // activity it starts is expected to be the sub web view screen, not a load inside the item
        // page.
        assertTrue(shadowOf(itemPage).getWebViewClient().shouldOverrideUrlLoading(itemPage, exhibition));
        assertEquals(SubWebViewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerOpensSearchHomeAndCartAndBackClosesThePage() throws Exception {
        ShopServer.startOnce();
        Urls urls = Urls.getInstance();
        Activity screen = SubWebViewActivityTest.open(urls.getHostURL() + "/" + urls.VIPUrl + "/1001", VIPActivity.class);
        Start.tap(screen.findViewById(R.id.search_btn_touch_area));
        // Each header tap is followed by a settle, which returns the intent that the tap started.
        assertEquals(AppSearchActivity.class.getName(), Start.settle(screen).getComponent().getClassName());
        Start.tap(screen.findViewById(R.id.top_home_touch_area));
        // The home button opens the home main URL, and the cart button opens the cart URL from
        // Urls.
        assertEquals(urls.getHostURL() + "/" + urls.HomeMainUrl, Start.settle(screen).getStringExtra("HOME_URL"));
        Start.tap(screen.findViewById(R.id.top_cart_touch_area));
        assertEquals(urls.getNovaCartUrl(), Start.settle(screen).getStringExtra("HOME_URL"));
        Start.tap(screen.findViewById(R.id.back_btn_touch_area));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void itemPageCommandsReachTheScreen() {
        ShopServer.startOnce();
        Urls urls = Urls.getInstance();
        String url = urls.getHostURL() + "/" + urls.VIPUrl + "/1002";
        Activity screen = SubWebViewActivityTest.open(url, VIPActivity.class);
        WebView itemPage = find(screen.getWindow().getDecorView(), url);
        WebChromeClient page = shadowOf(itemPage).getWebChromeClient();
        Button cart = screen.findViewById(R.id.vip_bottom_goto_cart_button);

        View options = screen.findViewById(R.id.vip_option);
        // A JsResult built with null is enough here, because only the alert's message text is
        // read.
        page.onJsAlert(itemPage, url, "g9message://$vipCmd/init", new JsResult(null));
        page.onJsAlert(itemPage, url, "g9message://$vipCmd/showGiftButton", new JsResult(null));
        // Idling the main looper for a second lets the work that these commands queued run before
        // the bars are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(options.isShown());
        assertTrue(cart.isShown());
        // After showGiftButton, the cart button stays visible but is relabeled "선물하기".
        assertEquals("선물하기", cart.getText().toString());
        // once the page has built its options, the gift button opens them
        page.onJsAlert(itemPage, url, "g9message://$vipOptionCmd/{\"setOptScrollCreated\":\"true\"}", new JsResult(null));
        Start.tap(cart);
        assertTrue(options.isShown());
        // hideCartButton sets the button to GONE, not just INVISIBLE.
        page.onJsAlert(itemPage, url, "g9message://$vipCmd/hideCartButton", new JsResult(null));
        assertEquals(View.GONE, cart.getVisibility());

        // The onGoCart option command makes the cart image in the screen visible.
        page.onJsAlert(itemPage, url, "g9message://$vipOptionCmd/{\"onGoCart\":\"1\"}", new JsResult(null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vip_cart_imageview).getVisibility());
    }

    @Test
    public void orderTappedAgainAfterTheOptionWaitEndedOpensTheOptionsOnceBuilt() throws Exception {
        ShopServer.startOnce();
        Urls urls = Urls.getInstance();
        String url = urls.getHostURL() + "/" + urls.VIPUrl + "/1003";
        Activity screen = SubWebViewActivityTest.open(url, VIPActivity.class);
        WebView itemPage = find(screen.getWindow().getDecorView(), url);
        WebChromeClient page = shadowOf(itemPage).getWebChromeClient();
        View order = screen.findViewById(R.id.vip_bottom_goto_order_button);
        final View options = screen.findViewById(R.id.vip_option);

        page.onJsAlert(itemPage, url, "g9message://$vipCmd/init", new JsResult(null));
        Start.tap(order);
        // A real-time sleep, so the screen's own wait can end.
        Thread.sleep(3000); // the first wait for the options has given up
        assertFalse(options.isShown());
        // The second tap comes before the options are built. The command that follows must still
        // open them, which waitFor polls for.
        Start.tap(order);
        page.onJsAlert(itemPage, url, "g9message://$vipOptionCmd/{\"setOptScrollCreated\":\"true\"}", new JsResult(null));
        TabHostActivity.waitFor(() -> options.isShown());
    }

    @Test
    public void relatedButtonEnabledByThePageOpensTheRelatedItems() throws Exception {
        ShopServer.startOnce();
        Urls urls = Urls.getInstance();
        String url = urls.getHostURL() + "/" + urls.VIPUrl + "/1000024";
        VIPActivity screen = (VIPActivity) SubWebViewActivityTest.open(url, VIPActivity.class);
        WebView itemPage = find(screen.getWindow().getDecorView(), url);
        WebChromeClient page = shadowOf(itemPage).getWebChromeClient();
        View related = GlobalTest.find(screen.getWindow().getDecorView(), VIPRelatedButtonImageView.class);

        // The page first enables the related button and then closes its tab layer. The button is
        // expected to be visible after both commands.
        page.onJsAlert(itemPage, url, "g9message://$vipCmd/{\"enableRelatedButton\":\"true\"}", new JsResult(null));
        page.onJsAlert(itemPage, url, "g9message://$vipCmd/onTabLayerClose", new JsResult(null));
        assertEquals(View.VISIBLE, related.getVisibility());
        Start.tap(related);

        // The related items layer is added to the screen's popup view container, not to the decor
        // view.
        RelatedItemsPopupView layer = GlobalTest.find(screen.getPopupViewContainer(), RelatedItemsPopupView.class);
        final RecyclerView items = GlobalTest.find(layer, RecyclerView.class);
        // The items are loaded asynchronously, so the test waits for a non-empty adapter before
        // checking the exact count.
        TabHostActivity.waitFor(() -> items.getAdapter().getItemCount() > 0);
        // 1000024 is of 리빙 (가구): the other five deals of 리빙
        assertEquals(5, items.getAdapter().getItemCount());
    }

    /**
     * Depth-first search for the web view whose last loaded URL equals url. A web view that does
     * not match returns null without its children being searched, and the first match wins.
     */
    private static WebView find(View view, String url) {
        if (view instanceof WebView) {
            return url.equals(shadowOf((WebView) view).getLastLoadedUrl()) ? (WebView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
