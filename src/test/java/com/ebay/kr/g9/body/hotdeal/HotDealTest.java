package com.ebay.kr.g9.body.hotdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayThemeModel;
import com.ebay.kr.g9.models.hotdeal.HotDealTitleBannerImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot deal tab shows its title banner and today's first theme; scrolling to the end of the list pages in the
 * next theme below it, and the title banner stays the one at the top.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotDealTest {

    @Test
    public void scrollingToTheEndAppendsTheNextTheme() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        HotDeal hotDeal = host.show(new HotDeal(host));
        final List<ListItem> items = hotDeal.getListItems();
        TabHostActivity.waitFor(() -> count(items, ItemInfo.class) > 0);

        assertTrue(items.get(0) instanceof HotDealTitleBannerImage);
        assertEquals(1, count(items, G9TodayThemeModel.class));
        final int firstThemeDeals = count(items, ItemInfo.class);
        assertTrue(firstThemeDeals > 0);
        List<ListItem> firstPage = new ArrayList<>(items);

        // The list asks for the next page when it shows one of its last rows.
        G9BaseListAdapter adapter = hotDeal.getListAdapter();
        adapter.getView(adapter.getCount() - 1, null, hotDeal.getListView());
        TabHostActivity.waitFor(() -> count(items, G9TodayThemeModel.class) == 2 && count(items, ItemInfo.class) > firstThemeDeals);

        assertEquals(firstPage, items.subList(0, firstPage.size()));
        assertEquals(2, count(items, G9TodayThemeModel.class));
        assertTrue(count(items, ItemInfo.class) > firstThemeDeals);
        assertEquals(1, count(items, HotDealTitleBannerImage.class));
    }

    private static int count(List<ListItem> items, Class<?> type) {
        int count = 0;
        for (ListItem item : items) {
            if (type.isInstance(item)) {
                count++;
            }
        }
        return count;
    }
}
