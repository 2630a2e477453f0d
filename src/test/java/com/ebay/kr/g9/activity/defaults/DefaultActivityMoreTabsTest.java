/*
 * Checks the main screen's other tabs, each reached through HotDealTest.choose. choose also sets
 * screen so that the later helpers can read the activity hosting the tab. showRow finds a row by
 * its model type among the tab's list items, scrolls it into view and returns its model, so a test
 * can compare what is shown with the data behind it. opened reads the HOME_URL of the next
 * activity Robolectric recorded as started. Two tests work without a screen: one checks the
 * e-coupon category task's completion id, the other the underline colour.
 */
package com.ebay.kr.g9.activity.defaults;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.lifestyle.LifeStyleLPActivity;
import com.ebay.kr.g9.activity.lifestyle.LifeStyleLPActivityTest;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.common.views.LifeStyleView;
import com.ebay.kr.g9.body.ecoupon.ECoupon;
import com.ebay.kr.g9.body.ecoupon.layout.ECouponCppBrandGridItemLayout;
import com.ebay.kr.g9.body.ecoupon.task.ECouponCppCategoryMenuSetTask;
import com.ebay.kr.g9.body.global.Global;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.hotdeal.HotDealTest;
import com.ebay.kr.g9.body.homeTabWebView.HomeTabWebView;
import com.ebay.kr.g9.body.lifestyle.LifeStyleHome;
import com.ebay.kr.g9.body.mall.Mall;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.animation.UnderlineAnimation;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.cell.ItemFocusHorizontalCell;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupT;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandListInfo;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupListModel;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupT;
import com.ebay.kr.g9.support.list.OnServiceTaskCompletedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's other tabs (글로벌, 몰, E쿠폰, 리빙 and the web tab 이벤트), each chosen by its title in the tab
 * strip of the started app, show the catalogue's data (stubs/server catalogue.json) and open their routes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultActivityMoreTabsTest {

    /**
     * Set by choose. showRow and opened both use it, so each test must call choose before them.
     */
    private FragmentActivity screen;

    /** Starts the app, chooses the tab of this title and returns the view of the tab it shows. */
    private <T extends View> T choose(String title, Class<T> type) throws Exception {
        T tab = HotDealTest.choose(title, type);
        // The tab's context is the activity that hosts it.
        screen = (FragmentActivity) tab.getContext();
        return tab;
    }

    /** Scrolls the tab's list to its row of this type and returns the row's model. */
    private <T> T showRow(G9SwipeRefreshListingLayoutBase tab, Class<T> type) throws Exception {
        for (int i = 0; i < tab.getListItems().size(); i++) {
            if (type.isInstance(tab.getListItems().get(i))) {
                // setSelection counts header views as positions, so list item i lies at the header
                // count plus i. Without the offset, the scroll would miss the row by the number of
                // headers.
                tab.getListView().setSelection(tab.getListView().getHeaderViewsCount() + i);
                Start.settle(screen);
                return type.cast(tab.getListItems().get(i));
            }
        }
        // Failing with the type and the list's items tells which row was absent and what the list
        // held.
        throw new AssertionError("no " + type.getSimpleName() + " in " + tab.getListItems());
    }

    private String opened() {
        // getNextStartedActivity consumes the recorded intent, so each call reads the next
        // activity started. If none was started, it returns null and the getStringExtra call
        // throws.
        return shadowOf(screen).getNextStartedActivity().getStringExtra("HOME_URL");
    }

    private static List<String> itemNos(LifeStyleView view) {
        List<String> nos = new ArrayList<>();
        for (ListItem item : view.getListItems()) {
            // Only ItemCard items carry an item number; other list items are skipped.
            if (item instanceof ItemCard) {
                nos.add(((ItemCard) item).getItemNo());
            }
        }
        return nos;
    }

    @Test
    public void globalTabListsTheGlobalShopsAndACountryOpensItsShop() throws Exception {
        Global global = choose("글로벌", Global.class);

        List<String> shops = new ArrayList<>();
        // The shop row's model lists its shops in order, compared here by their names.
        for (G9TabGoodsGroupT shop : showRow(global, G9TabGoodsGroupListModel.class).TabGoodsGroupList) {
            shops.add(shop.TabGoodsGroupNm);
        }
        assertEquals(Arrays.asList("미국 직구관", "유럽 직구관"), shops);

        Start.tap(Start.findText(global, "미국 직구관"));
        // A shop's tile opens the global shop listing for its id under the host URL.
        assertEquals(Urls.getInstance().getHostURL() + "/LP/GlobalShopLP/1", opened());
    }

    @Test
    public void mallTabListsTheSellerGroupsAndOneOpensItsShop() throws Exception {
        Mall mall = choose("몰", Mall.class);

        List<String> groups = new ArrayList<>();
        for (G9PPSellerGroupT group : showRow(mall, G9PPSellerGroupListModel.class).PPSellerGroupList) {
            groups.add(group.PPSellerGroupNm);
        }
        assertEquals(Arrays.asList("스타일몰", "디지털파크", "리빙하우스"), groups);

        // 디지털파크 belongs to brand group 13.
        Start.tap(Start.findText(mall, "디지털파크"));
        assertEquals(Urls.getInstance().getHostURL() + "/Shop.htm#/Display/BrandShop/13", opened());
    }

    @Test
    public void eCouponCategoryShowsItsBrandsAndABrandTileOpensItsECouponListingAndACouponItsItem() throws Exception {
        ECoupon eCoupon = choose("E쿠폰", ECoupon.class);

        // Tapping the 카페 category loads its brands, so the screen is settled before the brand row
        // is read.
        Start.tap(Start.findText(eCoupon, "카페"));
        Start.settle(screen);
        List<String> brands = new ArrayList<>();
        for (ECouponCppG9BrandInfo brand : showRow(eCoupon, ECouponCppG9BrandListInfo.class).brandBannerList) {
            brands.add(brand.BrandName);
        }
        // 카페 holds the e-coupons of 스타커피 (brand 106).
        assertEquals(Arrays.asList("스타커피"), brands);

        // The tile (its logo over its name) is tapped at its middle.
        View brand = (View) Start.findText(GlobalTest.find(eCoupon, ECouponCppBrandGridItemLayout.class), "스타커피").getParent();
        brand.requestRectangleOnScreen(new Rect(0, 0, brand.getWidth(), brand.getHeight()), true); // the list scrolls to it
        int[] at = new int[2];
        brand.getLocationInWindow(at);
        eCoupon.getListView().scrollListBy(at[1] - eCoupon.getListView().getHeight() / 2); // then to its middle, clear of the pinned rows
        Start.tap(brand);
        // Brand 106 gives the e-coupon listing URL built by Urls.
        assertEquals(Urls.getInstance().getECouponLPUrl(106), opened());

        // A hot coupon below it, scrolled to the top of the list, is tapped at its middle.
        ItemInfo coupon = showRow(eCoupon, ItemInfo.class);
        // showRow scrolled the coupon's row to the top, so child 0 of the list is that row, and
        // its view_clickable_area takes the tap.
        Start.tap(eCoupon.getListView().getChildAt(0).findViewById(R.id.view_clickable_area));
        // The item page URL is the host, the VIP path and the coupon's gdno.
        assertEquals(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().VIPUrl + "/" + coupon.gdno, opened());
    }

    @Test
    public void eCouponCategoryMenuTaskMadeWithATaskIdCompletesUnderThatId() throws Exception {
        // The final argument is the task id that the listener is expected to receive back as
        // serviceId.
        ECouponCppCategoryMenuSetTask menu = new ECouponCppCategoryMenuSetTask(RuntimeEnvironment.getApplication(), ECoupon.LCODE, null, 3);
        final List<Integer> completed = new ArrayList<>();
        menu.setOnServiceTaskCompletedListener(new OnServiceTaskCompletedListener() {
            @Override
            public void completed(int serviceId, ArrayList<ListItem> results, HashMap<String, Object> extras) {
                completed.add(serviceId);
            }
        });
        // run is called on this thread, and the one-element list afterwards shows the listener
        // fired exactly once, under id 3.
        menu.run();
        assertEquals(Arrays.asList(3), completed);
    }

    @Test
    public void eCouponMenuUnderlineTakesAnOpaqueColour() {
        View underline = new View(RuntimeEnvironment.getApplication());
        // Constructing the animation alone sets the view's background. The cast to ColorDrawable
        // means a background of any other type fails the test.
        new UnderlineAnimation(underline, 10, Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) underline.getBackground()).getColor());
    }

    @Test
    public void lifeStyleMenuOpensTheListingOfTheCategoryChosen() throws Exception {
        LifeStyleHome living = choose("리빙", LifeStyleHome.class);
        // 리빙 holds six deals; its menu 가구 two of them.
        assertEquals(6, itemNos(living).size());

        Start.tap(Start.findText(living, "가구"));
        // The menu tap starts LifeStyleLPActivity. The test builds it from that intent and then
        // waits for its deals, which load asynchronously.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        LifeStyleLPActivity furniture = Robolectric.buildActivity(LifeStyleLPActivity.class, intent).setup().get();
        final LifeStyleView listing = GlobalTest.find(furniture.getWindow().getDecorView(), LifeStyleView.class);
        TabHostActivity.waitFor(() -> !itemNos(listing).isEmpty());
        assertTrue(itemNos(listing).containsAll(Arrays.asList("1000024", "1000029")));
        // containsAll together with the size check pins the listing to exactly those two deals.
        assertEquals(2, itemNos(listing).size());

        // the best row's more button opens the listing its cards come from
        LifeStyleLPActivityTest.showBestRow(living, living.getRecyclerView().getHeight() / 2); // clear of the pinned rows
        // The more button belongs to the ItemFocusHorizontalCell that exists once the best row has
        // been scrolled in.
        Start.tap(GlobalTest.find(living, ItemFocusHorizontalCell.class).findViewById(R.id.more_imageview));
        // The listing opened is the 리빙 category itself, 500000001, on the Saiph host.
        assertEquals(Urls.getInstance().getSaiphHostURL() + "/LP/LifeStyle/500000001", opened());
    }

    @Test
    public void aTabWhoseLinkIsNoNativeTabLoadsItsPageInTheWebTab() throws Exception {
        HomeTabWebView event = choose("이벤트", HomeTabWebView.class);

        // Robolectric's WebView shadow keeps the last URL loaded. This is the same landing page
        // that the search test reaches with 이벤트.
        assertEquals("http://m.shop.example/Promotion.htm#/Promotion/Event", shadowOf(event.getWebView()).getLastLoadedUrl());
    }
}
