package com.ebay.kr.g9.body.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.srp.SRPActivityTest;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.global.search.layout.GlobalSearchResultListingLayout;
import com.ebay.kr.g9.models.global.GlobalGdmcListModel;

import org.junit.BeforeClass;
import com.ebay.kr.g9.body.TabHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.ShopServer;

/**
 * The global tab lists what GetGlobalMain answers; its category sub tab (전체 and the global
 * categories) appears once the category grid row reaches the top and opens the category listing
 * of the tab tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sub tab's tab titles, in order. */
    public static List<TextView> tabs(View view, List<TextView> titles) {
        if (view.getId() == R.id.sub_tab_item_title && view instanceof TextView) {
            titles.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs(((ViewGroup) view).getChildAt(i), titles);
            }
        }
        return titles;
    }

    /** Taps a tab the way the user does: on the touch area of the tab's item. */
    public static void tap(TextView title) {
        View item = title;
        while (item.findViewById(R.id.sub_tab_item_touch_area) == null) {
            item = (View) item.getParent();
        }
        TabHostActivity.settle(); // the sub tab has slid into place
        Start.tap(item.findViewById(R.id.sub_tab_item_touch_area));
    }

    private Activity activity;
    private Global global;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        global = new Global(activity);
        activity.setContentView(global);
        TabHostActivity.waitFor(() -> global.getListItems().size() > 1);
    }

    private int categoryGridRow() {
        for (int i = 0; i < global.getListItems().size(); i++) {
            if (global.getListItems().get(i) instanceof GlobalGdmcListModel) {
                return i;
            }
        }
        throw new AssertionError("no category grid in " + global.getListItems());
    }

    @Test
    public void categorySubTabShowsOnceTheCategoryGridReachesTheTop() throws Exception {
        open();
        SubTab subTab = find(global, SubTab.class);
        int row = categoryGridRow();

        // Back at the top of the list the sub tab is hidden.
        global.onTop();
        assertEquals(View.GONE, subTab.getVisibility());
        global.onScrollDown(row - 1);
        assertEquals(View.GONE, subTab.getVisibility());
        global.onScrollDown(row);
        assertEquals(View.VISIBLE, subTab.getVisibility());
        // Back above the category title it goes away again.
        global.onScrollUp(row - 3);
        assertEquals(View.GONE, subTab.getVisibility());
    }

    @Test
    public void tappingACategoryTabOpensItsGlobalCategoryListing() throws Exception {
        open();
        GlobalGdmcListModel grid = (GlobalGdmcListModel) global.getListItems().get(categoryGridRow());
        List<TextView> titles = tabs(find(global, SubTab.class), new ArrayList<TextView>());
        assertEquals("전체", titles.get(0).getText().toString());
        assertEquals(grid.GlobalGdmcList.get(0).GlobalGdmcNm, titles.get(1).getText().toString());

        Urls urls = Urls.getInstance();
        String root = urls.getSaiphHostURL() + "/LP/Category/" + urls.getGlobalLCode();
        global.onScrollDown(categoryGridRow());
        tap(titles.get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(root + "/" + grid.GlobalGdmcList.get(0).GlobalGdmcCd, intent.getStringExtra("HOME_URL"));

        tap(titles.get(0));
        assertEquals(root, shadowOf(activity).getNextStartedActivity().getStringExtra("HOME_URL"));
    }

    /**
     * The global search listing pages by 99: after scrolling has loaded page 2, a grid menu change (posted on the
     * layout's bus, as BaseGridMenuCell posts it) lists the results afresh from page 1, with no deal twice.
     */
    @Test
    public void aGridMenuChangeAfterPage2ListsTheSearchResultsAfresh() throws Exception {
        try (AutoCloseable catalogue = SRPActivityTest.serveCatalogueWithCopies(
                deal -> deal.has("globalItem") && deal.get("keywords").toString().contains("영양제"), 60)) {
            TabHostActivity activity = TabHostActivity.start();
            final GlobalSearchResultListingLayout search = new GlobalSearchResultListingLayout(activity);
            search.setKeyword("영양제");
            activity.show(search);
            TabHostActivity.waitFor(() -> search.getListItems().size() == 1 + 99);
            ListView list = search.getListView();
            list.setSelection(list.getHeaderViewsCount() + 99); // the user scrolls to the last row
            TabHostActivity.waitFor(() -> search.getListItems().size() == 1 + 122);

            search.getDefaultEventBus().post(new GridMenuChangedEvent(list, 0, ""));
            TabHostActivity.settle();
            HashSet<String> deals = new HashSet<>();
            for (Object row : search.getListItems()) {
                if (row instanceof ItemInfo) {
                    assertTrue("listed twice: " + ((ItemInfo) row).gdno, deals.add(((ItemInfo) row).gdno));
                }
            }
            assertEquals(99, deals.size());
        }
    }
}
