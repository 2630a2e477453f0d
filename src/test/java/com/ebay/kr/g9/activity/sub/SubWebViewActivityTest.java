package com.ebay.kr.g9.activity.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.sub.fragment.SubWebFragment;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * A page link opens SubWebViewActivity through Navigator and its web view loads the page, unless
 * Urls does not allow that site; a cart link opens LoginRequiredActivity with the cart page, and so
 * does a card company's IspCallback link: a NOVA page of the shop as it is, any other inside the shop's Buy.htm.
 */
@RunWith(RobolectricTestRunner.class)
public class SubWebViewActivityTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    /** Opens the link from a page the way Navigator does and returns the screen it opened. */
    public static Activity open(String url, Class<? extends Activity> screen) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().go(url, opener);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The URLs that the screen's web views were asked to load. */
    public static List<String> loaded(Activity activity) {
        List<String> loaded = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), loaded);
        return loaded;
    }

    private static void collect(View view, List<String> loaded) {
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null) {
                loaded.add(url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), loaded);
            }
        }
    }

    @Test
    public void pageLinkLoadsThePage() {
        String url = Urls.getInstance().getHostURL() + "/Simple.htm#/Display/Exhibition/77";
        List<String> loaded = loaded(open(url, SubWebViewActivity.class));
        assertTrue(loaded.toString(), loaded.contains(url));
    }

    @Test
    public void siteThatUrlsDoesNotAllowIsNotLoaded() {
        SubWebViewActivity activity = (SubWebViewActivity) open("https://other.example/Promotion.htm#/Promotion/Event", SubWebViewActivity.class);
        assertTrue(activity.getCurrentFragment() instanceof SubWebFragment);
        assertTrue(loaded(activity).isEmpty());
    }

    @Test
    public void shareButtonOfAPromotionPageSharesItsShortLink() throws Exception {
        SubWebViewActivity activity = (SubWebViewActivity) open(Urls.getInstance().getHostURL() + "/Promotion.htm#/Promotion/Summer", SubWebViewActivity.class);
        SubWebFragment page = (SubWebFragment) activity.getCurrentFragment();
        page.getWebView().scrollTo(0, 400); // the share button shows once the page is scrolled down
        Start.tap(page.getView().findViewById(R.id.listing_share));

        TabHostActivity.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("프로모션") && text.contains("\nhttp://short.example/"));
    }

    @Test
    public void headerBackClosesThePage() {
        Activity activity = open(Urls.getInstance().getHostURL() + "/Promotion.htm#/Promotion/Event", SubWebViewActivity.class);
        Start.tap(activity.findViewById(R.id.back_btn_touch_area));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cartOpensInTheLoginRequiredScreen() {
        String url = Urls.getInstance().getHostURLForSSL() + "/Buy.htm#/Buy/Cart";
        List<String> loaded = loaded(open(url, LoginRequiredActivity.class));
        assertTrue(loaded.toString(), loaded.contains(url));
    }

    @Test
    public void ispCallbackLoadsThePaymentResultInBuyPage() {
        List<String> loaded = loaded(ispCallback("result=0000"));
        assertTrue(loaded.toString(), loaded.contains(Urls.getInstance().getHostURLForSSL() + "/Buy.htm?result=0000" + Urls.getInstance().IspCallbackHash));
    }

    @Test
    public void ispCallbackLoadsTheShopsNovaPageAndWrapsAnyOtherInBuyPage() {
        String nova = "http://escrow.shop.example/ko/cart?pay=NOVA";
        List<String> loaded = loaded(ispCallback(nova));
        assertTrue(loaded.toString(), loaded.contains(nova));

        String other = "https://other.example/ko/cart?pay=NOVA";
        loaded = loaded(ispCallback(other));
        assertTrue(loaded.toString(), loaded.contains(Urls.getInstance().getHostURLForSSL() + "/Buy.htm?" + other + Urls.getInstance().IspCallbackHash));
    }

    /**
     * Opens the screen that takes the link g9mobile://callback/IspCallback?query from outside the app. The Facebook
     * SDK that the application starts marks each screen's intent with an extra (here only the first test's
     * application registers it, so the link carries it from the start).
     */
    private static Activity ispCallback(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("g9mobile://callback/IspCallback?" + query)).putExtra("_fbSourceApplicationHasBeenSet", true);
        Activity activity = Robolectric.buildActivity(LoginRequiredActivity.class, link).setup().get();
        assertEquals(LoginRequiredActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
