/*
 * Routes the single Lp pattern "/LifeStyle/{code}" to LifeStyleLPFragment. The constructor
 * registers the handler, and handleView calls show(false) on the header and navigation bar, then
 * loads the fragment into the body container. Each injected view is skipped when null.
 */
package com.ebay.kr.g9.activity.lp;

import android.content.Context;

import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.lp.premiumLP.LifeStyleLPFragment;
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

@GetMyFavorite @HistoryTracking(type = TrackingType.ADD)
public class LifeStyleViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final GlobalNavigationBar gnbLayout;
    private final FragmentContainer bodyContainer;

    @Inject
    public LifeStyleViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, GlobalNavigationBar gnbLayout, FragmentContainer bodyContainer) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.gnbLayout = gnbLayout;
        this.bodyContainer = bodyContainer;

        // One pattern with one path value is registered here. The header receives none of the path
        // values; they reach the fragment only through getUrlBundle.
        viewController.registerHandler(G9Path.Lp, "/LifeStyle/{code}", this);
    }

    @Override
    public void handleView(G9Path path, String action, String url, Map<String, String> queryMap, Map<String, String> pathMap, Context context) {
        if(headerLayout != null) {
            headerLayout.show(false);
        }

        if(gnbLayout != null)
            gnbLayout.show(false);

        // Without a body container the request ends here with nothing loaded, although the header
        // and bar have already had show(false) called on them.
        if(bodyContainer != null)
            bodyContainer.loadFragment(LifeStyleLPFragment.class, getUrlBundle(url, pathMap));
    }
}
