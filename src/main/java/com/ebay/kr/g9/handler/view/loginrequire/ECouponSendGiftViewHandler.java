/*
 * Routes the e-coupon gift send and send-complete pages to native fragments instead of a web page.
 * Both patterns are registered under G9Path.None and carry {contrNo} and {couponNo}. handleView
 * shows the navigation bar, chooses the fragment by the request path, and hands it the two path
 * parameters in a Bundle under the same key names. setSubTitle is a private helper that decorates
 * a SubHeaderLayout with a titled SubHeaderBasicLayout.
 */
package com.ebay.kr.g9.handler.view.loginrequire;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.ecoupon.sendgift.ECouponSendGiftFragment;
import com.ebay.kr.g9.display.ecoupon.sendgiftcomplete.ECouponSendGiftCompleteFragment;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.layout.header.SubHeaderBasicLayout;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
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
public class ECouponSendGiftViewHandler extends ViewHandlerBase {
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    @Inject
    public ECouponSendGiftViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer, GlobalNavigationBar gnbLayout) {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        this.gnbLayout = gnbLayout;

        viewController.registerHandler(G9Path.None, "/MyPage/ECouponSendGift/{contrNo}/{couponNo}", this);
        viewController.registerHandler(G9Path.None, "/MyPage/ECouponSendGiftComplete/{contrNo}/{couponNo}", this);
    }

    @Override
    public void handleView(G9Path target, String requestPath, String nextUrl, Map<String, String> params, Map<String, String> pathParams, Context context) {
        if (null != gnbLayout) {
            // gnb 표시
            gnbLayout.show(false);
        }

        if (null != bodyContainer) {
            // 프래그먼트 로딩
            if (requestPath.contains("/MyPage/ECouponSendGiftComplete/")) {
                Bundle bundle = new Bundle();
                // The keys match the placeholder names, so the fragment gets contrNo and couponNo
                // as strings exactly as taken from the path map.
                bundle.putString("contrNo", pathParams.get("contrNo"));
                bundle.putString("couponNo", pathParams.get("couponNo"));

                bodyContainer.loadFragment(ECouponSendGiftCompleteFragment.class, bundle);

            } else if (requestPath.contains("/MyPage/ECouponSendGift")) {
                Bundle bundle = new Bundle();
                bundle.putString("contrNo", pathParams.get("contrNo"));
                bundle.putString("couponNo", pathParams.get("couponNo"));

                // This fragment receives the same two keys as the completion fragment, so both
                // screens read identical arguments.
                bodyContainer.loadFragment(ECouponSendGiftFragment.class, bundle);
            }
        }
    }

    /**
     * A null or empty title sets the header to View.GONE. Otherwise a new SubHeaderBasicLayout
     * carrying the title becomes the header's decoration, and the header is made VISIBLE.
     */
    private void setSubTitle(String headerTitle, Context context, SubHeaderLayout headerLayout) {
        if (!TextUtils.isEmpty(headerTitle)) {
            SubHeaderBasicLayout subHeaderBasicLayout = new SubHeaderBasicLayout(context);
            subHeaderBasicLayout.setTitle(headerTitle);
            headerLayout.setDecorateView(subHeaderBasicLayout);
            headerLayout.setVisibility(View.VISIBLE);

        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }
}
