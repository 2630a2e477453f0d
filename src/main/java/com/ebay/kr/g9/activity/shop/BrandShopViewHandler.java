/*
 * Registers four brand-shop URL patterns under G9Path.Shop with the ViewController. When one of
 * them is dispatched, it calls show(false) on the header and navigation bar, hides the search
 * button of an LpHeader, and loads BrandShopFragment into the body container. The three views come
 * in through the injected constructor, so the host activity adds them to its injector before
 * binding this class.
 */
package com.ebay.kr.g9.activity.shop;

import android.content.Context;

import com.ebay.kr.g9.body.brandShop.BrandShopFragment;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

@GetMyFavorite
@HistoryTracking(type = TrackingType.ADD)
@RefreshSession
public class BrandShopViewHandler extends ViewHandlerBase {

    private static final String LOG_TAG = "BrandShopViewHandler";

    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    /**
     * The routes exist only once this constructor has run. Each pattern adds segments, from the
     * bare shop path up to a search carrying brandGroupSeq, keyword and filter.
     */
    @Inject
    public BrandShopViewHandler(ViewController viewController
            , Injector injector
            , HeaderLayout headerLayout
            , FragmentContainer bodyContainer
            , GlobalNavigationBar gnbLayout) {

        super(viewController, injector);

        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;

        viewController.registerHandler(G9Path.Shop, "/Display/BrandShop", this);
        viewController.registerHandler(G9Path.Shop, "/Display/BrandShop/{brandGroupSeq}", this);
        viewController.registerHandler(G9Path.Shop, "/Display/BrandShop/Search/{brandGroupSeq}/{keyword}", this);
        viewController.registerHandler(G9Path.Shop, "/Display/BrandShop/Search/{brandGroupSeq}/{keyword}/{filter}", this);
    }

    /**
     * Each view is null-checked on its own, so a layout without a header or navigation bar still
     * gets the fragment. Placeholder values are not parsed here; getUrlBundle receives the raw url
     * and params.
     */
    @Override
    public void handleView(G9Path path, String host, String url
            , Map<String, String> procHeader, Map<String, String> params, Context context) {

        if(headerLayout != null) {
            headerLayout.show(false);

            // hideSearchBtn exists only on LpHeader, so any other header type just gets
            // show(false).
            if (headerLayout instanceof LpHeader) {
                ((LpHeader) headerLayout).hideSearchBtn();
            }
        }
        if(bodyContainer != null) {
            bodyContainer.loadFragment(BrandShopFragment.class, getUrlBundle(url, params));
        }
        if(gnbLayout != null) {
            gnbLayout.show(false);
        }
    }
}
