/*
 * Robolectric tests that open the benefit screen from its link and check its header, the order of
 * its list rows, its group tabs, its banners and its search button. LPActivityTest.open builds the
 * screen, and GlobalTest.find locates the Benefit view in the window's decor view. Start.tap and
 * Start.settle drive the taps, and the Intent that settle returns shows which page the tap
 * started. Each tap is followed by a settle, so the list has laid out its new rows before the next
 * lookup.
 */
package com.ebay.kr.g9.activity.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.appsearch.AppSearchActivity;
import com.ebay.kr.g9.activity.lp.LPActivityTest;
import com.ebay.kr.g9.body.benefit.Benefit;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The benefit page opened from a start link lists the catalogue's benefit banners under their groups; its group tabs
 * and banners answer taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleActivityTest {

    @Test
    public void benefitLinkListsTheBenefitBannersByGroup() throws Exception {
        Urls urls = Urls.getInstance();
        // The link is the host URL plus the benefit path, so the screen is chosen by the app's own
        // link routing.
        Activity screen = LPActivityTest.open(urls.getHostURL() + "/" + urls.Benefit);
        // This fails if the routing opens any other activity class for this link.
        assertTrue(screen instanceof SimpleActivity);
        assertTrue(Start.visibleTexts(screen.findViewById(R.id.header_layout)).contains("혜택"));

        // Collects the section titles and banner names in list order and skips every other row
        // type. Titles and banners are compared as one sequence, so a banner that appears under
        // the wrong group fails the test.
        List<String> rows = new ArrayList<>();
        for (ListItem item : GlobalTest.find(screen.getWindow().getDecorView(), Benefit.class).getListItems()) {
            if (item instanceof SectionTitleModel) {
                rows.add(((SectionTitleModel) item).title);
            } else if (item instanceof G9BannerModel) {
                rows.add(((G9BannerModel) item).bannerName);
            }
        }
        assertEquals(Arrays.asList("쿠폰", "신규 회원 쿠폰", "카드", "카드 할인", "스마일캐시 적립"), rows);

        // each group tab of the list scrolls to its banners, and a banner opens its own page
        Benefit benefit = GlobalTest.find(screen.getWindow().getDecorView(), Benefit.class);
        ListView list = benefit.getListView();
        // Tapping the tab text only scrolls the list. The settle that follows lets the scroll
        // finish, because banner() looks only at the rows that are visible afterwards.
        Start.tap(Start.findText(list, "카드"));
        Start.settle(screen);
        Start.tap(banner(list, "카드 할인"));
        // A banner tap starts a page whose HOME_URL extra is the banner's own promotion link.
        assertEquals("http://m.shop.example/Promotion.htm#/Promotion/CardDiscount", Start.settle(screen).getStringExtra("HOME_URL"));
        // back up to the tab row, as the user scrolls
        list.smoothScrollToPosition(0);
        Start.settle(screen);
        Start.tap(Start.findText(list, "쿠폰"));
        Start.settle(screen);
        Start.tap(banner(list, "신규 회원 쿠폰"));
        assertEquals("http://m.shop.example/Promotion.htm#/Promotion/NewMemberCoupon", Start.settle(screen).getStringExtra("HOME_URL"));
    }

    @Test
    public void headerSearchOpensTheKeywordSearch() throws Exception {
        Urls urls = Urls.getInstance();
        Activity screen = LPActivityTest.open(urls.getHostURL() + "/" + urls.Benefit);
        Start.tap(screen.findViewById(R.id.search_btn_touch_area));
        assertEquals(AppSearchActivity.class.getName(), Start.settle(screen).getComponent().getClassName());
    }

    /** The image of the banner of that name among the list's rows, with its picture. */
    private static View banner(ListView list, String name) {
        // Child i of a ListView shows the adapter item at getFirstVisiblePosition() + i. Without
        // that offset, a scrolled list would pair a row's image with the wrong item.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            ImageView image = list.getChildAt(i).findViewById(R.id.iv_banner);
            if (item instanceof G9BannerModel && name.equals(((G9BannerModel) item).bannerName)) {
                // Besides finding the row, this checks that the banner image was actually loaded
                // into the view.
                assertNotNull(image.getDrawable());
                return image;
            }
        }
        // Reached when no visible row holds that banner, for example when the previous tab tap did
        // not scroll to it.
        throw new AssertionError("no row of the banner " + name);
    }
}
