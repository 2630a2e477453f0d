/*
 * Checks FlashDealItemCard's countdown against the ShopServer's time. flashDeals fetches a deal
 * grid for one goods number. Each test builds a card around a FlashDealT whose DisplayEndDate it
 * sets relative to the test's clock, and setData starts the countdown. The first test fixes the
 * zone to UTC and reads the badge. The second sets an end date an hour past, waits until the
 * server log shows the "/now" request, pauses the activity before the reply is handled, and
 * expects the card gone. The default zone is restored after each test.
 */
package com.ebay.kr.g9.body.common.itemcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealGridModel;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealT;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;
import java.util.TimeZone;

import stubs.server.ShopServer;

/**
 * The flash deal badge of the hot deal cards counts down to the deal's DisplayEndDate from the server's "now":
 * with 1h 02m 30s left it reads "01:02:" and the seconds, whatever the device's time zone. An ended deal's card hides,
 * also when the server's time arrives after the screen paused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashDealItemCardTest {
    /**
     * Captured when the test instance is built, before any test changes the zone, so restoreZone
     * puts back the JVM's original default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The server's flash deal of the catalogue, as the home's flash deal row asks for it. */
    private static FlashDealGridModel flashDeals(TabHostActivity host) {
        // A one-element array, because the anonymous callback can write only into an effectively
        // final variable.
        final FlashDealGridModel[] grid = new FlashDealGridModel[1];
        // Errors are ignored here; a missing reply shows up as the assertNotNull failure below.
        new DealsApi(host).getFlashDeals(FlashDealGridModel.class, new String[] { "1000009" }, new ResultCallback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onComplete(Object result) {
                grid[0] = (FlashDealGridModel) result;
            }
        });
        // settle returns after 1.5 seconds with an idle looper, or after 20 seconds at most.
        TabHostActivity.settle();
        assertNotNull(grid[0]);
        return grid[0];
    }

    @Test
    public void badgeShowsTheTimeLeftUntilTheDealEnds() throws Exception {
        // UTC is set before the activity starts, so everything the test creates afterward sees it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TabHostActivity host = TabHostActivity.start();

        FlashDealGridModel grid = flashDeals(host);

        FlashDealT flashDeal = new FlashDealT();
        FlashDealItemCard card = new FlashDealItemCard(host, flashDeal);
        View view = card.onCreateView(host, LayoutInflater.from(host));
        host.show(view);
        // 1 h 2 min 30 s: (3600 + 120 + 30) × 1000 = 3,750,000 ms.
        long left = (60 * 60 + 2 * 60 + 30) * 1000L;
        flashDeal.DisplayEndDate = DateHelper.format(DateHelper.THEME_DATE_FORMAT, new Date(System.currentTimeMillis() + left));
        card.setData(grid.deals.get(0));
        final TextView remain = card.getTvFlashDealRemainHourMinute();
        TabHostActivity.waitFor(() -> remain.getText().length() > 0);

        // "01:02:" and "30", less the seconds the request took.
        String shown = remain.getText().toString() + card.getTvFlashDealRemainSecond().getText();
        assertTrue(shown, shown.matches("\\d\\d:\\d\\d:\\d\\d"));
        String[] parts = shown.split(":");
        // "01:02:30" gives 3600 + 120 + 30 = 3750 seconds. The lower bound of 3690 allows up to 60
        // seconds for the request and the countdown.
        int seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
        assertTrue(shown, seconds <= 3750 && seconds > 3690);
    }

    @Test
    public void anEndedDealsCardHidesWhenTheTimeArrivesAfterTheScreenPaused() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        FlashDealGridModel grid = flashDeals(host);

        FlashDealT flashDeal = new FlashDealT();
        FlashDealItemCard card = new FlashDealItemCard(host, flashDeal);
        host.show(card.onCreateView(host, LayoutInflater.from(host)));
        TabHostActivity.settle();
        // One hour in the past, so once the server's time arrives the card must hide.
        flashDeal.DisplayEndDate = DateHelper.format(DateHelper.THEME_DATE_FORMAT, new Date(System.currentTimeMillis() - 3600 * 1000L));
        // The hit count is taken before setData, so the search below only looks at requests made
        // after it.
        int before = ShopServer.startOnce().hits().size();
        card.setData(grid.deals.get(0));
        // the countdown has asked the server's time; the screen pauses before its answer is handled
        long end = System.currentTimeMillis() + 15000;
        // Polls the server's request log every 20 ms without idling the looper, so the "/now"
        // reply stays unhandled until after the pause.
        for (boolean asked = false; !asked; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            JsonArray hits = ShopServer.startOnce().hits();
            for (int i = before; i < hits.size(); i++) {
                // The |= keeps asked true once any new request path ends in "/now".
                asked |= hits.get(i).getAsJsonObject().get("path").getAsString().endsWith("/now");
            }
        }
        // The activity pauses before the reply is handled; settle then delivers the reply to the
        // paused screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host);
        TabHostActivity.settle();

        assertEquals(View.GONE, card.getVisibility());
    }
}
