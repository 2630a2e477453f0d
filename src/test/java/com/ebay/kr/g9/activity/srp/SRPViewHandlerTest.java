/*
 * Robolectric tests that send search result URLs through a ViewController the way activity entry
 * does, and read the keyword and filter that SRPViewHandler puts into the params map. Each entry()
 * call builds a new controller and handler, so no state carries over between tests. The last test
 * also checks that getUrlBundle hands the same params to SRPFragment.
 */
package com.ebay.kr.g9.activity.srp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.body.srp.SRPFragment;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.G9Path;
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
 * The search result URLs that headers and listings build (/SRP/Search/{keyword}[/{filter}]) reach
 * SRPViewHandler the way BaseActivity.entry routes them, with keyword and filter decoded, and the
 * bundle handed to SRPFragment carries them.
 */
@RunWith(RobolectricTestRunner.class)
public class SRPViewHandlerTest {

    private Map<String, String> entry(String url) {
        Context context = RuntimeEnvironment.getApplication();
        ViewController controller = new ViewController();
        // The handler object is not kept; the test goes on with the controller it was given.
        new SRPViewHandler(controller, new ContextInjector(context), null, null, null);

        UrlUtil urlUtil = new UrlUtil(url);
        // Fails early if the URL does not resolve to the search results path, before any handler
        // runs.
        assertSame(G9Path.Srp, urlUtil.getG9Path());
        Map<String, String> params = new HashMap<String, String>();
        // executeHandler fills the params map it is passed, and that map is the method's result.
        controller.executeHandler(urlUtil.getG9Path(), urlUtil.getFragmentPath(), url, null, params, context);
        return params;
    }

    @Test
    public void keywordOnlyUrl() {
        Map<String, String> params = entry(Urls.getInstance().getSearchResultUrl("red shoes"));

        // The space in "red shoes" survives the URL building, and the handler returns it decoded.
        assertEquals("red shoes", params.get("keyword"));
        // A URL without a filter segment leaves no filter key at all, rather than an empty value.
        assertFalse(params.containsKey("filter"));
    }

    @Test
    public void keywordAndFilterUrl() {
        // The filter contains ';', ':' and ',', which must come back unchanged after the round
        // trip through the URL.
        String filter = "cashback;brandSeqs:7,9;";
        Map<String, String> params = entry(Urls.getInstance().getSearchResultUrl("신발", filter));

        assertEquals("신발", params.get("keyword"));
        assertEquals(filter, params.get("filter"));

        // A fresh handler is used here. Its bundle must carry a map equal to the routed params
        // under SRPFragment.PARAMS.
        Bundle bundle = new SRPViewHandler(new ViewController(), new ContextInjector(RuntimeEnvironment.getApplication()), null, null, null)
                .getUrlBundle("home", params);
        assertEquals(params, bundle.getSerializable(SRPFragment.PARAMS));
    }

}
