package com.ebay.kr.g9.activity.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.activity.srp.SRPActivityTest;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.common.cell.SwipeItemCell;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.lp.globalShopLP.GlobalShopLP;
import com.ebay.kr.g9.body.lp.lp.LP;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.lp.mallLP.MallLP;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.widget.HorizontalSwipeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Category, mall and global-shop listings opened from a start link (the catalogue's goods), the category listing's
 * sort and detail layer tapped on its pinned count/sort bar, its empty state, its one- and three-column cards (each fits
 * the window and opens its item at its middle's tap), and the category drawer of the navigation bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LPActivityTest {

    /** Starts the app from a link that redirects to the page, as a push or another app does. */
    public static Activity open(String url) throws Exception {
        return Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(url, "UTF-8")));
    }

    /** The goods numbers of a listing's items, in order. */
    public static List<String> goods(List<? extends ListItem> items) {
        List<String> gdnos = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof ItemInfo) {
                gdnos.add(((ItemInfo) item).gdno);
            }
        }
        return gdnos;
    }

    @Test
    public void categoryListingSortsFiltersAndShowsItsEmptyState() throws Exception {
        Urls urls = Urls.getInstance();
        Activity screen = open(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000001");
        assertTrue(screen instanceof LPActivity);
        final LP lp = GlobalTest.find(screen.getWindow().getDecorView(), LP.class);
        // 패션 > 의류: its three goods, best first; the header names the middle category
        assertEquals(Arrays.asList("1000003", "1000006", "1000004"), goods(lp.getListItems()));
        assertTrue(Start.visibleTexts(screen.findViewById(R.id.header_layout)).contains("의류"));

        // the user scrolls until the count/sort bar stays on top, and taps the list tutorial away (it shows its words)
        View bar = pinnedBar(lp);
        View tutorial = screen.findViewById(R.id.tutorial_popup_layout);
        while (tutorial.isShown()) {
            assertTrue(Start.visibleTexts(tutorial).size() == 1);
            Start.tap(tutorial);
        }
        Start.tap(bar.findViewById(R.id.sort_option_button_wrapper));
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (Start.findText(window, "가격높은순") != null) {
                Start.tap(Start.findText(window, "가격높은순")); // in the sort popup
            }
        }
        TabHostActivity.waitFor(() -> goods(lp.getListItems()).equals(Arrays.asList("1000004", "1000006", "1000003")));

        // the detail layer, over its own background: a tap on a brand's name ticks it
        Start.tap(pinnedBar(lp).findViewById(R.id.rl_search_detail_button_wrapper));
        Start.settle(screen);
        View layer = screen.findViewById(R.id.list_view_category);
        assertEquals(PixelFormat.OPAQUE, ((View) layer.getParent()).getBackground().getOpacity());
        Start.tap(Start.findText(layer, "아디다스"));
        Start.tap(screen.findViewById(R.id.search_detail_bottom_search_button));
        TabHostActivity.waitFor(() -> goods(lp.getListItems()).equals(Arrays.asList("1000006")));

        lp.handle("노트북", new SearchFilterSet());
        TabHostActivity.waitFor(() -> goods(lp.getListItems()).isEmpty()
                && Start.visibleTexts(lp).contains("조건에 맞는 상품이 없습니다."));
    }

    @Test
    public void oneAndThreeColumnCardsFitTheWindowAndOpenTheirItemAtTheirMiddle() throws Exception {
        Start.home(); // from the start, so the promotion and cashback tags are loaded
        Urls urls = Urls.getInstance();
        Activity screen = open(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000005/200000012");
        final LP lp = GlobalTest.find(screen.getWindow().getDecorView(), LP.class);
        // the recommended row, its cashback card's tag no taller than a tag, fits the window
        final RecyclerView list = lp.getRecyclerView();
        int row = 0;
        while (!(lp.getRecyclerViewAdapter().getItem(row) instanceof SwipeItemModel)) {
            row++;
        }
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row, 0);
        Start.settle(screen);
        final ViewGroup cards = (ViewGroup) GlobalTest.find(lp, HorizontalSwipeView.class).getChildAt(0);
        final List<ImageView> tags = new ArrayList<>();
        TabHostActivity.waitFor(() -> {
            tags.clear();
            for (int i = 0; i < cards.getChildCount(); i++) {
                ImageView tag = cards.getChildAt(i).findViewById(R.id.iv_item_cashback_tag);
                if (tag.isShown() && tag.getDrawable() != null) {
                    tags.add(tag);
                }
            }
            return !tags.isEmpty();
        });
        Start.settle(screen);
        for (ImageView tag : tags) {
            assertTrue(tag.getHeight() + " px", tag.getHeight() > 0 && tag.getHeight() <= 20 * screen.getResources().getDisplayMetrics().density);
        }
        assertTrue(GlobalTest.find(lp, SwipeItemCell.class).getHeight() < screen.getWindow().getDecorView().getHeight());
        View bar = pinnedBar(lp);
        View tutorial = screen.findViewById(R.id.tutorial_popup_layout);
        while (tutorial.isShown()) {
            Start.tap(tutorial);
        }
        for (int columns : new int[] {1, 3}) { // the view switch goes from two columns to one, then to three
            Start.tap(bar.findViewById(R.id.iv_change_type));
            Start.settle(screen);
            int index = 0;
            while (!(lp.getRecyclerViewAdapter().getItem(index) instanceof ItemInfo)) {
                index++;
            }
            ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(index, 0); // the first card to the top
            final int first = index;
            TabHostActivity.waitFor(() -> list.findViewHolderForAdapterPosition(first) != null);
            View card = list.findViewHolderForAdapterPosition(first).itemView;
            assertEquals(list.getWidth() / columns, card.getWidth(), 1);
            assertTrue(card.getHeight() + " px", card.getHeight() < screen.getWindow().getDecorView().getHeight());
            Start.tap(card.findViewById(R.id.view_clickable_area));
            assertEquals(urls.getHostURL() + "/" + urls.VIPUrl + "/" + ((ItemInfo) lp.getRecyclerViewAdapter().getItem(first)).gdno,
                    shadowOf(screen).getNextStartedActivity().getStringExtra("HOME_URL"));
        }
    }

    /** The count/sort bar pinned under the sub tab, once the user has scrolled the list far enough for it to show. */
    private static View pinnedBar(LP lp) {
        View bar = GlobalTest.find(lp, SubTabContainer.class);
        while (!bar.findViewById(R.id.sort_option_button_wrapper).isShown()) {
            lp.getRecyclerView().scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return bar;
    }

    @Test
    public void shareButtonSharesTheListingsShortLink() throws Exception {
        Urls urls = Urls.getInstance();
        Activity screen = open(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000001");
        Start.tap(screen.findViewById(R.id.listing_share));
        TabHostActivity.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("\nhttp://short.example/"));
    }

    @Test
    public void headerSearchOpensThePromotedKeywordsResultsAndBackClosesTheListing() throws Exception {
        Urls urls = Urls.getInstance();
        Activity screen = open(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000001");
        // the server's search placeholder (러닝화 최대 30% 할인) lands on its keyword's results
        Start.tap(screen.findViewById(R.id.search_btn_touch_area));
        Intent search = Start.settle(screen);
        assertEquals(SRPActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(urls.getSearchResultUrl("러닝화"), search.getStringExtra("HOME_URL"));
        Start.tap(screen.findViewById(R.id.back_btn_touch_area));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        // 30 goods in 패션 > 의류 (its three, each nine times more): a page of 27, then three
        try (AutoCloseable copy = SRPActivityTest.serveCatalogueWithCopies(deal -> "200000001".equals(deal.get("catem").getAsString()), 9)) {
            Urls urls = Urls.getInstance();
            Activity screen = open(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000001");
            final LP lp = GlobalTest.find(screen.getWindow().getDecorView(), LP.class);
            assertEquals(27, goods(lp.getListItems()).size());
            RecyclerView list = lp.getRecyclerView();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TabHostActivity.waitFor(() -> new HashSet<>(goods(lp.getListItems())).size() == 30);
        }
    }

    @Test
    public void mallListingListsTheMallGoodsOfItsCategory() throws Exception {
        Activity screen = open(Urls.getInstance().getMallLPUrl() + "/100000001");
        assertTrue(screen instanceof LPActivity);
        MallLP mall = GlobalTest.find(screen.getWindow().getDecorView(), MallLP.class);
        assertEquals(Arrays.asList("1000004", "1000005"), goods(mall.getListItems()));
    }

    @Test
    public void globalShopListingListsItsShopsGoods() throws Exception {
        Urls urls = Urls.getInstance();
        Activity screen = open(urls.getHostURL() + "/" + urls.GlobalShopUrl + "/1");
        assertTrue(screen instanceof LPActivity);
        GlobalShopLP shop = GlobalTest.find(screen.getWindow().getDecorView(), GlobalShopLP.class);
        // 미국 직구관: 해외직구 > 건강식품
        assertEquals(Arrays.asList("1000020", "1000021"), goods(shop.getListItems()));
        assertTrue(Start.visibleTexts(screen.findViewById(R.id.header_layout)).contains("미국 직구관"));
    }

    @Test
    public void drawerOpensFromTheNavigationBarAndItsCategoryOpensTheListing() throws Exception {
        Urls urls = Urls.getInstance();
        Activity screen = open(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000001");
        SlidingUpPanelLayout panel = screen.findViewById(R.id.drawer_layout);
        assertTrue(!panel.isPanelOpen());

        Start.tap(screen.findViewById(R.id.menu_btn));
        Start.settle(screen);
        assertTrue(panel.isPanelOpen());
        // the drawer, not the brand filter, slides up: a guest sees its login entry
        View drawer = screen.findViewById(R.id.category_layer_listing_layout);
        assertTrue(drawer.isShown() && !screen.findViewById(R.id.search_detail_layer).isShown());
        assertTrue(Start.visibleTexts(drawer).contains("로그인"));
        // the back key closes it
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Start.settle(screen);
        assertTrue(!panel.isPanelOpen() && !drawer.isShown() && !screen.isFinishing());
        Start.tap(screen.findViewById(R.id.menu_btn));
        Start.settle(screen);

        View category = Start.findText(drawer, "패션");
        category.requestRectangleOnScreen(new Rect(0, 0, category.getWidth(), category.getHeight()), true);
        Start.tap(category);
        Intent next = Start.settle(screen);
        assertEquals(LPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001", next.getStringExtra("HOME_URL"));
    }
}
