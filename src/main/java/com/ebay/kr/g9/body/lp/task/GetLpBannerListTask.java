/*
 * Requests banners for a category, division and scode and adds at most one of them, the first, to
 * the task's results. The error path only logs and completes, so a failed request leaves no banner
 * row.
 */
package com.ebay.kr.g9.body.lp.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.data.gsocial.MainBannerModel;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetLpBannerListTask extends ServiceTaskBase {

    private final static String LOG_TAG = "GetLpBannerListTask";

    private final Context context;
    /**
     * The empty defaults are always replaced by the constructor arguments.
     */
    private String category = "";
    private String division = "";
    private String scode = "";

    public GetLpBannerListTask(Context context, String category, String division, String scode) {
        super(context);

        this.context = context;
        this.category = category;
        this.division = division;
        this.scode = scode;
    }

    @Override
    public void run() {
        getBannerList();
    }

    private void getBannerList() {
        new ServiceApi(context).getBannerList(MainBannerModel.class, category, division, scode, new ResultCallback() {
            @Override
            public void onError(int code, String description) {
                EbayLog.e(LOG_TAG, description);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                MainBannerModel mainBannerModel = (MainBannerModel) result;
                ArrayList<MainBannerT> bannerList = mainBannerModel.BannerList;
                // A null or empty list adds no row, and completion is still signalled below.
                if (bannerList != null && bannerList.size() > 0) {
                    resultsList.add(bannerList.get(0));      // 배너는 리스트에서 배너 하나만 담는다.
                }
                notifyTaskCompleted();
            }
        });
    }
}
