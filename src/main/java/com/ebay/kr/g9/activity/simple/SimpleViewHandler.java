/*
 * Maps /Benefit and /Exhibition/{exhibitionSeq} under G9Path.Simple to this handler. handleView
 * picks a fragment by substring match on the url. A Benefit URL also sets the TitleHeader title
 * from the host.
 */
package com.ebay.kr.g9.activity.simple;

import android.content.Context;

import com.ebay.kr.g9.activity.sub.fragment.SubWebFragment;
import com.ebay.kr.g9.body.benefit.BenefitFragment;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

/**
 * 특정한 구분없이 한 줄의 헤더만 사용하는 view handler
 */
public class SimpleViewHandler extends ViewHandlerBase {

    private final FragmentContainer bodyContainer;
    private final HeaderLayout headerLayout;

    @Inject
    public SimpleViewHandler(ViewController viewController
            , Injector injector
            , FragmentContainer bodyContainer
            , HeaderLayout headerLayout) {

        super(viewController, injector);

        this.bodyContainer = bodyContainer;
        this.headerLayout = headerLayout;

        // The routes are registered in the constructor, so they exist only once SimpleActivity has
        // bound this class.
        viewController.registerHandler(G9Path.Simple, "/Benefit", this);
        viewController.registerHandler(G9Path.Simple, "/Exhibition/{exhibitionSeq}", this);

    }

    @Override
    public void handleView(G9Path path, String host, String url
            , Map<String, String> procHeader, Map<String, String> params, Context context) {

        // The two contains checks are independent, not else-if. A url holding both substrings
        // loads BenefitFragment and then SubWebFragment, and a url holding neither loads nothing.
        if (url.contains("/Benefit")) {
            if (headerLayout != null && headerLayout instanceof TitleHeader) {
                ((TitleHeader)headerLayout).setHeaderTitleFromPath(host);
            }
            if(bodyContainer != null) {
                bodyContainer.loadFragment(BenefitFragment.class, getUrlBundle(url, params));
            }
        }
        if (url.contains("/Exhibition")) {
            if (headerLayout != null && headerLayout instanceof TitleHeader) {
            }
            if(bodyContainer != null) {
                // For example, "/Exhibition/12" is shown in SubWebFragment, with the bundle built
                // from that url and params.
                bodyContainer.loadFragment(SubWebFragment.class, getUrlBundle(url, params));
            }
        }
    }
}
