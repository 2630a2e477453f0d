/*
 * A service task that turns a home model into banner-list rows: an optional section title, a
 * banner list when there are banners, and an 80-unit blank. It then completes. A null model adds
 * nothing, but the task still completes.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.home.HomeBannerListModel;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetHomeBannerListTask extends ServiceTaskBase {

    private HomeModel homeModel;

    public GetHomeBannerListTask(Context context, HomeModel homeModel) {
        super(context);

        this.homeModel = homeModel;
    }

    @Override
    public void run() {
        getHomeBannerList();
    }

    private void getHomeBannerList() {

        if (homeModel != null) {

            if (TextUtils.equals("Y", homeModel.CornerTitleYN)) {
                HomeSectionTitleModel title = new HomeSectionTitleModel();
                title.title = homeModel.CornerTitle;
                title.hideArrow = true;
                // This title is added through addItem, not resultsList.add. It hides its arrow,
                // and its url is left unset.
                addItem(title);
            }

            if (homeModel.BannerList != null && homeModel.BannerList.size() > 0) {

                HomeBannerListModel bannerList = new HomeBannerListModel();
                bannerList.bannerList = homeModel.BannerList;
                resultsList.add(bannerList);
            }

            // The trailing blank is added whenever the model is not null, even if there is no
            // title and no banner.
            resultsList.add(new BlankInfo(80));

        }

        notifyTaskCompleted();

    }

}
