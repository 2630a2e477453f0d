/*
 * Routes HotDeal and Best links, including ones with a type or category segment, to a page of the
 * main looping pager. handleView rereads the adapter's page list and reduces the path to a section
 * prefix. It then picks the first page whose HOME_URL extra contains that prefix and moves the
 * pager there, refreshing it with a bundle that carries the URL and query parameters.
 * calculateStartPage reads the list that handleView stores in pagerItemList just before, so
 * handleView must store the list first.
 */
package com.ebay.kr.g9.handler.view.main;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;
import com.ebay.kr.g9.activity.main.widget.PagerItem;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.GetPromotionTag;
import com.ebay.kr.g9.support.annotation.GetSearchRedirection;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;
import com.ebay.kr.g9.widget.MainLoopViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@GetSearchRedirection
@RefreshSession
@GetPromotionTag
@GetMyFavorite
public class MainPagerSubViewHandler extends ViewHandlerBase {
    private static final String LOG_TAG = "MainPagerSubViewHandler";

    private final MainLoopViewPager viewPager;
    private final MainPagerAdapter mainPagerAdapter;
    /**
     * Refreshed from the adapter on every handleView call, so pages the adapter adds or removes
     * between calls are seen; null until the first call.
     */
    private ArrayList<PagerItem> pagerItemList;

    @Inject
    public MainPagerSubViewHandler(ViewController viewController, Injector injector, MainLoopViewPager viewPager, MainPagerAdapter mainPagerAdapter) {
        super(viewController, injector);
        this.viewPager = viewPager;
        this.mainPagerAdapter = mainPagerAdapter;

        // Each pattern is registered with the Default path kind; the placeholder segments are not
        // read here, since only the raw path is matched.
        viewController.registerHandler(G9Path.Default, "/HotDeal/{catel}", this);
        viewController.registerHandler(G9Path.Default, "/Best/{type}", this);
        viewController.registerHandler(G9Path.Default, "/Best/{type}/{catel}", this);
    }

    @Override
    public void handleView(G9Path g9Path, String path, String HOME_URL, Map<String,String> pathMap, Map<String,String> paramMap, Context context)
    {
        // Must run before calculateStartPage, which searches this field and falls back to page 0
        // while it is still null.
        pagerItemList = mainPagerAdapter.getPagerItemList();
        int currentItem = calculateStartPage(path);
        Bundle bundle = new Bundle();
        bundle.putString("HOME_URL", HOME_URL);
        // The cast requires the runtime map to implement Serializable; otherwise it throws
        // ClassCastException before the pager is touched.
        bundle.putSerializable("PARAMS", (Serializable) paramMap);
        viewPager.setCurrentItemAndRefresh(currentItem, true, bundle);
    }
    
    private int calculateStartPage(String path)
    {
        // Checks run in order and the first hit wins, so a path containing both "/Home" and
        // "/Best" becomes "/Home"; a path matching none is searched for unchanged.
        String pagePath = path;
        if(pagePath.contains("/Home")) pagePath = "/Home";
        else if(pagePath.contains("/HotDeal")) pagePath = "/HotDeal";
        else if(pagePath.contains("/Best")) pagePath = "/Best";
        else if(pagePath.contains("/Default/Benefit") || pagePath.contains("/Display/Benefit")) pagePath = "/Default/Benefit";
        // With a null list or no matching page the result is 0. For example, "/Best/Digital/12"
        // becomes "/Best" and returns the index of the first page whose URL contains "/Best".
        if (pagerItemList != null)
        {
            for (int i = 0; i < pagerItemList.size(); i++)
            {
                PagerItem item = pagerItemList.get(i);
                // Every page is expected to carry a HOME_URL extra; a missing one yields null and
                // the contains call below throws.
                String url = item.extras.getString("HOME_URL");

                if (url.contains(pagePath))
                {
                    return i;
                }
            }
        }
        return 0;
    }
}
