/*
 * Routes category listing paths to LPFragment. The constructor registers this handler with the
 * view controller for three Lp patterns of one, two or three category codes, and handleView calls
 * show(false) on the header and navigation bar before loading the fragment into the body
 * container. Each injected view is checked for null and skipped when absent, so a missing body
 * container means no fragment is loaded.
 */
package com.ebay.kr.g9.activity.lp;

import android.content.Context;

import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.lp.lp.LPFragment;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.annotation.GetPromotionTag;
import com.ebay.kr.g9.support.annotation.GetSearchRedirection;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

@RefreshSession @GetMyFavorite @GetSearchRedirection @GetPromotionTag @HistoryTracking(type = TrackingType.ADD)
public class LPViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final GlobalNavigationBar gnbLayout;
    private final FragmentContainer bodyContainer;

    @Inject
    public LPViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, GlobalNavigationBar gnbLayout, FragmentContainer bodyContainer) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.gnbLayout = gnbLayout;
        this.bodyContainer = bodyContainer;

        // The handler is registered for three patterns. Each pattern carries lcode, the second and
        // third also carry mcode, and only the third carries scode.
        viewController.registerHandler(G9Path.Lp, "/Category/{lcode}", this);
        viewController.registerHandler(G9Path.Lp, "/Category/{lcode}/{mcode}", this);
        viewController.registerHandler(G9Path.Lp, "/Category/{lcode}/{mcode}/{scode}", this);
    }

    @Override
    public void handleView(G9Path path, String action, String url, Map<String, String> queryMap, Map<String, String> pathMap, Context context) {
        if(headerLayout != null) {
            headerLayout.show(false);

            // Only an LpHeader receives the category codes, and only lcode and mcode are passed to
            // it. Any other header type is just given show(false).
            if(headerLayout instanceof LpHeader)
                ((LpHeader) headerLayout).setCategoryCode(pathMap.get("lcode"), pathMap.get("mcode"));
        }

        if(gnbLayout != null)
            gnbLayout.show(false);

        if(bodyContainer != null)
            bodyContainer.loadFragment(LPFragment.class, getUrlBundle(url, pathMap));
    }
}
