/*
 * Opens secondary web pages, such as exhibitions, e-coupon landing pages, promotions and a card
 * intro page, in a sub web fragment. It also registers itself through the controller's otherwise
 * call beyond the listed patterns. handleView first sets the header title from the path when the
 * header is a title header. It then hides the header for URLs that contain any of seven markers
 * and shows it for all others. Finally it loads the fragment with the URL and query parameters.
 * The class annotations mark it for history tracking of type ADD and session refresh.
 */
package com.ebay.kr.g9.handler.view.sub;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.sub.fragment.SubWebFragment;
import com.ebay.kr.g9.body.common.headers.TitleHeader;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.HistoryTracking;
import com.ebay.kr.g9.support.annotation.RefreshSession;
import com.ebay.kr.g9.support.annotation.TrackingType;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.io.Serializable;
import java.util.Map;

@HistoryTracking(type = TrackingType.ADD)
@RefreshSession
public class SubWebViewViewHandler extends ViewHandlerBase
{
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;

    @Inject
    public SubWebViewViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer)
    {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        // Patterns span the Simple, Promotion and None path kinds, so the same handler serves
        // pages reached through different route kinds.
        viewController.registerHandler(G9Path.Simple, "/Display/TodayOpen/S", this);
        viewController.registerHandler(G9Path.Simple, "/LP/ECouponLP/{seq}", this);
        viewController.registerHandler(G9Path.Promotion, "/Promotion/{name}", this);
        viewController.registerHandler(G9Path.Simple, "/Display/Exhibition/{seq}", this);
        viewController.registerHandler(G9Path.Simple, "/Exhibition/{seq}", this);
        viewController.registerHandler(G9Path.None, "/ko/plcc/intro/index", this);
        viewController.otherwise(this);
    }

    @Override
    public void handleView(G9Path g9Path, String path, String HOME_URL, Map<String,String> pathMap, Map<String,String> paramMap, Context context)
    {
        if (headerLayout != null)
        {
            // The title is set before the show or hide call, so a title header gets its text even
            // when it is hidden afterwards.
            if(headerLayout instanceof TitleHeader) {
                ((TitleHeader)headerLayout).setHeaderTitleFromPath(path);
            }
            // HOME_URL must be non-null, and each Urls getter must return a non-null string, since
            // String.contains throws on null. A single matching marker is enough to hide the
            // header.
            if(HOME_URL.contains(Urls.getInstance().getHanbandoUrl()) || HOME_URL.contains("://accounts.kakao.com/login") || HOME_URL.contains(Urls.getInstance().getAirHostURL()) || HOME_URL.contains("://mair") || HOME_URL.contains("store.example/Claim") || HOME_URL.contains(Urls.getInstance().getBaseSmilepayPlccUrl()) || HOME_URL.contains(Urls.getInstance().getHyundaicardPlccHostUrl()))
            {
                headerLayout.hide(false);
            }
            else
            {
                headerLayout.show(false);
            }
        }
        if (bodyContainer != null)
        {
            // Unlike the header, the fragment always gets the parameters, so the page receives its
            // query values.
            bodyContainer.loadFragment(SubWebFragment.class, getUrlBundle(HOME_URL, paramMap));
        }
    }

    @Override
    public Bundle getUrlBundle(String HOME_URL, Map param)
    {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, HOME_URL);
        bundle.putSerializable(WebFragmentBase.PARAMS, (Serializable) param);
        return bundle;
    }
}
