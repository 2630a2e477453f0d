/*
 * Default view for login-required screens: shows the header titled from the request path, shows
 * the navigation bar, and loads nextUrl into a SubWebFragment. The constructor maps three MyPage
 * question routes and NGCash under G9Path.MyPage, and /MyPage/MyECoupon under G9Path.None. It also
 * passes itself to viewController.otherwise. The header is shown first and may then be hidden
 * again when nextUrl matches either of two substrings, so the order of the two header blocks
 * matters.
 */
package com.ebay.kr.g9.handler.view.loginrequire;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.sub.fragment.SubWebFragment;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetSearchRedirection;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

@GetSearchRedirection
@HistoryTracking(type = TrackingType.ADD)
@RefreshSession
public class DefaultLoginRequiredViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    @Inject
    public DefaultLoginRequiredViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;

        viewController.registerHandler(G9Path.MyPage, "/MyPage/QuestionList", this);
        viewController.registerHandler(G9Path.MyPage, "/MyPage/QuestionDetail", this);
        viewController.registerHandler(G9Path.MyPage, "/MyPage/QuestionWrite", this);
        viewController.registerHandler(G9Path.MyPage, "/MyPage/NGCash", this);

        viewController.registerHandler(G9Path.None, "/MyPage/MyECoupon", this);

        viewController.otherwise(this);
    }

    @Override
    public void handleView(G9Path target, String requestPath, String nextUrl, Map<String, String> params, Map<String, String> pathParams, Context context) {
        if (null != headerLayout) {
            headerLayout.show(false);

            // Only a TitleHeader gets the path-derived title and the SIMPLE type; other header
            // implementations are shown unchanged.
            if (headerLayout instanceof TitleHeader) {
                ((TitleHeader) headerLayout).setHeaderTitleFromPath(requestPath);
                ((TitleHeader) headerLayout).setHeaderType(TitleHeader.SimpleHeaderType.SIMPLE);
            }
        }
        // This runs after the show above, so for URLs containing either substring the header ends
        // up hidden through hide(true), even though its title was already set. The check is on
        // nextUrl and is case-sensitive.
        if (null != headerLayout && (nextUrl.contains("shop.example/Claim") || nextUrl.contains("GMKTLoginSSO"))) {
            headerLayout.hide(true);
        }

        // The navigation bar is shown even when the header was hidden just before.
        if (null != gnbLayout) {
            // gnb 표시
            gnbLayout.show(false);
        }

        // 프래그먼트 로딩
        bodyContainer.loadFragment(SubWebFragment.class, getUrlBundle(nextUrl));
    }

    /**
     * Bundle with pageUrl under WebFragmentBase.HOME_URL, read by SubWebFragment as the page to
     * open.
     */
    public Bundle getUrlBundle(String pageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, pageUrl);
        return bundle;
    }
}
