/*
 * Hosts the payment-flow pages (cart, order, pay complete and fail, the ISP callback and smile pay
 * registration) in a LoginRequiredWebFragment. The constructor maps seven routes under G9Path.Buy
 * and five /ko/ and /ko-m/ routes under G9Path.None to this handler. handleView hides the header
 * and navigation bar. For /ko/ and /ko-m/ URLs it also hides the activity's top button. It then
 * loads nextUrl into the body container.
 */
package com.ebay.kr.g9.handler.view.loginrequire;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.activity.sub.fragment.LoginRequiredWebFragment;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.common.views.TopButtonImageView;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

public class BuyViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    @Inject
    public BuyViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;

        viewController.registerHandler(G9Path.Buy, "/Buy/PayComplete", this);
        viewController.registerHandler(G9Path.Buy, "/Buy/PayComplete/{cartNO}", this);
        viewController.registerHandler(G9Path.Buy, "/Buy/IspCallback", this);
        viewController.registerHandler(G9Path.Buy, "/Buy/PayFail/{result}", this);
        viewController.registerHandler(G9Path.Buy, "/Buy/Cart", this);
        viewController.registerHandler(G9Path.Buy, "/Buy/Order", this);

        viewController.registerHandler(G9Path.Buy, "/Buy/RegisterSmilePay", this);

        viewController.registerHandler(G9Path.None, "/ko/cart", this);
        viewController.registerHandler(G9Path.None, "/ko/order", this);
        viewController.registerHandler(G9Path.None, "/ko/ordercomplete", this);
        viewController.registerHandler(G9Path.None, "/ko/orderfail", this);

        viewController.registerHandler(G9Path.None, "/ko-m/cart", this);
    }

    @Override
    public void handleView(G9Path target, String requestPath, String nextUrl, Map<String, String> params, Map<String, String> pathParams, Context context) {
        // Unlike the default handlers, the header and navigation bar are hidden here rather than
        // shown.
        if (null != headerLayout) {
            headerLayout.hide(false);
        }

        if (null != gnbLayout) {
            // gnb 미표시
            gnbLayout.hide(false);

        }

        // The test runs on nextUrl, so a URL ending in /ko/order qualifies and one ending in
        // /Buy/Order does not. In this branch the context must be a LoginRequiredActivity,
        // otherwise the cast throws ClassCastException. nextUrl must be non-null for the contains
        // calls.
        if (nextUrl.contains("/ko/") || nextUrl.contains("/ko-m/")) {
            // 해당 페이지에서는 탑 버튼을 숨긴다.
            LoginRequiredActivity activity = (LoginRequiredActivity)context;
            // getTopButton returns a plain View, so only a TopButtonImageView is hidden; any other
            // view is left as it is.
            View topRightButton = activity.getTopButton();
            if (topRightButton instanceof TopButtonImageView) {
                ((TopButtonImageView)topRightButton).hide();
            }
        }

        // 프래그먼트 로딩
        bodyContainer.loadFragment(LoginRequiredWebFragment.class, getUrlBundle(nextUrl));
    }

    /**
     * Puts pageUrl under WebFragmentBase.HOME_URL so LoginRequiredWebFragment opens that address.
     */
    public Bundle getUrlBundle(String pageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, pageUrl);
        return bundle;
    }
}
