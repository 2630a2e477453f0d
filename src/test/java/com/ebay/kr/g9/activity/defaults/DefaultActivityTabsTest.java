/*
 * Drives the main screen's tab bar and some of its cells against the stubbed ShopServer. Its
 * hits() log records each request with its path, params, cookies and body. Tests that inspect
 * requests note the log's size first and scan only the later hits, so earlier traffic is ignored.
 * The goods tests scroll a row's touch area to the middle of the list, tap it and match the opened
 * item's number against catalogue.json. The layout test compares window positions from top to see
 * where pages start and pin their rows.
 */
package com.ebay.kr.g9.activity.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.vip.VIPActivity;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.best.BestFragment;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.home.HomeFragment;
import com.ebay.kr.g9.body.home.cell.HorizontalGoodsImageCell;
import com.ebay.kr.g9.body.hotdeal.HotDealFragment;
import com.ebay.kr.g9.body.mall.MallFragment;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.GoodsListModel;
import com.ebay.kr.g9.models.home.HomeShopInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.ShopServer;

/**
 * Home, hot deal and best, chosen by their titles in the main screen's tab bar: each shows the catalogue's goods
 * from the shop server, and tapping a goods cell opens its item page. A tab change reaches the trackers: a PDS page
 * view with the guid cookies that the server handed out, and the UTS click of the tab. The chosen tab is underlined.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultActivityTabsTest {

    @Test
    public void homeTabShowsGoodsThatOpenTheirItemPage() throws Exception {
        // All three tab tests share one flow and differ only in the title tapped and the fragment
        // type whose page is checked.
        tabShowsGoodsThatOpenTheirItemPage("홈", HomeFragment.class);
    }

    @Test
    public void hotDealTabShowsGoodsThatOpenTheirItemPage() throws Exception {
        tabShowsGoodsThatOpenTheirItemPage("핫딜", HotDealFragment.class);
    }

    @Test
    public void bestTabShowsGoodsThatOpenTheirItemPage() throws Exception {
        tabShowsGoodsThatOpenTheirItemPage("베스트", BestFragment.class);
    }

    @Test
    public void tabChangeReachesTheTrackers() throws Exception {
        FragmentActivity screen = Start.home();
        // The hit count taken before the tap marks where this tab change's requests begin in the
        // server's log.
        int before = ShopServer.startOnce().hits().size();
        Start.tap(Start.findText(screen.getWindow().getDecorView(), "핫딜"));
        Start.settle(screen);

        JsonObject pageView = null;
        JsonObject click = null;
        JsonArray hits = ShopServer.startOnce().hits();
        // For each kind, a later matching hit overwrites an earlier one, so the last page view and
        // the last click are the ones checked.
        for (int i = before; i < hits.size(); i++) {
            JsonObject hit = hits.get(i).getAsJsonObject();
            String path = hit.get("path").getAsString();
            if (path.startsWith("/store/ub/add/1/view/page/")) {
                pageView = hit;
            } else if (path.equals("/g9/montelena/add")) {
                // The click's fields arrive as JSON text in the request body, so they are parsed
                // here. The page view's params and cookies are already objects in the log.
                click = new JsonParser().parse(hit.get("body").getAsString()).getAsJsonObject();
            }
        }
        assertNotNull("PDS page view", pageView);
        assertTrue(pageView.get("params").getAsJsonObject().get("url").getAsString().endsWith("/Default/HotDeal"));
        for (String guid : new String[] {"cguid", "pguid", "sguid"}) {
            // Each of the three guid cookies must have reached the page view with a non-empty
            // value.
            assertFalse(guid, pageView.get("cookies").getAsJsonObject().get(guid).getAsString().isEmpty());
        }
        // the visitor id that recent keywords and recently viewed items are kept under
        assertEquals(pageView.getAsJsonObject("cookies").get("pguid").getAsString(), new CookieHelper(screen).getCookie("pguid"));
        assertNotNull("UTS click", click);
        assertEquals("click", click.get("type").getAsString());
        assertTrue(click.get("url").getAsString().endsWith("/300001460"));
        assertEquals("핫딜", click.getAsJsonObject("area_value").get("maintab_name").getAsString());
    }

    @Test
    public void chosenTabIsUnderlined() throws Exception {
        FragmentActivity screen = Start.home();
        View tabs = screen.findViewById(R.id.main_tab_layout);
        View hotDeal = Start.findText(tabs, "핫딜");
        Start.tap(hotDeal);
        Start.settle(screen);

        // The tab row is drawn into a bitmap so the check reads the pixels actually rendered,
        // underline included.
        View row = (View) hotDeal.getParent();
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        View home = Start.findText(tabs, "홈");
        // The bottom pixel row under the middle of each tab must differ between 홈 and 핫딜. Only
        // pixels are compared, so no particular underline colour is assumed.
        assertNotEquals(drawn.getPixel(home.getLeft() + home.getWidth() / 2, drawn.getHeight() - 1),
                drawn.getPixel(hotDeal.getLeft() + hotDeal.getWidth() / 2, drawn.getHeight() - 1));
    }

    @Test
    public void homeBrandShopCellBoundAgainWithoutShopInfoSearchesWithoutTheEarlierShopsFilter() throws Exception {
        // An empty filter means the second bind carried none of the first shop's brand or seller
        // filter.
        assertEquals("", filterOfSecondBind(HomeItemType.BRANDSHOP));
    }

    @Test
    public void homeOfficialStoreCellBoundAgainWithoutShopInfoSearchesWithoutTheEarlierStoresFilter() throws Exception {
        assertEquals("", filterOfSecondBind(HomeItemType.OFFICIAL_STORE));
    }

    /**
     * A home goods cell bound to a shop section of this type with its brand and seller, then (recycled) to one of the
     * same type without shop info: the filter of the second bind's goods search.
     */
    private static String filterOfSecondBind(int sectionType) throws Exception {
        TabHostActivity host = TabHostActivity.start();
        // The cell is built in a bare TabHostActivity rather than in the main screen.
        HorizontalGoodsImageCell cell = new HorizontalGoodsImageCell(host);
        cell.initializeView(host);
        final GoodsListModel shop = new GoodsListModel();
        shop.itemType = HomeItemType.HORIZONTAL_GOODS_IMAGE;
        shop.sectionType = sectionType;
        shop.shopInfo = new HomeShopInfoModel();
        shop.shopInfo.BrandSeqList = Arrays.asList(101L);
        // One brand and one seller give the first bind's search a filter, which the second bind
        // must not inherit.
        shop.shopInfo.SCustNoList = Arrays.asList(6007L);
        final GoodsListModel other = new GoodsListModel();
        other.itemType = HomeItemType.HORIZONTAL_GOODS_IMAGE;
        other.sectionType = sectionType;

        cell.setData(shop);
        // The test waits on each model's deals being filled, which orders the two searches. The
        // hit count taken between them means only the second bind's requests are scanned.
        TabHostActivity.waitFor(() -> shop.deals != null);
        int before = ShopServer.startOnce().hits().size();
        cell.setData(other);
        TabHostActivity.waitFor(() -> other.deals != null);
        JsonArray hits = ShopServer.startOnce().hits();
        for (int i = before; i < hits.size(); i++) {
            JsonObject hit = hits.get(i).getAsJsonObject();
            // The first goods search after the mark is taken as the second bind's.
            if (hit.get("path").getAsString().endsWith("/deals/search")) {
                return hit.getAsJsonObject("params").get("filter").getAsString();
            }
        }
        throw new AssertionError("no goods search after the second bind");
    }

    private static void tabShowsGoodsThatOpenTheirItemPage(String title, Class<? extends Fragment> tab) throws Exception {
        FragmentActivity screen = Start.home();
        Start.tap(Start.findText(screen.getWindow().getDecorView(), title));
        Start.settle(screen);

        // Only a fragment of this type with a visible hint counts, so the page checked is the one
        // on screen.
        View page = page(screen, tab);
        ListView list = GlobalTest.find(page, ListView.class);
        View goods = null;
        // Rows are tried from the top until a touch area's middle lies inside the list. Rows with
        // none in view leave goods null, and the loop goes on to the next row.
        for (int row = 0; goods == null && row < list.getCount(); row++) {
            list.setSelection(row); // the user scrolls the middle of the row's first touch area into the list
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View cell = list.getChildAt(0);
            // A row without a view_clickable_area is measured by the row itself, so every row can
            // still be positioned.
            View area = cell.findViewById(R.id.view_clickable_area) == null ? cell : cell.findViewById(R.id.view_clickable_area);
            int[] cellAt = new int[2];
            int[] areaAt = new int[2];
            cell.getLocationInWindow(cellAt);
            area.getLocationInWindow(areaAt);
            // The offset puts the area's middle at the list's middle. For a 1000-pixel list and a
            // 200-pixel area lying 50 pixels below its row's top, the offset is (1000 − 200) / 2 −
            // 50 = 350, so the area spans 400 to 600.
            list.setSelectionFromTop(row, (list.getHeight() - area.getHeight()) / 2 - (areaAt[1] - cellAt[1]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // shown searches the whole list, so any row's touch area in view counts, not only this
            // row's.
            goods = shown(list, list, R.id.view_clickable_area);
        }
        assertNotNull(title, goods);
        Start.tap(goods);

        Intent itemPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(VIPActivity.class.getName(), itemPage.getComponent().getClassName());
        String url = itemPage.getStringExtra("HOME_URL");
        assertTrue(url, url.contains("/Display/VIP/"));
        // The gdno is the URL's last path segment. It is looked up in the catalogue so the test
        // can check that the page showed that deal's name.
        String name = catalogueName(url.substring(url.lastIndexOf('/') + 1));
        assertNotNull(url, name);
        // contains rather than equals allows a cell to show the name inside longer text.
        assertTrue(name, Start.visibleTexts(page).stream().anyMatch(text -> text.contains(name)));
    }

    /**
     * The pages lie under the header and the tab row: the home's list starts its rows at the tab row's bottom, and
     * the pinned rows sit right under the tab row, with the header shown (hot deal's chips, and the title a chip
     * pins) and slid away (the mall's chips, shown once its categories scroll by); a tap on a chip reaches it.
     */
    @Test
    public void pagesStartAndPinTheirRowsUnderTheTabRow() throws Exception {
        FragmentActivity screen = Start.home();
        View tabs = screen.findViewById(R.id.main_tab_layout);
        // Child 1 of the home list must start exactly at the tab row's bottom edge, in window
        // coordinates.
        assertEquals(top(tabs) + tabs.getHeight(), top(GlobalTest.find(page(screen, HomeFragment.class), ListView.class).getChildAt(1)));

        Start.tap(Start.findText(tabs, "핫딜"));
        Start.settle(screen);
        SubTab chips = GlobalTest.find(page(screen, HotDealFragment.class), SubTab.class);
        assertEquals(top(tabs) + tabs.getHeight(), top(chips));
        // Tapping the second chip makes a title pin. The title is read as the second child of the
        // chips' parent and must sit right under the chips.
        GlobalTest.tap(GlobalTest.tabs(chips, new ArrayList<TextView>()).get(1));
        Start.settle(screen);
        View title = ((ViewGroup) chips.getParent()).getChildAt(1);
        assertTrue(title.isShown());
        assertEquals(top(chips) + chips.getHeight(), top(title));

        Start.tap(Start.findText(tabs, "몰"));
        Start.settle(screen);
        View mall = page(screen, MallFragment.class);
        ListView list = GlobalTest.find(mall, ListView.class);
        chips = GlobalTest.find(mall, SubTab.class);
        // The mall list scrolls half its height at a time until the chips show. It gives up past
        // 3000 scrolled pixels, so a missing chip row fails the checks below instead of looping
        // without end.
        for (int scrolled = 0; !chips.isShown() && scrolled < 3000; scrolled += list.getHeight() / 2) {
            list.scrollListBy(list.getHeight() / 2); // the user scrolls down half a screen at a time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        // By then the header has slid away, yet the chips still pin right under the tab row.
        assertFalse(screen.findViewById(R.id.header_layout).isShown());
        assertEquals(top(tabs) + tabs.getHeight(), top(chips));
        GlobalTest.tap(GlobalTest.tabs(chips, new ArrayList<TextView>()).get(1));
        // The second chip opens a mall listing whose URL starts with the mall LP URL.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("HOME_URL").startsWith(Urls.getInstance().getMallLPUrl()));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the vertical window coordinate is returned, so positions compare across views with
        // different parents.
        return at[1];
    }

    /** The view of the shown page of this fragment type. */
    private static View page(FragmentActivity screen, Class<? extends Fragment> tab) {
        View page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // If several fragments of this type are visible, the last one in the manager's list
            // wins. The result is null when none is.
            if (tab.isInstance(fragment) && fragment.getUserVisibleHint()) {
                page = fragment.getView();
            }
        }
        return page;
    }

    /** The first view of this id (a goods cell's touch area, a title) whose middle the list shows, or null. */
    public static View shown(View view, View list, int id) {
        int[] at = new int[2];
        int[] in = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(in);
        int middle = at[1] + view.getHeight() / 2;
        // A view counts when it has the id, is shown, and its vertical middle lies strictly inside
        // the list's window span. For a list at 100 with height 800, a middle of 100 or 900 fails.
        if (view.getId() == id && view.isShown() && middle > in[1] && middle < in[1] + list.getHeight()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched depth-first in child order, and the first match is
                // returned.
                View found = shown(((ViewGroup) view).getChildAt(i), list, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods' name in the server's catalogue, or null. */
    private static String catalogueName(String gdno) throws Exception {
        // catalogue.json is read from ShopServer's classpath, the catalogue the stub server's data
        // comes from.
        try (Reader in = new InputStreamReader(ShopServer.class.getClassLoader().getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            for (JsonElement deal : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("deals")) {
                // Both sides are compared as strings, so a gdno stored as a JSON number still
                // matches through getAsString.
                if (gdno.equals(deal.getAsJsonObject().get("gdno").getAsString())) {
                    return deal.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }
}
