/*
 * Routes mall listing paths to MallLPFragment. The constructor registers the handler for four Lp
 * patterns, from bare "/MallLP" up to three codes, and handleView calls show(false) on the header
 * and navigation bar before loading the fragment into the body container. Each injected view is
 * skipped when it is null.
 */
package com.ebay.kr.g9.activity.lp;

import android.content.Context;

import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.lp.mallLP.MallLPFragment;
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
public class MallLPViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final GlobalNavigationBar gnbLayout;
    private final FragmentContainer bodyContainer;

    @Inject
    public MallLPViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, GlobalNavigationBar gnbLayout, FragmentContainer bodyContainer) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.gnbLayout = gnbLayout;
        this.bodyContainer = bodyContainer;

        // The bare "/MallLP" pattern has no path values, so the fragment's bundle then rests on
        // the url alone. The later patterns add lcode, mcode and scode in turn.
        viewController.registerHandler(G9Path.Lp, "/MallLP", this);
        viewController.registerHandler(G9Path.Lp, "/MallLP/{lcode}", this);
        viewController.registerHandler(G9Path.Lp, "/MallLP/{lcode}/{mcode}", this);
        viewController.registerHandler(G9Path.Lp, "/MallLP/{lcode}/{mcode}/{scode}", this);
    }

    @Override
    public void handleView(G9Path path, String action, String url, Map<String, String> queryMap, Map<String, String> pathMap, Context context) {
        // Unlike the category handler, this one passes no codes to the header, whatever its type.
        if(headerLayout != null) {
            headerLayout.show(false);
        }

        if(gnbLayout != null)
            gnbLayout.show(false);

        if(bodyContainer != null)
            bodyContainer.loadFragment(MallLPFragment.class, getUrlBundle(url, pathMap));
    }
}
