package com.ebay.kr.g9.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.lp.LPActivityTest;
import com.ebay.kr.g9.body.brandShop.BrandShop;
import com.ebay.kr.g9.body.brandShop.layout.BrandShopTopTitleLayout;
import com.ebay.kr.g9.body.common.itemcard.OneColumnItemCard;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.oneStore.OneStore;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * Brand shop and OneStore links open the shop screen with the brand group's shop and goods from the catalogue; a brand
 * shop's goods card fits the window and opens its item at its middle's tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopActivityTest {

    @Test
    public void brandShopLinkShowsTheShopAndItsBrandsGoods() throws Exception {
        Activity screen = LPActivityTest.open(Urls.getInstance().getBrandShopUrl(11));
        assertTrue(screen instanceof ShopActivity);
        BrandShop shop = GlobalTest.find(screen.getWindow().getDecorView(), BrandShop.class);
        // 나이키 공식스토어: the goods of its exhibition (501), its story and video
        assertEquals(Arrays.asList("1000001", "1000003", "1000022"), LPActivityTest.goods(shop.getListItems()));
        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("나이키 공식스토어", "러닝화 고르는 법", "나이키 러닝 캠페인")));

        // the filter bar's search: scrolled to the bar, a tap opens the field, the keyboard's search key searches
        ListView list = GlobalTest.find(shop, ListView.class);
        for (int row = 0; list.findViewById(R.id.brandshop_search_btn_wrapper) == null; row++) {
            list.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.setSelection(list.getPositionForView(list.findViewById(R.id.brandshop_search_btn_wrapper)));
        Start.tap(list.findViewById(R.id.brandshop_search_btn_wrapper));
        EditText keyword = list.findViewById(R.id.brandshop_search_keyword);
        assertTrue(keyword.isShown());
        keyword.setText("러닝화");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = Start.settle(screen);
        assertEquals(ShopActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getStringExtra("HOME_URL").startsWith(Urls.getInstance().getBrandShopSearchUrl("11", "러닝화", "")));

        // the list scrolled on until a goods card is at its top
        for (int row = 0; !(list.getChildAt(0) instanceof OneColumnItemCard); row++) {
            list.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View card = list.getChildAt(0);
        assertTrue(card.getHeight() + " px", card.getHeight() < screen.getWindow().getDecorView().getHeight());
        Start.tap(card.findViewById(R.id.view_clickable_area));
        assertEquals(Urls.getInstance().getHostURL() + "/" + Urls.getInstance().VIPUrl + "/"
                + ((ItemInfo) list.getItemAtPosition(list.getFirstVisiblePosition())).gdno,
                shadowOf(screen).getNextStartedActivity().getStringExtra("HOME_URL"));
    }

    @Test
    public void brandShopTopTitleShowsTheShareButtonOn() throws Exception {
        Activity screen = LPActivityTest.open(Urls.getInstance().getBrandShopUrl(11));
        BrandShopTopTitleLayout title = GlobalTest.find(screen.getWindow().getDecorView(), BrandShopTopTitleLayout.class);
        // its setData turns sharing on: the share image is the brand shop's share icon, not the off image
        ImageView share = title.findViewById(R.id.brandshop_top_title_share);
        assertEquals(R.drawable.ico_brand_share, shadowOf(share.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void oneStoreLinkShowsTheStoreOfItsBrandGroup() throws Exception {
        Activity screen = LPActivityTest.open(Urls.getInstance().getOneStoreUrl(12));
        assertTrue(screen instanceof ShopActivity);
        OneStore store = GlobalTest.find(screen.getWindow().getDecorView(), OneStore.class);
        // 아디다스 스토어 has no exhibition: the goods of its brand 102
        assertEquals(Arrays.asList("1000002", "1000006"), LPActivityTest.goods(store.getListItems()));
        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains("아디다스 스토어"));
    }
}
