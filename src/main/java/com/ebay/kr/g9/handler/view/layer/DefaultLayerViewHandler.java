/*
 * Shows a plain web page with a header titled from the request path, a visible navigation bar, and
 * a BasicWebFragment loading nextUrl. The constructor registers /Member/Login under G9Path.Member
 * and also passes itself to viewController.otherwise. handleView handles the header, then the
 * navigation bar, then the body container, and skips any of them that was injected as null.
 */
package com.ebay.kr.g9.handler.view.layer;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.main.fragment.BasicWebFragment;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetSearchRedirection;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

@GetSearchRedirection
@RefreshSession
public class DefaultLayerViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;
    private final RelativeLayout rlContent;

    @Inject
    public DefaultLayerViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout,
                                   RelativeLayout rlContent
    ) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;
        this.rlContent = rlContent;

        viewController.registerHandler(G9Path.Member, "/Member/Login", this);
        viewController.otherwise(this);
    }

    @Override
    public void handleView(G9Path target, String requestPath, String nextUrl, Map<String, String> params, Map<String, String> pathParams, Context context) {
        if (null != headerLayout) {
            // The header is shown with the false flag. Only a TitleHeader also gets its title
            // derived from requestPath and its type set to SIMPLE; any other HeaderLayout is just
            // shown.
            headerLayout.show(false);

            if (headerLayout instanceof TitleHeader) {
                ((TitleHeader) headerLayout).setHeaderTitleFromPath(requestPath);
                ((TitleHeader) headerLayout).setHeaderType(TitleHeader.SimpleHeaderType.SIMPLE);
            }
        }

        if (null != gnbLayout) {
            // gnb 표시
            gnbLayout.show(false);
        }

        // The fragment receives nextUrl, not requestPath, through the HOME_URL bundle built by
        // getUrlBundle.
        if (null != bodyContainer) {
            // BasicWebFragment 로딩
            bodyContainer.loadFragment(BasicWebFragment.class, getUrlBundle(nextUrl));
        }
    }

    /**
     * Wraps the URL under WebFragmentBase.HOME_URL, the key the web fragment is loaded with.
     */
    public Bundle getUrlBundle(String nextUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, nextUrl);
        return bundle;
    }
}
