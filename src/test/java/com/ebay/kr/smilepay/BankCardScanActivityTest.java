/*
 * Runs two paths under Robolectric from the pay page's WebView to BankCardScanActivity and back.
 * Both tests start the local ShopServer and open the page with SubWebViewActivityTest.open. They
 * call the page's WebViewClient with the smilepay cardscan link and build the screen from the
 * Intent the page started. The first test pushes a read card into the screen's private scan
 * handler by reflection, runs the main looper and checks the screen's fields, its result extras
 * and the javascript URL the page then loads. The second test grants the permissions, waits for
 * the screen to close and checks that the page's URL is unchanged.
 */
package com.ebay.kr.smilepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Urls;
import com.pelrofen.ccrengine.BankCardScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import stubs.server.ShopServer;

/**
 * The pay page's card scan link opens the card scan screen, and a card the engine reads goes back to the page. The
 * engine's stand-in (stubs/robolectric) refuses the app key, so with the camera allowed the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardScanActivityTest {

    @Test
    public void scanLinkOpensTheScreenAndTheReadCardGoesBackToThePage() throws Exception {
        ShopServer.startOnce();
        Activity page = SubWebViewActivityTest.open(Urls.getInstance().getHostURLForSSL() + "/Buy.htm#/Buy/RegisterSmilePay", LoginRequiredActivity.class);
        WebView web = webView(page.getWindow().getDecorView());
        // Calling shouldOverrideUrlLoading directly takes the place of the page following the
        // link; true means the client handled the link itself, and the Intent it started is read
        // off the page's shadow.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "smilepay://app/cardscan?callback=setCard"));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(BankCardScanActivity.class.getName(), open.getComponent().getClassName());
        // setup runs create, start and resume; with no permissions granted in this test, the
        // screen is still open afterwards.
        BankCardScanActivity scan = Robolectric.buildActivity(BankCardScanActivity.class, open).setup().get();
        assertFalse(scan.isFinishing());

        // What the engine's detect thread hands the screen's scan handler when it has read a card.
        BankCardScanner.Result card = new BankCardScanner.Result();
        card.lineType[0] = 40;
        "1234 5678 9012 3456".getChars(0, 19, card.lineText[0], 0);
        card.lineType[1] = 41;
        "07/25".getChars(0, 5, card.lineText[1], 0);
        // scanHandler is private, so the test finds the field and its onScanSuccess method by
        // reflection and calls it as the detect thread would, passing no raw bytes and no bitmap.
        Field handler = BankCardScanActivity.class.getDeclaredField("scanHandler");
        handler.setAccessible(true);
        Method success = handler.getType().getMethod("onScanSuccess", BankCardScanner.Result.class, byte[].class, Bitmap.class);
        success.setAccessible(true);
        success.invoke(handler.get(scan), card, null, null);
        // Running the main looper's queued tasks lets the handler's work reach the text fields
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234 5678 9012 3456", ((TextView) scan.findViewById(R.id.tcard_number)).getText().toString());
        assertEquals("07/25", ((TextView) scan.findViewById(R.id.tvalid_through)).getText().toString());
        // Moving the main looper's clock on by one second lets the screen's delayed close run
        // before finishing and the result are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        // The number comes back without its spaces, so 1234 5678 9012 3456 becomes
        // 1234567890123456, and the month is the two digits before the slash of 07/25.
        assertEquals("1234567890123456", result.getStringExtra(BankCardScanActivity.EXTRA_CARD_NUMBER));
        assertEquals("07", result.getStringExtra(BankCardScanActivity.EXTRA_CARD_VALIDATE_MONTH));
        assertEquals("setCard", result.getStringExtra(BankCardScanActivity.EXTRA_DATA_FUNCTION));
        // The page gets the screen's JSON (the card RSA-encrypted with the pay key; the key strings are not in the
        // source, so here the JSON is empty).
        shadowOf(page).receiveResult(open, shadowOf(scan).getResultCode(), result);
        // Once the page gets the result, it loads a javascript: URL that passes EXTRA_DATA_JSON,
        // in single quotes, to payFrameDelegateForApp.
        assertEquals("javascript:payFrameDelegateForApp('" + result.getStringExtra(BankCardScanActivity.EXTRA_DATA_JSON) + "')",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withTheCameraAllowedTheRefusedEngineClosesTheScreenAndThePageStays() throws Exception {
        ShopServer.startOnce();
        // These grants are the only setup difference from the first test, where the screen stays
        // open after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Activity page = SubWebViewActivityTest.open(Urls.getInstance().getHostURLForSSL() + "/Buy.htm#/Buy/RegisterSmilePay", LoginRequiredActivity.class);
        WebView web = webView(page.getWindow().getDecorView());
        // Keeping the URL loaded before the link lets the end check that the cancelled result
        // loaded nothing new.
        String shown = shadowOf(web).getLastLoadedUrl();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "smilepay://app/cardscan?callback=setCard"));
        Intent open = shadowOf(page).getNextStartedActivity();
        BankCardScanActivity scan = Robolectric.buildActivity(BankCardScanActivity.class, open).setup().get();

        // The close comes after setup returns, so the test polls isFinishing through
        // TabHostActivity.waitFor instead of asserting at once.
        TabHostActivity.waitFor(scan::isFinishing);
        assertEquals("해당 기능을 사용할 수 없습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        shadowOf(page).receiveResult(open, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A depth-first search for the first WebView in the tree; the loop condition stops at once on
     * a view that is not a ViewGroup, and null means none was found.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
