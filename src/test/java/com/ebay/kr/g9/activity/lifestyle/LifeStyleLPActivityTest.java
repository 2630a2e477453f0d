package com.ebay.kr.g9.activity.lifestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.layout.G9AlertDialogLayout;
import com.ebay.kr.g9.body.common.views.LifeStyleView;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.ItemFocusHorizontalCell;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandChangedEvent;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.models.lifestyle.Module;

import org.json.JSONObject;
import org.junit.BeforeClass;
import com.ebay.kr.g9.body.TabHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.server.ShopServer;

/**
 * A lifestyle listing link opens LifeStyleLPActivity; the filters in the link go into the request
 * and narrow what it lists, and a filter change lists again from the first page. Scrolling to the end appends the
 * next page until the last; its best row and its cards show their items, and a card tapped (a best row's card swiped to) opens its item; a member's coupon is applied by the server, whose answer is shown; a category the server
 * doesn't know takes the listing's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeStyleLPActivityTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    private static int cards(LifeStyleView view) {
        int n = 0;
        for (ListItem item : view.getListItems()) {
            if (item instanceof ItemCard) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void brandFilterNarrowsTheListingAndItsRemovalListsAgainFromPageOne() throws Exception {
        // 리빙 (500000001) holds six deals, two of them of brand 110.
        String url = Urls.getInstance().getSaiphHostURL() + "/LP/LifeStyle/500000001?brand=110&sortingVal=2";
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().go(url, opener);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(LifeStyleLPActivity.class.getName(), intent.getComponent().getClassName());

        LifeStyleLPActivity activity = Robolectric.buildActivity(LifeStyleLPActivity.class, intent).setup().get();
        final LifeStyleView view = GlobalTest.find(activity.getWindow().getDecorView(), LifeStyleView.class);
        TabHostActivity.waitFor(() -> cards(view) > 0);
        assertEquals(2, cards(view));

        JSONObject request = new JSONObject(view.getResModeltoJson());
        assertEquals(500000001L, request.getLong("category_code"));
        assertEquals(1, request.getInt("page"));
        assertEquals("lowprice", request.getString("sort"));
        assertEquals("110", request.getJSONObject("selected_filter").getJSONArray("brand_seq_list").getString(0));
        // Count/sort row and filter chips come before the cards.
        assertEquals(2, view.getRecyclerViewDataStartPosition());

        view.getDefaultEventBus().post(new BrandChangedEvent("110", "코지", false));
        TabHostActivity.waitFor(() -> cards(view) == 6);
        request = new JSONObject(view.getResModeltoJson());
        assertEquals(0, request.getJSONObject("selected_filter").getJSONArray("brand_seq_list").length());
        assertEquals(1, request.getInt("page"));
        assertEquals(1, view.getRecyclerViewDataStartPosition());
    }

    private static LifeStyleView open(String code) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().go(Urls.getInstance().getSaiphHostURL() + "/LP/LifeStyle/" + code, opener);
        Activity activity = Robolectric.buildActivity(LifeStyleLPActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        return GlobalTest.find(activity.getWindow().getDecorView(), LifeStyleView.class);
    }

    /** Scrolls the list to its best row, this far below the list's top, and returns the row's position. */
    public static int showBestRow(LifeStyleView view, int offset) throws Exception {
        G9BaseRecyclerViewAdapter<?> rows = view.getRecyclerViewAdapter();
        int index = 0;
        while (!(rows.getItem(index) instanceof Module) || ((Module) rows.getItem(index)).getItemFocusHorizontalModule() == null) {
            index++;
        }
        final RecyclerView list = view.getRecyclerView();
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(index, offset);
        TabHostActivity.waitFor(() -> GlobalTest.find(list, ItemFocusHorizontalCell.class) != null);
        return index;
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheLast() throws Exception {
        // 스타일 (500000002) holds six deals, four to a page.
        final LifeStyleView view = open("500000002");
        TabHostActivity.waitFor(() -> cards(view) > 0); // 4, or 6 once the rows bound near the short list's end ask for page 2

        RecyclerView list = view.getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TabHostActivity.waitFor(() -> cards(view) == 6);
        assertEquals(2, new JSONObject(view.getResModeltoJson()).getInt("page"));
        // the list's end is shown (its rows may still change as the page's answer settles: the end is asked for anew)
        TabHostActivity.waitFor(() -> {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            return list.findViewHolderForAdapterPosition(last) != null;
        });
        TabHostActivity.settle();
        assertEquals(6, cards(view));
    }

    @Test
    public void aMemberTakingACouponSeesTheServersAnswer() throws Exception {
        new CookieHelper(RuntimeEnvironment.getApplication()).setCookie("authtoken", "coupon" + System.nanoTime());
        UserHelper.setUserFromJson("{\"Name\":\"테스터\",\"IsMember\":true}");
        try {
            final LifeStyleView view = open("500000001");
            TabHostActivity.waitFor(() -> cards(view) > 0);
            RecyclerView list = view.getRecyclerView();
            View coupon = null;
            for (int i = 0; coupon == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                coupon = Start.findText(list, "리빙 5,000원 할인");
            }
            while (coupon.findViewById(R.id.download_imageview) == null) {
                coupon = (View) coupon.getParent();
            }
            Start.tap(coupon.findViewById(R.id.download_imageview));

            final G9AlertDialogLayout answer = GlobalTest.find(view, G9AlertDialogLayout.class);
            TabHostActivity.waitFor(() -> answer.getVisibility() == View.VISIBLE);
            assertEquals("리빙 5,000원 할인 쿠폰이 발급되었습니다.",
                    ((TextView) answer.findViewById(R.id.message_textView)).getText().toString());
        } finally {
            UserHelper.setUserFromJson(null);
        }
    }

    @Test
    public void theBestRowAndTheListingsNamedCardsShowAndACardTappedOpensItsItem() throws Exception {
        final LifeStyleView view = open("500000001");
        TabHostActivity.waitFor(() -> cards(view) > 0);
        G9BaseRecyclerViewAdapter<?> rows = view.getRecyclerViewAdapter();
        int index = showBestRow(view, 0);
        final RecyclerView list = view.getRecyclerView();

        List<String> texts = Start.visibleTexts(GlobalTest.find(list, ItemFocusHorizontalCell.class));
        List<ItemCard> best = ((Module) rows.getItem(index)).getItemFocusHorizontalModule().getItemCards();
        assertTrue(texts.toString(), texts.contains("리빙 베스트") && texts.contains(best.get(0).getGoodsName()));
        // each of the row's cards, swiped to, opens its item at its middle's tap
        Urls urls = Urls.getInstance();
        ViewGroup row = GlobalTest.find(list, ItemFocusHorizontalCell.class).findViewById(R.id.container_layout);
        for (int i = 0; i < best.size(); i++) {
            ((View) row.getParent()).scrollTo(row.getChildAt(i).getLeft(), 0);
            Start.tap(row.getChildAt(i));
            assertEquals(urls.getHostURL() + "/" + urls.VIPUrl + "/" + best.get(i).getItemNo(),
                    shadowOf((Activity) view.getContext()).getNextStartedActivity().getStringExtra("HOME_URL"));
        }

        // the listing's cards below it show the deal's brand and name, not its description (쿠션), and one scrolled
        // to the top of the list opens its item at its middle's tap
        while (!(rows.getItem(index) instanceof ItemCard)) {
            index++;
        }
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        final int first = index;
        TabHostActivity.waitFor(() -> list.findViewHolderForAdapterPosition(first) != null);
        View card = list.findViewHolderForAdapterPosition(first).itemView;
        texts = Start.visibleTexts(card);
        assertTrue(texts.toString(), texts.contains("코지 극세사 쿠션 2개입") && !texts.contains("쿠션"));
        Start.tap(card.findViewById(R.id.view_clickable_area));
        assertEquals(urls.getHostURL() + "/" + urls.VIPUrl + "/" + ((ItemCard) rows.getItem(first)).getItemNo(),
                shadowOf((Activity) view.getContext()).getNextStartedActivity().getStringExtra("HOME_URL"));
    }

    @Test
    public void aCategoryTheServerDoesNotKnowTakesTheErrorPathToTheHomeTab() throws Exception {
        LifeStyleView view = open("500000099");
        TabHostActivity.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(view.getContext().getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf((Activity) view.getContext()).getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), home.getComponent().getClassName());
    }
}
