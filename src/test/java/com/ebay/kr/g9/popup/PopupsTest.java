/*
 * Drives real screens to the points where popups open, then finds the open popup by type among the
 * shown children of the screen's PopupViewContainer. Each test checks the popup's content, or what
 * a tap on it or through it starts. Helpers wait for a listing tab's rows and find the first row
 * of a given model. They scroll the list so that row's view is at the top, read its tile strip,
 * and tap a layer's close button until the layer is no longer shown. Some tests first change the
 * server side: they record a viewed item, remove items, or edit the served catalogue for one test.
 */
package com.ebay.kr.g9.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.lifestyle.LifeStyleLPActivity;
import com.ebay.kr.g9.activity.lp.LPActivityTest;
import com.ebay.kr.g9.activity.srp.SRPActivityTest;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.common.cell.LifeStyleNotificationLayerCell;
import com.ebay.kr.g9.body.common.views.LifeStyleView;
import com.ebay.kr.g9.body.global.Global;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.global.cell.GlobalBannerItemCell;
import com.ebay.kr.g9.body.hotdeal.HotDeal;
import com.ebay.kr.g9.body.mall.Mall;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.recentlyvieweditem.layout.RecentlyViewedItemPopupView;
import com.ebay.kr.g9.display.recentlyvieweditem.task.RemoveRecentlyViewedItemListTask;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;
import com.ebay.kr.g9.models.lifestyle.NotificationLayer;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupListModel;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupT;
import com.ebay.kr.g9.popup.favorite.FavoriteHeartPopupView;
import com.ebay.kr.g9.popup.global.GlobalCountryPopupView;
import com.ebay.kr.g9.popup.lifestyle.LifeStyleNotificationPopupView;
import com.ebay.kr.g9.popup.lp.LpCategoryPopupView;
import com.ebay.kr.g9.popup.lp.LpFixedTitleCategoryPopupView;
import com.ebay.kr.g9.popup.mall.MallPPGroupPopupView;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.ShopServer;

