/*
 * Builds each listing and shop view handler on one ViewController, dispatches a URL through it,
 * and checks which fragment class was requested and with which path-derived parameters. The entry
 * helper wires a ContextInjector and a recording FragmentContainer into five handlers, then splits
 * the URL with UrlUtil and calls executeHandler. The tests read back the two recorded fields,
 * which each entry call overwrites, so every assertion applies only to the most recent URL.
 */
package com.ebay.kr.g9.activity.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.shop.BrandShopViewHandler;
import com.ebay.kr.g9.activity.shop.OneStoreViewHandler;
import com.ebay.kr.g9.body.brandShop.BrandShopFragment;
import com.ebay.kr.g9.body.lp.globalShopLP.GlobalShopLPFragment;
import com.ebay.kr.g9.body.lp.lp.LPFragment;
import com.ebay.kr.g9.body.lp.mallLP.MallLPFragment;
import com.ebay.kr.g9.body.oneStore.OneStoreFragment;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.util.UrlUtil;

import com.ebay.kr.g9.support.inject.ContextInjector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Listing and shop URLs reach the view handler that LPActivity or ShopActivity binds for them, the
 * way BaseActivity.entry routes them, and the handler loads its fragment with the path segments
 * under the names the fragment reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LPViewHandlerTest {

    /**
     * Set by the fake container. entry clears it before dispatch, so it stays null when no handler
     * takes the URL.
     */
    private Class loadedFragment;
    /**
     * The bundle's "PARAMS" value, cast unchecked to a string map. Unlike loadedFragment, it is
     * not cleared between entries.
     */
    private Map<String, String> loadedParams;

    private void entry(String url) {
        Context context = RuntimeEnvironment.getApplication();
        Injector injector = new ContextInjector(context);
        // Records each load instead of attaching a fragment. getCurrentUrl returns null, so
        // handlers see no page already shown.
        FragmentContainer body = new FragmentContainer() {
            @Override
            public void loadFragment(Class fragmentClass, Bundle bundle) {
                loadedFragment = fragmentClass;
                loadedParams = (Map<String, String>) bundle.getSerializable("PARAMS");
            }

            @Override
            public String getCurrentUrl() {
                return null;
            }
        };
        // No local variable keeps the handlers, so the controller passed to each constructor is
        // the only route by which executeHandler can reach them.
        ViewController controller = new ViewController();
        new LPViewHandler(controller, injector, null, null, body);
        new MallLPViewHandler(controller, injector, null, null, body);
        new GlobalShopLPViewHandler(controller, injector, null, null, body);
        new BrandShopViewHandler(controller, injector, null, body, null);
        new OneStoreViewHandler(controller, injector, null, body, null);

        loadedFragment = null;
        UrlUtil urlUtil = new UrlUtil(url);
        // UrlUtil splits the URL into the g9 path and the fragment path, which select the handler.
        // The full URL and an empty extra map go along with them.
        controller.executeHandler(urlUtil.getG9Path(), urlUtil.getFragmentPath(), url, null, new HashMap<String, String>(), context);
    }

    @Test
    public void categoryListingTakesOneToThreeCodes() {
        Urls urls = Urls.getInstance();
        // With two codes after the category path, they arrive as lcode and mcode, and scode is
        // absent.
        entry(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000011");
        assertSame(LPFragment.class, loadedFragment);
        assertEquals("100000001", loadedParams.get("lcode"));
        assertEquals("200000011", loadedParams.get("mcode"));
        assertFalse(loadedParams.containsKey("scode"));

        // A third segment is added under scode.
        entry(urls.getHostURL() + "/" + urls.G9CategoryUrl + "/100000001/200000011/300000111");
        assertSame(LPFragment.class, loadedFragment);
        assertEquals("300000111", loadedParams.get("scode"));
    }

    @Test
    public void mallAndGlobalShopListingsHaveTheirOwnFragments() {
        Urls urls = Urls.getInstance();
        // A mall listing takes its single code as lcode.
        entry(urls.getMallLPUrl() + "/100000002");
        assertSame(MallLPFragment.class, loadedFragment);
        assertEquals("100000002", loadedParams.get("lcode"));

        // For a global shop, the first segment is tabGoodsGroupSeq, followed by mcode and scode.
        entry(urls.getHostURL() + "/" + urls.GlobalShopUrl + "/7/200000021/300000211");
        assertSame(GlobalShopLPFragment.class, loadedFragment);
        assertEquals("7", loadedParams.get("tabGoodsGroupSeq"));
        assertEquals("200000021", loadedParams.get("mcode"));
        assertEquals("300000211", loadedParams.get("scode"));
    }

    @Test
    public void brandShopAndOneStoreOpenInTheShop() {
        Urls urls = Urls.getInstance();
        // The int 12 reaches the fragment as the string "12" under brandGroupSeq.
        entry(urls.getBrandShopUrl(12));
        assertSame(BrandShopFragment.class, loadedFragment);
        assertEquals("12", loadedParams.get("brandGroupSeq"));

        entry(urls.getOneStoreUrl(5));
        assertSame(OneStoreFragment.class, loadedFragment);
        assertEquals("5", loadedParams.get("oneStoreSeq"));
    }

}
