/*
 * Routes search URLs to the search results fragment. The constructor receives the header, body
 * container and navigation bar through injection and registers itself with the ViewController for
 * two Srp URL patterns. When a matching URL is handled, handleView sets the header to search mode
 * with the keyword, loads SRPFragment with a bundle built by getUrlBundle, and shows the
 * navigation bar.
 */
package com.ebay.kr.g9.activity.srp;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.srp.SRPFragment;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.GetPromotionTag;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.io.Serializable;
import java.util.Map;

/**
 * The type Srp view handler.
 */
@GetMyFavorite
@GetPromotionTag
@HistoryTracking(type=TrackingType.ADD)
@RefreshSession
public class SRPViewHandler extends ViewHandlerBase {
    private static final String LOG_TAG = "SRPViewHandler";
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    /**
     * Instantiates a new srp view handler.
     *
     * @param viewController view controller
     */
    @Inject
    public SRPViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout) {
        super(viewController, injector);

        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;

        // Two patterns, so URLs with and without a filter segment reach this handler. handleView
        // reads the keyword back under the key "keyword", the same name as the placeholder.
        viewController.registerHandler(G9Path.Srp, "/Search/{keyword}", this);
        viewController.registerHandler(G9Path.Srp, "/Search/{keyword}/{filter}", this);
    }

    @Override
    public void handleView(G9Path path, String url, String homeUrl, Map<String, String> headers, Map<String, String> params, Context context) {
        // The cast requires the injected HeaderLayout to be an SrpHeader, as SRPActivity registers
        // it. params must be non-null here because the keyword is read from it.
        if (headerLayout != null) {
            ((SrpHeader) headerLayout).setHeaderType(HeaderLayout.HeaderType.SRP );
            ((SrpHeader) headerLayout).setSearchKeyword(params.get("keyword"), 0, 0);
            headerLayout.show(false);
        }

        // The fragment gets the home URL and the full params map, not the raw url argument.
        if (bodyContainer != null) {
            bodyContainer.loadFragment(SRPFragment.class, getUrlBundle(homeUrl, params));
        }

        if (gnbLayout != null) {
            gnbLayout.show(false);
        }
    }

    @Override
    public Bundle getUrlBundle(String homeUrl, Map<String, String> params) {
        final Bundle bundle = new Bundle();
        bundle.putString(SRPFragment.HOME_URL, homeUrl);
        // The cast requires the params map to be Serializable, as HashMap is. SRPFragment reads
        // both values back under its HOME_URL and PARAMS keys.
        bundle.putSerializable(SRPFragment.PARAMS, (Serializable)params);
        return bundle;
    }
}
