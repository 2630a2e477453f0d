/*
 * Handles the top-level main sections (home, hot deals, global, mall, best, e-coupons and
 * lifestyle codes) by selecting the matching page of the looping main pager. handleView reads the
 * adapter's page list and finds the first page whose HOME_URL extra contains the full path. It
 * reloads that page with the URL and query parameters when it is already showing or is the hot
 * deal page. Otherwise it only switches the page. Home paths also show the flash deal through the
 * hosting activity.
 */
package com.ebay.kr.g9.handler.view.main;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;
import com.ebay.kr.g9.activity.main.widget.PagerItem;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetCashbackTag;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.GetPromotionTag;
import com.ebay.kr.g9.support.annotation.GetSearchRedirection;
import com.ebay.kr.g9.support.annotation.GoogleAnalyticsEnable;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;
import com.ebay.kr.g9.widget.MainLoopViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@RefreshSession
@GetSearchRedirection
@GetPromotionTag
@GetCashbackTag
@GetMyFavorite
@GoogleAnalyticsEnable
public class MainPagerViewHandler extends ViewHandlerBase {
    private static final String LOG_TAG = "MainPagerViewHandler";

    private final MainLoopViewPager viewPager;
    private final MainPagerAdapter mainPagerAdapter;
    /**
     * Reassigned from the adapter at the start of every handleView so calculateStartPage searches
     * the current pages.
     */
    private ArrayList<PagerItem> pagerItemList;

    @Inject
    public MainPagerViewHandler(ViewController viewController, Injector injector, MainLoopViewPager viewPager, MainPagerAdapter mainPagerAdapter) {
        super(viewController, injector);
        this.viewPager = viewPager;
        this.mainPagerAdapter = mainPagerAdapter;

        viewController.registerHandler(G9Path.Default, "/Home", this);
        viewController.registerHandler(G9Path.Default, "/HotDeal", this);
        viewController.registerHandler(G9Path.Default, "/Global", this);
        viewController.registerHandler(G9Path.Default, "/Mall", this);
        viewController.registerHandler(G9Path.Default, "/Best", this);
        viewController.registerHandler(G9Path.Default, "/ECoupon", this);
        viewController.registerHandler(G9Path.Default, "/LifeStyle/{code}", this);
    }
    
    @Override
    public void handleView(G9Path g9Path, String path, String HOME_URL, Map<String,String> pathMap, Map<String,String> paramMap, Context context)
    {
        // The initial 0 is always replaced by calculateStartPage, which itself falls back to 0.
        int currentItem = 0;
        pagerItemList = mainPagerAdapter.getPagerItemList();

        // This is a plain substring test without a slash, so any path containing "Home" qualifies;
        // the context must be a BaseActivity or the cast throws ClassCastException.
        if(path.contains("Home")){
            ((BaseActivity)context).showFlashDeal();
        }
        
        currentItem = calculateStartPage(path);
        if (viewPager != null)
        {
            // Landing on the page already shown still refreshes it with the new URL and
            // parameters, so following the same section link reloads its content.
            if(viewPager.getCurrentItem() == currentItem){
                Bundle bundle = new Bundle();
                bundle.putString("HOME_URL", HOME_URL);
                // The parameter map must be a Serializable implementation or this cast throws.
                bundle.putSerializable("PARAMS", (Serializable) paramMap);
                viewPager.setCurrentItemAndRefresh(currentItem, true, bundle);
            }else{
                // HotDeal is reloaded with its URL and parameters; other pages only switch the index
                if(path.contains("/HotDeal")){
                    Bundle bundle = new Bundle();
                    bundle.putString("HOME_URL", HOME_URL);
                    bundle.putSerializable("PARAMS", (Serializable) paramMap);
                    viewPager.setCurrentItemAndRefresh(currentItem, true, bundle);
                }
                else {
                    // Passing false with a null bundle changes the page without handing over the
                    // URL or parameters.
                    viewPager.setCurrentItemAndRefresh(currentItem, false, null);
                }
            }


        }
    }
    /**
     * Unlike the sub-path handler, the whole path is matched with no prefix reduction.
     * "/LifeStyle/A1" finds only a page whose URL contains that exact text; with no match, or
     * before the list is set, the result is page 0.
     */
    private int calculateStartPage(String path)
    {
        if (pagerItemList != null)
        {
            for (int i = 0; i < pagerItemList.size(); i++)
            {
                PagerItem item = pagerItemList.get(i);
                // A page without a HOME_URL extra gives null here and makes the contains call
                // throw.
                String url = item.extras.getString("HOME_URL");

                if (url.contains(path))
                {
                    return i;
                }
            }
        }
        return 0;
    }
}
