package com.ebay.kr.g9.activity.lifestyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.body.common.views.LifeStyleView;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandChangedEvent;
import com.ebay.kr.g9.models.lifestyle.ItemCard;

import org.json.JSONObject;
import org.junit.BeforeClass;
import com.ebay.kr.g9.body.TabHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/**
 * A lifestyle listing link opens LifeStyleLPActivity; the filters in the link go into the request
 * and narrow what it lists, and a filter change lists again from the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeStyleLPActivityTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    private static int cards(LifeStyleView view) {
        int n = 0;
        for (ListItem item : view.getListItems()) {
            if (item instanceof ItemCard) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void brandFilterNarrowsTheListingAndItsRemovalListsAgainFromPageOne() throws Exception {
        // 리빙 (500000001) holds six deals, two of them of brand 110.
        String url = Urls.getInstance().getSaiphHostURL() + "/LP/LifeStyle/500000001?brand=110&sortingVal=2";
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().go(url, opener);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(LifeStyleLPActivity.class.getName(), intent.getComponent().getClassName());

        LifeStyleLPActivity activity = Robolectric.buildActivity(LifeStyleLPActivity.class, intent).setup().get();
        final LifeStyleView view = GlobalTest.find(activity.getWindow().getDecorView(), LifeStyleView.class);
        TabHostActivity.waitFor(() -> cards(view) > 0);
        assertEquals(2, cards(view));

        JSONObject request = new JSONObject(view.getResModeltoJson());
        assertEquals(500000001L, request.getLong("category_code"));
        assertEquals(1, request.getInt("page"));
        assertEquals("lowprice", request.getString("sort"));
        assertEquals("110", request.getJSONObject("selected_filter").getJSONArray("brand_seq_list").getString(0));
        // Count/sort row and filter chips come before the cards.
        assertEquals(2, view.getRecyclerViewDataStartPosition());

        view.getDefaultEventBus().post(new BrandChangedEvent("110", "코지", false));
        TabHostActivity.waitFor(() -> cards(view) == 6);
        request = new JSONObject(view.getResModeltoJson());
        assertEquals(0, request.getJSONObject("selected_filter").getJSONArray("brand_seq_list").length());
        assertEquals(1, request.getInt("page"));
        assertEquals(1, view.getRecyclerViewDataStartPosition());
    }
}
