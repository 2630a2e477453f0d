/*
 * Handler that the view controller sends global-shop listing paths to. Its constructor gets its
 * dependencies from the injector and registers four Lp patterns, from the bare /GlobalShopLP path
 * up to three path parameters. handleView hides the header and navigation bar, then loads
 * GlobalShopLPFragment into the body container with a bundle built from the request path and
 * query. The class annotations mark it for favorite lookup and history tracking.
 */
package com.ebay.kr.g9.activity.lp;

import android.content.Context;

import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.lp.globalShopLP.GlobalShopLPFragment;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

/**
 * @description 글로벌Shopping LP 처리를 위한 핸들러
 */
@GetMyFavorite
@HistoryTracking(type = TrackingType.ADD)
public class GlobalShopLPViewHandler extends ViewHandlerBase {
    /**
     * Any of these may be null if the injector had nothing registered, so each is checked before
     * use.
     */
    private final HeaderLayout headerLayout;
    private final GlobalNavigationBar gnbLayout;
    private final FragmentContainer bodyContainer;

    @Inject
    public GlobalShopLPViewHandler(ViewController controller, Injector injector, HeaderLayout headerLayout, GlobalNavigationBar gnbLayout,
                                   FragmentContainer bodyContainer) {
        super(controller, injector);
        this.headerLayout = headerLayout;
        this.gnbLayout = gnbLayout;
        this.bodyContainer = bodyContainer;

        // Every pattern maps to this same handler. For example, /GlobalShopLP/5/A matches the
        // third pattern with tabGoodsGroupSeq=5 and mcode=A.
        controller.registerHandler(G9Path.Lp, "/GlobalShopLP", this);
        controller.registerHandler(G9Path.Lp, "/GlobalShopLP/{tabGoodsGroupSeq}", this);
        controller.registerHandler(G9Path.Lp, "/GlobalShopLP/{tabGoodsGroupSeq}/{mcode}", this);
        controller.registerHandler(G9Path.Lp, "/GlobalShopLP/{tabGoodsGroupSeq}/{mcode}/{scode}", this);
    }

    @Override
    public void handleView(G9Path path, String pathPattern, String requestPath, Map<String, String> pathParams,
                           Map<String, String> queryParams, Context context) {
        // The header and the navigation bar are both hidden before the fragment loads.
        if (this.headerLayout != null) {
            this.headerLayout.show(false);
        }

        if (this.gnbLayout != null) {
            this.gnbLayout.show(false);
        }
        if (this.bodyContainer != null) {
            // Only requestPath and queryParams are passed on; the parsed pathParams are not used
            // here.
            this.bodyContainer.loadFragment(GlobalShopLPFragment.class, getUrlBundle(requestPath, queryParams));
        }
    }
}