/**
 * Popups open in the screen's popup container where the screens open them: the main screen's recently viewed
 * button, the mall tab's "more" tile of its seller groups (the layer lists each group of the row), the heart of
 * a deal that a signed-in user makes a favourite, the global tab's "more" tile after eight countries (the layer shows
 * them all and opens a country's shop), a lifestyle page's service guide row (the layer shows the guide's image),
 * a category listing's navigation title (the category layers); each layer's close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupsTest {

    /**
     * A child must match the type and also be shown. A closed layer still in the container is
     * skipped, and null comes back when none is shown.
     */
    private static <T> T shown(PopupViewContainer popups, Class<T> type) {
        for (int i = 0; i < popups.getChildCount(); i++) {
            if (type.isInstance(popups.getChildAt(i)) && popups.getChildAt(i).isShown()) {
                return type.cast(popups.getChildAt(i));
            }
        }
        return null;
    }

    /** The tab's first row of this model, once the tab has its rows from the server. */
    private static int row(final G9SwipeRefreshListingLayoutBase tab, Class<?> model) throws Exception {
        // Waits until the tab has more than one row, then walks to the first row of the model.
        // There is no upper bound, so a model absent from the rows fails with an index error.
        TabHostActivity.waitFor(() -> tab.getListItems().size() > 1);
        int row = 0;
        while (!model.isInstance(tab.getListItems().get(row))) {
            row++;
        }
        return row;
    }

    /** The tab's list scrolled to the row: the row's view at its top. */
    private static View shownRow(G9SwipeRefreshListingLayoutBase tab, int row) {
        ListView list = tab.getListView();
        // setSelection counts header views as positions, so the header count is added to turn a
        // model row into a list position. Settling lets the list lay out before its first child is
        // read.
        list.setSelection(row + list.getHeaderViewsCount());
        TabHostActivity.settle();
        return list.getChildAt(0);
    }

    /** The tiles of the row's cell, as the tab's list shows it. */
    private static ViewGroup tiles(G9SwipeRefreshListingLayoutBase tab, int row) {
        // The tile container is found inside the row view that shownRow puts at the top of the
        // list.
        return (ViewGroup) shownRow(tab, row).findViewById(R.id.ll_scroll_view_inner);
    }

    /** The layer's close button, tapped, takes the layer away. */
    private static void closes(PopupViewContainer popups, PopupView layer) throws Exception {
        Start.tap(layer.findViewById(R.id.iv_close));
        // The wait uses the layer's runtime class. It ends once no shown child of that class
        // remains, even if the closed view is still in the container.
        TabHostActivity.waitFor(() -> shown(popups, layer.getClass()) == null);
    }

    @Test
    public void categoryListingsNavigationOpensTheCategoryLayersThatCloseWithTheirButton() throws Exception {
        Urls urls = Urls.getInstance();
        // The paths are 20 and 10 characters long. The length test below therefore picks the
        // fixed-title layer for the two-code path and the plain category layer for the one-code
        // path.
        for (String codes : new String[] {"/100000001/200000001", "/100000001"}) {
            BaseActivity screen = (BaseActivity) LPActivityTest.open(urls.getHostURL() + "/" + urls.G9CategoryUrl + codes);
            Start.tap(screen.findViewById(R.id.navigation_touch_area));
            // a middle category's listing opens the layer of its siblings, a large category's the large categories
            Class<? extends PopupView> type = codes.length() > 10 ? LpFixedTitleCategoryPopupView.class : LpCategoryPopupView.class;
            PopupView layer = shown(screen.getPopupViewContainer(), type);
            assertTrue(codes, layer != null);
            Start.tap(layer.getChildAt(0)); // the layer's empty area takes the tap: the listing's card under it doesn't open
            // The codes serve as the message, so a failure names its path. No activity may have
            // started.
            assertEquals(codes, null, shadowOf(screen).getNextStartedActivity());
            // Each pass opens a new listing screen, and its layer is closed before the next pass.
            closes(screen.getPopupViewContainer(), layer);
        }
    }

    @Test
    public void recentlyViewedButtonOfTheMainScreenOpensItsLayer() throws Exception {
        // a viewed item, as the item's web page records it (a WebView loads nothing here)
        ShopServer.startOnce();
        // Only the request matters, so the stream is closed unread.
        new URL(Urls.getInstance().getGridURL() + "/vip/1000003").openStream().close();
        String home = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().Home;
        // The redirect command carries the percent-encoded home URL, which starts the app on its
        // main screen.
        BaseActivity screen = (BaseActivity) Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(home, "UTF-8")));

        Start.tap(screen.getRecentlyViewedButton());
        assertTrue(shown(screen.getPopupViewContainer(), RecentlyViewedItemPopupView.class) != null);
    }

    @Test
    public void recentlyViewedLayerOfItemsSinceRemovedSaysNoneIsLeft() throws Exception {
        ShopServer.startOnce();
        String viewApi = Urls.getInstance().getViewApiUrl();
        new URL(Urls.getInstance().getGridURL() + "/vip/1000003").openStream().close();
        String home = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().Home;
        BaseActivity screen = (BaseActivity) Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(home, "UTF-8")));
        // the viewed items are removed elsewhere (another screen of the same user) before the button is tapped
        String items = new java.util.Scanner(new URL(viewApi + "/common/rvi_get?pguid=").openStream(), "UTF-8").useDelimiter("\\A").next();
        // Pulls each item number out of the JSON text. The optional quote accepts the number
        // written either as a string or as a number.
        java.util.regex.Matcher no = java.util.regex.Pattern.compile("\"gdno\":\"?(\\d+)").matcher(items);
        while (no.find()) {
            // Each found item gets one removal request, leaving this user's list empty on the
            // server.
            new URL(viewApi + "/common/rvi_remove?pguid=&itemNos=" + no.group(1)).openStream().close();
        }

        Start.tap(screen.getRecentlyViewedButton());
        final RecentlyViewedItemPopupView layer = shown(screen.getPopupViewContainer(), RecentlyViewedItemPopupView.class);
        // The settings area hides once the layer has its empty answer. The wait ends on that, and
        // then the none view must show.
        TabHostActivity.waitFor(() -> !layer.findViewById(R.id.recently_viewed_item_config_area).isShown());
        assertTrue(layer.findViewById(R.id.recently_viewed_item_none).isShown());
    }

    @Test
    public void recentlyViewedRemovalTaskCompletesInItsTaskRunner() throws Exception {
        ShopServer.startOnce();
        new URL(Urls.getInstance().getGridURL() + "/vip/1000003").openStream().close();
        // A runner with a single removal task; the listener collects the extras so the wait can
        // end on completion.
        ServiceTaskRunner runner = new ServiceTaskRunner();
        runner.addTask(new RemoveRecentlyViewedItemListTask(RuntimeEnvironment.getApplication(), "1000003"));
        final List<HashMap<String, Object>> completed = new ArrayList<>();
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extras) {
                completed.add(extras);
            }
        });
        runner.runTask();
        // The test passes once completion arrives at all, whatever the extras hold.
        TabHostActivity.waitFor(() -> !completed.isEmpty());
    }

    @Test
    public void mallMoreTileOpensTheSellerGroupLayer() throws Exception {
        final TabHostActivity activity = TabHostActivity.start();
        final Mall mall = activity.show(new Mall(activity));
        int row = row(mall, G9PPSellerGroupListModel.class);
        ViewGroup tiles = tiles(mall, row);
        // The last tile of the seller-group row is the more tile.
        Start.tap(tiles.getChildAt(tiles.getChildCount() - 1));

        final MallPPGroupPopupView layer = shown(activity.getPopupViewContainer(), MallPPGroupPopupView.class);
        assertTrue(layer != null);
        // The layer fills its texts after its own loading, so the wait is for any visible text
        // before comparing.
        TabHostActivity.waitFor(() -> Start.visibleTexts(layer).size() > 0);
        List<String> texts = Start.visibleTexts(layer);
        // Every group name in the row's model must be among the layer's visible texts.
        for (G9PPSellerGroupT group : ((G9PPSellerGroupListModel) mall.getListItems().get(row)).PPSellerGroupList) {
            assertTrue(texts + " " + group.PPSellerGroupNm, texts.contains(group.PPSellerGroupNm));
        }
        closes(activity.getPopupViewContainer(), layer);
    }

    @Test
    public void favouriteTapOfASignedInUserShowsTheHeart() throws Exception {
        // The authtoken cookie and a member user set from JSON make the app treat the user as
        // signed in without the login page. nanoTime keeps the token distinct per run.
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", "heart" + System.nanoTime());
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"IsMember\":true}");
        TabHostActivity host = TabHostActivity.start();
        HotDeal hotDeal = host.show(new HotDeal(host));
        int row = row(hotDeal, ItemInfo.class);
        ItemInfo deal = (ItemInfo) hotDeal.getListItems().get(row);
        // The favourite state before the tap; the tap must flip it.
        boolean favourite = deal.isFavorite;
        // The heart closes itself after its animation: the container's children are watched.
        final List<View> opened = new ArrayList<>();
        // The listener records each added child, so the heart is caught even though it removes
        // itself before a later check could see it.
        host.getPopupViewContainer().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                opened.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // shownRow scrolls the deal to the top, so its favourite touch area is on screen for the
        // tap.
        Start.tap(shownRow(hotDeal, row).findViewById(R.id.favorite_touch_area));

        TabHostActivity.waitFor(() -> !opened.isEmpty());
        assertTrue(opened.get(0) instanceof FavoriteHeartPopupView);
        // Any flip passes, so the test holds whether the deal started as a favourite or not.
        assertTrue(deal.isFavorite != favourite);
    }

    @Test
    public void globalMoreTileOpensTheLayerOfAllCountries() throws Exception {
        // ten global shops: eight tiles and the "more" tile
        try (AutoCloseable copy = SRPActivityTest.serveCatalogue(catalogue -> {
            // The loop adds eight shops, seq 3 to 10. Each is a deep copy of the first entry, so
            // the original is unchanged, and only seq and name differ.
            JsonArray shops = catalogue.getAsJsonArray("globalShops");
            for (int seq = 3; seq <= 10; seq++) {
                JsonObject shop = shops.get(0).getAsJsonObject().deepCopy();
                shop.addProperty("seq", seq);
                shop.addProperty("name", "직구관 " + seq);
                shops.add(shop);
            }
        })) {
            // Everything runs inside the try while the edited catalogue is served; the handle is
            // closed when the block ends.
            TabHostActivity activity = TabHostActivity.start();
            Global global = activity.show(new Global(activity));
            ViewGroup tiles = tiles(global, row(global, G9TabGoodsGroupListModel.class));
            // Nine tiles: eight shops at indexes 0 to 7 and the more tile at index 8.
            assertEquals(9, tiles.getChildCount());
            View more = tiles.getChildAt(8);
            more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true); // the row scrolls to it
            Start.tap(more);

            GlobalCountryPopupView layer = shown(activity.getPopupViewContainer(), GlobalCountryPopupView.class);
            ViewGroup countries = (ViewGroup) layer.findViewById(R.id.grid_layout);
            // readable: the rows lie on their own background, over a dimmed screen
            assertEquals(PixelFormat.OPAQUE, countries.getBackground().getOpacity());
            assertEquals(PixelFormat.TRANSLUCENT, ((View) countries.getParent()).getBackground().getOpacity());
            // The layer lists all ten shops, not only the eight of the row.
            assertEquals(10, countries.getChildCount());
            Start.tap(GlobalTest.find(global, GlobalBannerItemCell.class)); // the dim takes the tap: the banner under it doesn't open
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            // Index 9 is the tenth shop, seq 10, added by the catalogue edit.
            assertTrue(Start.visibleTexts(countries.getChildAt(9)).contains("직구관 10"));
            Start.tap(Start.findText(countries.getChildAt(9), "직구관 10"));
            // Tapping its name opens its shop listing, with seq 10 at the end of the path.
            assertEquals(Urls.getInstance().getHostURL() + "/LP/GlobalShopLP/10", shadowOf(activity).getNextStartedActivity().getStringExtra("HOME_URL"));
            closes(activity.getPopupViewContainer(), layer); // back from the shop, the user closes the layer
        }
    }

    @Test
    public void lifeStyleServiceGuideRowOpensTheGuideLayer() throws Exception {
        ShopServer.startOnce();
        // The lifestyle page comes from the host that getSaiphHostURL returns, not the main shop
        // host.
        LifeStyleLPActivity activity = (LifeStyleLPActivity) SubWebViewActivityTest.open(
                Urls.getInstance().getSaiphHostURL() + "/LP/LifeStyle/500000001", LifeStyleLPActivity.class);
        final LifeStyleView view = GlobalTest.find(activity.getWindow().getDecorView(), LifeStyleView.class);
        TabHostActivity.waitFor(() -> !view.getListItems().isEmpty());
        G9BaseRecyclerViewAdapter<?> rows = view.getRecyclerViewAdapter();
        int index = 0;
        // Walks the adapter to the first NotificationLayer item. There is no bound, so a page
        // without one fails here.
        while (!(rows.getItem(index) instanceof NotificationLayer)) {
            index++;
        }
        NotificationLayer guide = (NotificationLayer) rows.getItem(index);
        // The recycler only creates a row's view near the visible range, so the list is scrolled
        // there and the cell is waited for.
        view.getRecyclerView().scrollToPosition(index);
        TabHostActivity.waitFor(() -> GlobalTest.find(view, LifeStyleNotificationLayerCell.class) != null);
        LifeStyleNotificationLayerCell row = GlobalTest.find(view, LifeStyleNotificationLayerCell.class);
        // The row's first visible text is the guide's title.
        assertEquals("가구 배송·설치 안내", Start.visibleTexts(row).get(0));
        Start.tap(row.findViewById(R.id.service_guide_textview));

        LifeStyleNotificationPopupView layer = shown(activity.getPopupViewContainer(), LifeStyleNotificationPopupView.class);
        // The layer's image carries the guide's alt text as its content description.
        assertEquals(guide.getAltText(), layer.findViewById(R.id.notificationImageView).getContentDescription());
    }
}
