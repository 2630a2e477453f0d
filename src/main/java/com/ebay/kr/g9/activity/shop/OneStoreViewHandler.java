/*
 * Shows the one-store screen when the view controller routes one of four Shop paths to this
 * handler. The constructor runs through injection and registers this instance with the controller
 * for each path. handleView then calls show(false) on the header and hides its search button when
 * it has one. It loads OneStoreFragment into the body container with a bundle built from the URL
 * and parameters, and calls show(false) on the navigation bar. Any injected view may be null and
 * is then skipped.
 */
package com.ebay.kr.g9.activity.shop;

import android.content.Context;

import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.oneStore.OneStoreFragment;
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
public class OneStoreViewHandler extends ViewHandlerBase {
    private static final String LOG_TAG = "BrandShopViewHandler";
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    @Inject
    public OneStoreViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout,
                                 FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;
        // Registration happens during construction, so these paths reach this handler only once an
        // instance exists. Braced segments are path placeholders for a store sequence, a keyword
        // and a filter.
        viewController.registerHandler(G9Path.Shop,"/Display/OneStore", this);
        viewController.registerHandler(G9Path.Shop,"/Display/OneStore/{oneStoreSeq}", this);
        viewController.registerHandler(G9Path.Shop,"/Display/OneStore/Search/{oneStoreSeq}/{keyword}", this);
        viewController.registerHandler(G9Path.Shop,"/Display/OneStore/Search/{oneStoreSeq}/{keyword}/{filter}", this);
    }

    @Override
    public void handleView(final G9Path g9Path, String urlPath, String url, Map<String, String> headers, Map<String, String> parameters, Context context) {
        if (headerLayout != null) {
            headerLayout.show(false);
            // The search button is hidden only when the header is an LpHeader.
            if(headerLayout instanceof LpHeader) {
                ((LpHeader)headerLayout).hideSearchBtn();
            }
        }
        // getUrlBundle from the base class receives both the full URL and the parsed parameters.
        if (bodyContainer != null)
            bodyContainer.loadFragment(OneStoreFragment.class, getUrlBundle(url, parameters));
        if (gnbLayout != null)
            gnbLayout.show(false);
    }
}
