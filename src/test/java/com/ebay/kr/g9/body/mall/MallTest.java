package com.ebay.kr.g9.body.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.mall.MallGdlcModel;

import org.junit.BeforeClass;
import com.ebay.kr.g9.body.TabHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The mall tab fills its category grid and its category sub tab from the mall menu (view
 * mall_main); the sub tab appears below the category block, and a tab opens the same mall listing
 * as its grid cell.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    @Test
    public void categoryTabsFollowTheMallMenuAndOpenItsListings() throws Exception {
        Activity activity = Robolectric.buildActivity(GlobalTest.Host.class).setup().get();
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
}
