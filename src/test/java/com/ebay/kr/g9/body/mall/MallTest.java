package com.ebay.kr.g9.body.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.defaults.DefaultActivityTabsTest;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.hotdeal.HotDealTest;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;
import com.ebay.kr.g9.models.mall.MallGdlcModel;

import org.junit.BeforeClass;
import com.ebay.kr.g9.body.TabHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The mall tab fills its category grid and its category sub tab from the mall menu (view
 * mall_main); the sub tab appears below the category block, and a tab opens the same mall listing
 * as its grid cell. Its best section's realtime tab, scrolled to in the main screen's mall tab, lists the realtime
 * best in place of the weekly one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    @Test
    public void categoryTabsFollowTheMallMenuAndOpenItsListings() throws Exception {
        Activity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        final Mall mall = new Mall(activity);
        activity.setContentView(mall);
        TabHostActivity.waitFor(() -> mall.getListItems().size() > 1);

        int row = -1;
        for (int i = 0; i < mall.getListItems().size(); i++) {
            if (mall.getListItems().get(i) instanceof MallGdlcModel) {
                row = i;
            }
        }
        MallGdlcModel grid = (MallGdlcModel) mall.getListItems().get(row);
        assertFalse(grid.gdlcList.isEmpty());

        SubTab subTab = GlobalTest.find(mall, SubTab.class);
        List<TextView> titles = GlobalTest.tabs(subTab, new ArrayList<TextView>());
        assertEquals(grid.gdlcList.size(), titles.size());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(grid.gdlcList.get(i).Name, titles.get(i).getText().toString());
        }

        mall.onTop();
        mall.onScrollDown(row - 1);
        assertEquals(View.GONE, subTab.getVisibility());
        mall.onScrollDown(row);
        assertEquals(View.VISIBLE, subTab.getVisibility());

        GlobalTest.tap(titles.get(1));
        String opened = shadowOf(activity).getNextStartedActivity().getStringExtra("HOME_URL");
        assertEquals(grid.gdlcList.get(1).LinkUrl, opened);
        assertEquals(Urls.getInstance().getMallLPUrl(), opened.substring(0, opened.lastIndexOf('/')));
    }

    @Test
    public void realtimeBestReplacesTheWeeklyBestBelowItsTitle() throws Exception {
        final Mall mall = HotDealTest.choose("몰", Mall.class);
        ListView list = mall.getListView();
        View realtime = null;
        for (int scrolled = 0; realtime == null && scrolled < 1400; scrolled += list.getHeight() / 2) {
            list.scrollListBy(list.getHeight() / 2); // the user scrolls down half a screen at a time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            realtime = DefaultActivityTabsTest.shown(list, list, R.id.tv_realtime);
        }
        assertNotNull("실시간 not shown", realtime);
        int[] at = new int[2];
        int[] in = new int[2];
        View chips = GlobalTest.find(mall, SubTab.class);
        realtime.getLocationInWindow(at);
        chips.getLocationInWindow(in);
        list.scrollListBy(at[1] - in[1] - chips.getHeight()); // the user brings the title up under the pinned chips, clear of the floating buttons
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Start.tap(realtime);
        int title = 0;
        while (!(mall.getListItems().get(title) instanceof MallBestSectionTitleModel)) {
            title++;
        }
        final int row = title;
        TabHostActivity.waitFor(() -> mall.getListItems().size() > row + 1
                && ((MallBestSectionTitleModel) mall.getListItems().get(row)).type == 2);
        List<String> best = new ArrayList<>();
        for (ListItem item : mall.getListItems().subList(row + 1, mall.getListItems().size())) {
            best.add(((ItemInfo) item).gdno);
        }
        // The catalogue's mall deals by recent sales (by all sales: 1000011, 1000025, 1000004, ...).
        assertEquals(Arrays.asList("1000011", "1000025", "1000024", "1000007", "1000004", "1000029", "1000008", "1000005"), best);
    }
}
