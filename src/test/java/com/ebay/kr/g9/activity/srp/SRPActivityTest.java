/*
 * Robolectric tests of the search results screen, driven through the redirect link that the app
 * handles. open() launches the screen and returns its SRP view; deals() reads the item numbers of
 * the result rows in order, and most assertions compare that sequence. Sorting, filtering and
 * paging reload asynchronously, so the tests poll with TabHostActivity.waitFor instead of
 * asserting at once. serveCatalogue and serveCatalogueWithCopies let a test swap in a changed
 * catalogue, and the returned AutoCloseable restores the original. shown() picks the visible copy
 * of a view id because some rows exist twice in the tree.
 */
package com.ebay.kr.g9.activity.srp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.popup.tutorial.TutorialPopupView;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.body.common.views.ToggleImageView;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.srp.SRP;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.srp.G9BestTitleInfo;
import com.ebay.kr.g9.models.srp.NoSearchResultMessageInfo;
import com.ebay.kr.g9.models.srp.SRPCPCModel;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The search results screen opened by a search link: the catalogue's matches, changed by sort, filter, listing
 * type and the next page; a keyword without hits. Each row fits the list, and each card, ad or search result, opens
 * its item by a tap at its middle. A keyword chip tapped in the header searches the other keywords.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SRPActivityTest {

    /**
     * URL-encodes the search result URL into the redirectUrl query of a g9mobile link, so the
     * launch goes through the app's link handling rather than starting SRPActivity directly. The
     * assertion message names the class that actually opened.
     */
    private static SRP open(String keyword) throws Exception {
        Activity screen = Start.launch(Uri.parse("g9mobile://redirect?redirectUrl="
                + URLEncoder.encode(Urls.getInstance().getSearchResultUrl(keyword), "UTF-8")));
        assertTrue(screen.getClass().getName(), screen instanceof SRPActivity);
        return GlobalTest.find(screen.getWindow().getDecorView(), SRP.class);
    }

    /**
     * Only ItemInfo rows count as deals. Headers, ads, titles and filter rows are skipped, so the
     * list holds just the result items' gdno values in display order.
     */
    private static List<String> deals(SRP srp) {
        List<String> deals = new ArrayList<>();
        for (ListItem item : srp.getListItems()) {
            if (item instanceof ItemInfo) {
                deals.add(((ItemInfo) item).gdno);
            }
        }
        return deals;
    }

    @Test
    public void searchListsTheMatchesAndSortFilterAndListingTypeChangeThem() throws Exception {
        final SRP srp = open("러닝화");
        Activity screen = (Activity) srp.getContext();
        // The default order of the three running-shoe matches; the sort below must reverse it.
        assertEquals(Arrays.asList("1000001", "1000002", "1000022"), deals(srp));
        // the count, recommended keywords above the list and an ad row after the first result
        assertTrue(Start.visibleTexts(srp).containsAll(Arrays.asList("3", "운동화", "해외직구")));
        // The ad row sits at adapter index 2, among the header and result rows.
        assertTrue(srp.getListItems().get(2) instanceof SRPCPCModel);

        Start.tap(shown(srp, R.id.sort_option_button_wrapper));
        Start.settle(screen);
        // The sort popup lives in its own window outside the activity's view tree. The test
        // therefore scans every view that the shadow window manager holds and taps the option in
        // whichever window contains it.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (Start.findText(window, "가격높은순") != null) {
                Start.tap(Start.findText(window, "가격높은순")); // in the sort popup
            }
        }
        // Choosing a sort reloads the list asynchronously. The test waits until the deal order is
        // exactly the reverse of the default.
        TabHostActivity.waitFor(() -> deals(srp).equals(Arrays.asList("1000022", "1000002", "1000001")));

        // Toggling the listing type should switch the grid to a single span and set itemType 1 on
        // every result row.
        Start.tap(shown(srp, R.id.iv_change_type));
        Start.settle(screen);
        assertEquals(1, ((GridLayoutManager) srp.getRecyclerView().getLayoutManager()).getSpanCount());
        for (ListItem item : srp.getListItems()) {
            if (item instanceof ItemInfo) {
                assertEquals(1, ((ItemInfo) item).itemType);
            }
        }

        // the detail layer, over its own background: tap a brand's name, a keyword in its box, and close it
        Start.tap(shown(srp, R.id.rl_search_detail_button_wrapper));
        Start.settle(screen);
        ListView filters = screen.findViewById(R.id.list_view_category);
        // The filter list's parent must have an opaque background, so the results underneath do
        // not show through the detail layer.
        assertEquals(PixelFormat.OPAQUE, ((View) filters.getParent()).getBackground().getOpacity());
        // A ListView creates views only for rows near the screen, so findText cannot see the brand
        // until it is scrolled in. Each setSelection is followed by idling the main looper so the
        // new rows are laid out before the next check.
        for (int row = 0; Start.findText(filters, "나이키") == null; row++) {
            filters.setSelection(row); // scrolls down until the brand comes in, then brings it to the top
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getPositionForView maps the found row view back to its adapter position before the tap.
        filters.setSelection(filters.getPositionForView(Start.findText(filters, "나이키")));
        shadowOf(Looper.getMainLooper()).idle();
        Start.tap(Start.findText(filters, "나이키"));
        // Taps the keyword box's unfocused area before the text is set. Closing the layer then
        // applies both the brand and the keyword "해외".
        Start.tap(screen.findViewById(R.id.rl_search_not_focus));
        ((TextView) screen.findViewById(R.id.et_search_keyword)).setText("해외");
        Start.tap(screen.findViewById(R.id.iv_close_layer));
        // With the brand and keyword applied, only deal 1000022 remains.
        TabHostActivity.waitFor(() -> deals(srp).equals(Arrays.asList("1000022")));
        assertTrue(!screen.findViewById(R.id.search_detail_layer).isShown());
        // After filtering, the row at index 1 shows the active filters.
        assertTrue(srp.getListItems().get(1) instanceof SearchFilterInfo);
    }

    @Test
    public void choosingASortTurnsTheSortArrowBackOff() throws Exception {
        final SRP srp = open("러닝화");
        Activity screen = (Activity) srp.getContext();
        Start.tap(shown(srp, R.id.sort_option_button_wrapper));
        Start.settle(screen);
        assertTrue(((ToggleImageView) shown(srp, R.id.sort_option_arrow)).getIsOn());
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (Start.findText(window, "가격높은순") != null) {
                Start.tap(Start.findText(window, "가격높은순")); // in the sort popup
            }
        }
        TabHostActivity.waitFor(() -> deals(srp).equals(Arrays.asList("1000022", "1000002", "1000001")));
        assertFalse(((ToggleImageView) shown(srp, R.id.sort_option_arrow)).getIsOn());
    }

    @Test
    public void eachRowFitsTheListAndEachCardScrolledToOpensItsItemByATapAtItsMiddle() throws Exception {
        // The same checks run for each keyword, with fresh card and ad lists for each one.
        for (String keyword : new String[] {"러닝화", "노트북"}) { // 노트북 has a search banner above its count row
            SRP srp = open(keyword);
            RecyclerView list = srp.getRecyclerView();
            List<String> cards = new ArrayList<>();
            List<String> ads = new ArrayList<>();
            // Each adapter position is scrolled to the top with offset 0, and the test waits for
            // its view holder, because the RecyclerView binds only rows that are on screen.
            for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
                ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row, 0);
                final int at = row;
                TabHostActivity.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
                View view = list.findViewHolderForAdapterPosition(row).itemView;
                // A row taller than the list could never be shown whole. The message names the
                // keyword, the row and its height.
                assertTrue(keyword + " row " + row + ": " + view.getHeight(), view.getHeight() <= list.getHeight());
                // Only card rows have this clickable area. The opened intent's HOME_URL is kept to
                // compare against the deals afterwards.
                if (view.findViewById(R.id.view_clickable_area) != null) {
                    Start.tap(view.findViewById(R.id.view_clickable_area));
                    cards.add(opened(srp).getStringExtra("HOME_URL"));
                }
                // A horizontal ad strip. Each ad is first scrolled into its parent's view by its
                // left edge, as a swipe would do, and then tapped; the intent's data string is
                // recorded.
                ViewGroup strip = view.findViewById(R.id.cpc_scroll_item_wrapper);
                for (int ad = 0; strip != null && ad < strip.getChildCount(); ad++) {
                    ((View) strip.getParent()).scrollTo(strip.getChildAt(ad).getLeft(), 0); // swiped to
                    Start.tap(strip.getChildAt(ad));
                    ads.add(opened(srp).getDataString());
                }
            }
            // Every result card, tapped in order, must open the page of its own item, whose number
            // ends the link.
            assertEquals(deals(srp), gdnos(cards));
            // The count is over all ad strips of this keyword's list.
            assertEquals(2, ads.size());
            assertTrue(ads.toString(), deals(srp).containsAll(gdnos(ads)));
        }
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees only
     * the screen started by the latest tap.
     */
    private static Intent opened(SRP srp) {
        return shadowOf((Activity) srp.getContext()).getNextStartedActivity();
    }

    /** The item numbers that end the item pages' links. */
    private static List<String> gdnos(List<String> links) {
        // Keeps the text after the last '/'. For example, ".../1000002" gives "1000002", and a
        // link without a '/' is kept whole, because lastIndexOf returns -1 and the substring
        // starts at 0.
        List<String> gdnos = new ArrayList<>();
        for (String link : links) {
            gdnos.add(link.substring(link.lastIndexOf('/') + 1));
        }
        return gdnos;
    }

    @Test
    public void aKeywordChipTappedInTheHeaderSearchesTheOtherKeywords() throws Exception {
        SRP srp = open("나이키 러닝화");
        Activity screen = (Activity) srp.getContext();
        // The chip is looked for only inside the SrpHeader, so the same word elsewhere on screen
        // cannot be tapped instead.
        Start.tap(Start.findText(GlobalTest.find(screen.getWindow().getDecorView(), SrpHeader.class), "나이키"));
        // Tapping the "나이키" chip drops that word, and the new search is for the remaining keyword
        // alone.
        assertEquals(Urls.getInstance().getSearchResultUrl("러닝화"), Start.settle(screen).getStringExtra("HOME_URL"));
    }

    @Test
    public void keywordWithoutHitsShowsTheNoResultCellsAndTheBestItems() throws Exception {
        SRP srp = open("없는상품");
        List<ListItem> items = srp.getListItems();
        // A keyword without hits puts the no-result message row first and the best-items title at
        // index 2. The 30 ItemInfo rows are the best items shown in place of results.
        assertTrue(items.get(0) instanceof NoSearchResultMessageInfo);
        assertTrue(Start.visibleTexts(srp).contains("검색결과가 없습니다."));
        assertTrue(items.get(2) instanceof G9BestTitleInfo);
        assertEquals(30, deals(srp).size());
        // without results, scrolling down shows no list tutorial
        srp.onScrollDown(items.size());
        assertNull(GlobalTest.find(srp.getRootView(), TutorialPopupView.class));
    }

    @Test
    public void keywordHoldingCartOrOrderOpensTheSearchResultsToo() throws Exception {
        // The keyword contains "cart", and open() still asserts that SRPActivity is opened,
        // showing its no-result message.
        assertTrue(Start.visibleTexts(open("cartoon")).contains("검색결과가 없습니다."));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        // 33 deals match: the catalogue's three running shoes, each ten times more
        try (AutoCloseable copy = serveCatalogueWithCopies(deal -> deal.get("keywords").toString().contains("러닝화"), 10)) {
            final SRP srp = open("러닝화");
            assertEquals(30, deals(srp).size());
            RecyclerView list = srp.getRecyclerView();
            // Scrolling to the last adapter position is what triggers loading of the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // A HashSet is used, so the wait ends only when 33 distinct item numbers are listed.
            // Repeated rows do not count toward the total.
            TabHostActivity.waitFor(() -> new HashSet<>(deals(srp)).size() == 33);
            // scrolling down past the headers with results shows the list tutorial
            assertNotNull(GlobalTest.find(srp.getRootView(), TutorialPopupView.class));
        }
    }

    @Test
    public void menuButtonOpensTheCategoryDrawerAndTheDetailButtonTheBrandFilter() throws Exception {
        SRP srp = open("러닝화");
        Activity screen = (Activity) srp.getContext();
        View drawer = screen.findViewById(R.id.category_layer_listing_layout);
        View filter = screen.findViewById(R.id.search_detail_layer);

        Start.tap(screen.findViewById(R.id.menu_btn));
        Start.settle(screen);
        // The category drawer and the brand filter layer are never shown together.
        assertTrue(drawer.isShown() && !filter.isShown());

        // Back closes the drawer before the detail button is tapped.
        screen.onBackPressed();
        Start.settle(screen);
        Start.tap(shown(srp, R.id.rl_search_detail_button_wrapper));
        Start.settle(screen);
        assertTrue(filter.isShown() && !drawer.isShown());
    }

    /**
     * Has the running server answer from a copy of its catalogue in which each deal that matches holds copies more
     * times over (under new numbers), until it is closed.
     */
    public static AutoCloseable serveCatalogueWithCopies(java.util.function.Predicate<JsonObject> matches, int copies) throws Exception {
        // Only the deals array is changed; the rest of the catalogue stays as loaded.
        return serveCatalogue(catalogue -> {
            JsonArray deals = catalogue.getAsJsonArray("deals");
            // The loop runs over a deep copy, so the copies appended to deals are not visited
            // again in the same pass.
            for (JsonElement deal : deals.deepCopy()) {
                // The predicate sits in the loop condition, so a deal that does not match gets no
                // copies.
                for (int i = 1; matches.test(deal.getAsJsonObject()) && i <= copies; i++) {
                    JsonObject copy = deal.getAsJsonObject().deepCopy();
                    // The copy number is prefixed to the original gdno. For example, copy 3 of
                    // "1000001" becomes "31000001".
                    copy.addProperty("gdno", i + copy.get("gdno").getAsString());
                    deals.add(copy);
                }
            }
        });
    }

    /** Has the running server answer from a copy of its catalogue changed so, until it is closed. */
    public static AutoCloseable serveCatalogue(java.util.function.Consumer<JsonObject> change) throws Exception {
        // Reads the catalogue.json resource through ShopServer's class loader as UTF-8, so the
        // Korean keywords survive.
        JsonObject catalogue = new JsonParser().parse(new InputStreamReader(
                ShopServer.class.getClassLoader().getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(catalogue);
        // The changed catalogue is written to a temporary file, and the system property set below
        // names that file.
        File file = File.createTempFile("catalogue", ".json");
        Files.write(file.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        // startOnce is called before the property is set, so the server is running when the
        // changed catalogue is put in place.
        ShopServer.startOnce();
        System.setProperty("shop.catalogue", file.getPath());
        // Closing clears the property and then deletes the temporary file.
        return () -> {
            System.clearProperty("shop.catalogue");
            file.delete();
        };
    }

    /** The shown one of the views with this id (the list's count/sort row has a pinned twin). */
    private static View shown(View root, int id) {
        // Collects every view with this id before picking one. The first shown view in depth-first
        // order wins, and a view with that id that is hidden is skipped.
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no shown view " + id);
    }

    /**
     * The starting view itself is checked before its children, so the root can also match.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
