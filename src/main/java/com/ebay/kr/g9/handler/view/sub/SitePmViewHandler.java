/*
 * Shows the site check page registered under the None path kind. handleView clears all navigation
 * history, hides the header and global navigation bar and loads a basic web fragment for the given
 * URL. The header and body container are injected through the constructor, while the navigation
 * bar is fetched from the injector once at construction. Each view is null-checked, so a missing
 * one is skipped instead of failing.
 */
package com.ebay.kr.g9.handler.view.sub;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.main.fragment.BasicWebFragment;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

public class SitePmViewHandler extends ViewHandlerBase
{
    /**
     * Read once in the constructor to register the handler; changing this public field afterwards
     * does not alter a registration already made.
     */
    public static String PM_SITE_PATH = "/SiteCheck.htm";
    private final HeaderLayout headerLayout;
    private final FragmentContainer bodyContainer;
    private final GlobalNavigationBar gnbLayout;

    @Inject
    public SitePmViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout, FragmentContainer bodyContainer)
    {
        super(viewController, injector);
        this.headerLayout = headerLayout;
        this.bodyContainer = bodyContainer;
        // Fetched from the injector rather than passed as a constructor argument, and held for the
        // handler's lifetime.
        this.gnbLayout = injector.getInstance(GlobalNavigationBar.class);
        viewController.registerHandler(G9Path.None, PM_SITE_PATH, this);
    }

    @Override
    public void handleView(G9Path g9Path, String path, String HOME_URL, Map<String,String> pathMap, Map<String,String> paramMap, Context context)
    {
        HistoryHelper historyHelper = injector.getInstance(HistoryHelper.class);
        // Clearing history first leaves no earlier pages recorded while the site check page is
        // shown.
        historyHelper.removeAll();
        if (headerLayout != null)
        {
            headerLayout.hide(false);
        }
        if (gnbLayout != null)
        {
            gnbLayout.hide(false);
        }

        if (bodyContainer != null)
        {
            // Only the URL is passed; parameters in paramMap are not forwarded to the fragment.
            bodyContainer.loadFragment(BasicWebFragment.class, getUrlBundle(HOME_URL));
        }
    }

    /**
     * Returns a bundle holding only the URL under WebFragmentBase.HOME_URL.
     */
    public Bundle getUrlBundle(String HOME_URL)
    {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, HOME_URL);

        return bundle;
    }


}
