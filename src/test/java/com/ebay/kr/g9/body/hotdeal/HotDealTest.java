package com.ebay.kr.g9.body.hotdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Urls;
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
 * next theme below it, and the title banner stays the one at the top. Tapping "전체" again shows the flash deal's
 * cards once. A goods cell fits the screen: tapped at its middle, it opens its item.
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

    @Test
    public void tappingAllAgainShowsTheFlashDealCardsOnce() throws Exception {
        TabHostActivity host = TabHostActivity.start();
        HotDeal hotDeal = host.show(new HotDeal(host));
        TabHostActivity.waitFor(() -> count(hotDeal.getListItems(), ItemInfo.class) > 0);
        ListView list = hotDeal.getListView();
        int headers = list.getHeaderViewsCount(); // the spacer and the flash deal's cards
        assertTrue(headers > 1);

        Start.tap(Start.findText(hotDeal, "전체"));
        TabHostActivity.settle();
        assertTrue(count(hotDeal.getListItems(), ItemInfo.class) > 0);
        assertEquals(headers, list.getHeaderViewsCount());
    }

    @Test
    public void aGoodsCellTappedAtItsMiddleOpensItsItem() throws Exception {
        HotDeal hotDeal = choose("핫딜", HotDeal.class);
        int row = 0;
        while (!(hotDeal.getListItems().get(row) instanceof ItemInfo)) {
            row++;
        }
        ListView list = hotDeal.getListView();
        list.setSelection(list.getHeaderViewsCount() + row); // the user scrolls the cell to the top of the list
        TabHostActivity.settle();

        Start.tap(list.getChildAt(0).findViewById(R.id.view_clickable_area));
        Urls urls = Urls.getInstance();
        assertEquals(urls.getHostURL() + "/" + urls.VIPUrl + "/" + ((ItemInfo) hotDeal.getListItems().get(row)).gdno,
                shadowOf((Activity) hotDeal.getContext()).getNextStartedActivity().getStringExtra("HOME_URL"));
    }

    /** Starts the app and chooses the tab of this title in its tab strip, as the user does; returns the tab's view. */
    public static <T extends View> T choose(String title, Class<T> type) throws Exception {
        FragmentActivity screen = Start.home();
        View tab = Start.findText(screen.findViewById(R.id.main_tab_layout), title);
        tab.requestRectangleOnScreen(new Rect(0, 0, tab.getWidth(), tab.getHeight()), true); // the strip scrolls to it
        Start.tap(tab);
        Start.settle(screen);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && type.isInstance(fragment.getView())) {
                return type.cast(fragment.getView());
            }
        }
        throw new AssertionError(title + " shows no " + type.getSimpleName());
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
