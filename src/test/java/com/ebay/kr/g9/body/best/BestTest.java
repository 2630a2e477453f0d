package com.ebay.kr.g9.body.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.best.cell.BestTypeCell;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.best.BestItemsModel;
import com.ebay.kr.g9.models.best.BestTypeModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.enums.BestType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The best tab opens on real-time best; tapping "weekly" in its type row reloads the list as weekly best, ranked
 * from 1 again, with the weekly page address. Scrolling to the end appends the next page, ranked on from the first;
 * a server that can't be reached leaves the no-result row. A goods cell fits the screen: tapped at its middle, it
 * opens its item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BestTest {

    @Test
    public void typeSwitchReloadsTheListAsWeeklyBest() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        final Best best = host.show(new Best(host));
        TabHostActivity.waitFor(() -> gdnos(best).size() > 0);

        assertEquals(BestType.REALTIME, type(best));
        assertTrue(best.getCurrentUrl().endsWith("/Best/RealTime"));
        List<String> realtime = gdnos(best);
        assertEquals(20, realtime.size());

        BestTypeCell typeCell = GlobalTest.find(best.getListView(), BestTypeCell.class);
        Start.tap(typeCell.findViewById(R.id.weekly_touch_area));
        TabHostActivity.waitFor(() -> type(best) == BestType.WEEKLY && gdnos(best).size() > 0);

        assertEquals(BestType.WEEKLY, type(best));
        assertTrue(best.getCurrentUrl().endsWith("/Best/Weekly"));
        List<String> weekly = gdnos(best);
        assertEquals(20, weekly.size());
        assertNotEquals(realtime, weekly);
        ItemInfo first = ((BestItemsModel) best.getListItems().get(2)).items[0];
        assertEquals(1, first.g9bestRank);
    }

    @Test
    public void aGoodsCellTappedAtItsMiddleOpensItsItem() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        final Best best = host.show(new Best(host));
        TabHostActivity.waitFor(() -> gdnos(best).size() > 0);
        ListView list = best.getListView();
        list.setSelection(list.getHeaderViewsCount() + 2); // the user scrolls the first goods row to the top of the list
        TabHostActivity.settle();

        Start.tap(list.getChildAt(0).findViewById(R.id.view_clickable_area));
        Urls urls = Urls.getInstance();
        assertEquals(urls.getHostURL() + "/" + urls.VIPUrl + "/" + gdnos(best).get(0),
                shadowOf(host).getNextStartedActivity().getStringExtra("HOME_URL"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageRankedOn() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        final Best best = host.show(new Best(host));
        TabHostActivity.waitFor(() -> gdnos(best).size() > 0);
        List<String> firstPage = gdnos(best);

        // The list asks for the next page when it shows one of its last rows.
        best.getListAdapter().getView(best.getListAdapter().getCount() - 1, null, best.getListView());
        TabHostActivity.waitFor(() -> gdnos(best).size() > firstPage.size());

        List<String> both = gdnos(best);
        assertEquals(20, firstPage.size());
        assertEquals(firstPage, both.subList(0, 20));
        assertTrue(Collections.disjoint(firstPage, both.subList(20, both.size())));
        BestItemsModel secondPageFirstRow = (BestItemsModel) best.getListItems().get(2 + 10);
        assertEquals(21, secondPageFirstRow.items[0].g9bestRank);
        assertEquals(22, secondPageFirstRow.items[1].g9bestRank);
    }

    @Test
    public void serverErrorShowsTheNoResultRow() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        ProxySelector direct = ProxySelector.getDefault();
        // the server can't be reached: every connection goes through a proxy that isn't there
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        final Best best;
        try {
            best = host.show(new Best(host));
            TabHostActivity.waitFor(() -> type(best) != null);
        } finally {
            ProxySelector.setDefault(direct);
        }

        assertTrue(best.getListItems().get(2) instanceof NoResultMessageInfo);
        assertEquals(0, gdnos(best).size());
    }

    private static BestType type(Best best) {
        for (ListItem item : best.getListItems()) {
            if (item instanceof BestTypeModel) {
                return ((BestTypeModel) item).type;
            }
        }
        return null;
    }

    private static List<String> gdnos(Best best) {
        List<String> gdnos = new ArrayList<>();
        for (ListItem item : best.getListItems()) {
            if (item instanceof BestItemsModel) {
                for (ItemInfo info : ((BestItemsModel) item).items) {
                    if (info != null) {
                        gdnos.add(info.gdno);
                    }
                }
            }
        }
        return gdnos;
    }
}
