/*
 * Fetches the banner list configured for an encoded search keyword and stores it as the
 * "SrpBannerList" extra. run issues one ServiceApi request, and each callback ends with
 * notifyTaskCompleted. Unlike its sibling tasks, this one stores the list without checking whether
 * it is empty.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.data.gsocial.MainBannerModel;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetSrpBannerListTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetSrpBannerListTask";

    private final Context context;
    private final String encodedKeyword;

    public GetSrpBannerListTask(Context context, String encodedKeyword) {
        super(context);

        this.context = context;
        this.encodedKeyword = encodedKeyword;
    }

    @Override
    public void run() {
        getBannerList();
    }

    private void getBannerList() {
        // The request uses the Context stored by the constructor rather than getContext.
        new ServiceApi(context).getBannerListByKeyword(MainBannerModel.class, encodedKeyword, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                MainBannerModel model = (MainBannerModel) result;
                ArrayList<MainBannerT> listData = model.BannerList;

                // The BannerList field is published as it is, so readers must handle a null or
                // empty list.
                putExtra("SrpBannerList", listData);

                notifyTaskCompleted();
            }
        });
    }
}
