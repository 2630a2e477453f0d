/*
 * Shows notice error pages for the Notice path kind at "/Notice/Error". handleView loads a basic
 * web fragment into the body container with a bundle that holds only the page URL under the web
 * fragment's HOME_URL key.
 */
package com.ebay.kr.g9.handler.view.sub;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.main.fragment.BasicWebFragment;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

public class NoticeErrorViewHandler extends ViewHandlerBase
{
    private final HeaderLayout headerLayout;
    /**
     * Never checked for null before use in handleView, so it must be provided at injection.
     */
    private final FragmentContainer bodyContainer;


    @Inject
    public NoticeErrorViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer)
    {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;

        viewController.registerHandler(G9Path.Notice, "/Notice/Error", this);
    }

    @Override
    public void handleView(G9Path g9Path, String path, String HOME_URL, Map<String,String> pathMap, Map<String,String> paramMap, Context context)
    {
        if (headerLayout != null)
        {
        }
        // Each call replaces the body with a fresh BasicWebFragment pointed at HOME_URL; query
        // parameters are not passed on.
        bodyContainer.loadFragment(BasicWebFragment.class, getUrlBundle(HOME_URL));
    }

    /**
     * Builds a bundle with one entry, the URL under WebFragmentBase.HOME_URL, which the fragment
     * uses to find its page.
     */
    public Bundle getUrlBundle( String HOME_URL)
    {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, HOME_URL);

        return bundle;
    }
}
