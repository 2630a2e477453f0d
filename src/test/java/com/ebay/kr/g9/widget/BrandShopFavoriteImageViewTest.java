package com.ebay.kr.g9.widget;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;

import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.global.GlobalTest;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * A signed-in member taps the heart of a brand shop opened from its link: the server adds the brand group to the
 * member's favourite brands and its answer is shown; a second tap removes it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandShopFavoriteImageViewTest {

    @Test
    public void heartAddsAndRemovesTheBrandAtTheServer() throws Exception {
        CookieManager.getInstance().setCookie(Urls.getInstance().domain, "authtoken=park; Domain=shop.example; Path=/");
        String shop = Urls.getInstance().getBrandShopUrl(11);
        Activity screen = Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(shop, "UTF-8")));
        BrandShopFavoriteImageView heart = GlobalTest.find(screen.getWindow().getDecorView(), BrandShopFavoriteImageView.class);

        Start.tap(heart);
        TabHostActivity.waitFor(() -> "나이키 공식스토어을(를) 관심 브랜드에 담았습니다.".equals(ShadowToast.getTextOfLatestToast()));

        Start.tap(heart);
        TabHostActivity.waitFor(() -> "나이키 공식스토어을(를) 관심 브랜드에서 뺐습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
