/*
 * Shows the my-info family of pages (my info, purchase info, favorite list, air info, discount
 * coupon) as a SubWebFragment under a titled header and a visible navigation bar. All five routes
 * are registered under G9Path.MyInfo. Unlike the default login-required handler, handleView
 * reloads the body only when the container's current URL is empty or does not already contain the
 * request path. Revisiting the page currently shown therefore keeps the fragment already loaded.
 */
package com.ebay.kr.g9.handler.view.loginrequire;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
public class MyInfoViewHandler extends ViewHandlerBase {
    private static final String LOG_TAG = "MyInfoViewHandler";
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    @Inject
    public MyInfoViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;

        viewController.registerHandler(G9Path.MyInfo, "/MyPage/MyInfo", this);
        viewController.registerHandler(G9Path.MyInfo, "/MyPage/PurchaseInfo", this);
        viewController.registerHandler(G9Path.MyInfo, "/Display/FavoriteList", this);
        viewController.registerHandler(G9Path.MyInfo, "/MyPage/AirInfo", this);
        viewController.registerHandler(G9Path.MyInfo, "/MyPage/G9DiscountCoupon", this);
    }

    @Override
    public void handleView(G9Path target, String requestPath, String nextUrl, Map<String, String> params, Map<String, String> pathParams, Context context) {
        // The header is shown with the false flag; a TitleHeader additionally gets its title from
        // requestPath and the SIMPLE type.
        if (null != headerLayout) {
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

        // The container's current URL is compared against requestPath below to decide whether a
        // reload is needed.
        String currentUrl = bodyContainer.getCurrentUrl();
        if (null != bodyContainer) {
            // If the current URL is .../MyPage/PurchaseInfo?x=1 and requestPath is
            // /MyPage/PurchaseInfo, it contains the path, so no reload happens. Switching to
            // /MyPage/MyInfo does not match, so nextUrl is loaded. TextUtils.isEmpty treats null
            // and empty alike, and both force a load.
            if (TextUtils.isEmpty(currentUrl) || !currentUrl.contains(requestPath)) {
                // 프래그먼트 로딩
                bodyContainer.loadFragment(SubWebFragment.class, getUrlBundle(nextUrl));
            }
        }
    }

    /**
     * Puts pageUrl under WebFragmentBase.HOME_URL for the SubWebFragment that gets loaded.
     */
    public Bundle getUrlBundle(String pageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, pageUrl);
        return bundle;
    }
}
