package com.ebay.kr.g9.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.lp.LPActivityTest;
import com.ebay.kr.g9.body.brandShop.BrandShop;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.body.oneStore.OneStore;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** Brand shop and OneStore links open the shop screen with the brand group's shop and goods from the catalogue. */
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
