/*
 * Produces the theme banner section. If the ThemeBannerHelper singleton's cached list has entries,
 * they are used directly. Otherwise a ServiceApi request runs, and its response is stored in that
 * cache before being parsed. parseThemeBanner turns each banner into a cell of a five-column grid
 * menu, appends a title row, the grid and a 15dp separator to resultsList, then signals
 * completion. On a request error only notifyTaskCompleted runs, so no rows are added.
 */
package com.ebay.kr.g9.display.categorylayer.module;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.ThemeBannerHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.categorylayer.entity.SeparatorModel;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.home.entity.ThemeBannerModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

/**
 * 테마 배너 호출
 */
public class GetThemeBannerTask extends ServiceTaskBase {

    private static final String LOG_TAG = "GetThemeBannerTask";

    /**
     * Kept as a field so the asynchronous callback writes into the same helper instance that run()
     * read from.
     */
    private ThemeBannerHelper mThemeBannerHelper;

    public GetThemeBannerTask(Context context) {
        super(context);
    }

    @Override
    public void run()  {
        getThemeBanner();
    }

    private void getThemeBanner()
    {
        mThemeBannerHelper = ThemeBannerHelper.getInstance();

        // A null list and an empty list both fall through to the network request, so an empty
        // cache is fetched again on the next run.
        if( mThemeBannerHelper.getThemeBannerList() != null && !mThemeBannerHelper.getThemeBannerList().isEmpty() )
        {
            parseThemeBanner(mThemeBannerHelper.getThemeBannerList());
        }
        else
        {
            new ServiceApi(getContext()).getThemeBanner(ThemeBannerModel.class, new ResultCallback<ThemeBannerModel>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    GetThemeBannerTask.this.notifyTaskCompleted();
                }

                @Override
                public void onComplete(ThemeBannerModel response) {
                    // Storing the response first lets later tasks reuse it without a request.
                    // Parsing then reads it back through the getter.
                    mThemeBannerHelper.setThemeBannerList(response.ThemeBannerList);

                    parseThemeBanner(mThemeBannerHelper.getThemeBannerList());
                }
            });
        }
    }

    private void parseThemeBanner(ArrayList<MainBannerT> themeBannerList)
    {
        BaseGridMenuInfo baseGridMenu = new BaseGridMenuInfo();
        baseGridMenu.columnCount = 5;

        // A null list still yields the title, an empty grid and the separator.
        if (themeBannerList != null) {
            for (MainBannerT themeBanner : themeBannerList) {
                // Each banner's image URL, link URL and text go into a Bundle under "imageUrl",
                // "linkUrl" and "name", which MenuItem is built from.
                Bundle data = new Bundle();
                data.putString("imageUrl", themeBanner.MobileBannerImageUrl);
                data.putString("linkUrl", themeBanner.MobileBannerLinkUrl);
                data.putString("name", themeBanner.BannerText);

                baseGridMenu.menuList.add(new BaseGridMenuInfo.MenuItem(data));
            }
        }

        resultsList.add(new CategoryListTitleModel("SERVICE"));
        resultsList.add(baseGridMenu);
        // The separator height is 15dp converted to pixels by ScreenUtils for this context.
        resultsList.add(new SeparatorModel(ScreenUtils.getDP2PXValue(getContext(), 15)));

        notifyTaskCompleted();
    }
}
