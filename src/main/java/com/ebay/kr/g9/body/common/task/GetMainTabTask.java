/*
 * Loads the main tab menu list through ApiClient, exposes it as the TAB_LIST extra, and marks the
 * task completed whether the call succeeds or fails.
 */
package com.ebay.kr.g9.body.common.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ApiClient;
import com.ebay.kr.g9.models.maintab.Data;
import com.ebay.kr.g9.models.maintab.MainTab;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * 메인 탭 리스트를 로딩한다.
 */
public class GetMainTabTask extends ServiceTaskBase
{
    private static final String LOG_TAG = "GetMainTab";

    /**
     * Extra key for the tab menu list taken from the response's data section.
     */
    public static final String TAB_LIST = "TAB_LIST";

    public GetMainTabTask(Context context)
    {
        super(context);
    }

    @Override
    public void run()
    {
        ApiClient apiClient = new ApiClient(getContext());
        apiClient.requestMainTab(MainTab.class, new ResultCallback<MainTab>()
        {
            @Override
            public void onError(int errorCode, String errorMessage)
            {
                EbayLog.e(LOG_TAG, errorMessage);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(MainTab data)
            {
                // Either the response or its data section may be null; both cases skip the extra
                // but still complete the task.
                if (data != null) {
                    Data tabListData = data.getData();
                    if (tabListData != null)
                    {
                        putExtra(TAB_LIST, tabListData.getTabMenuList());
                    }
                }
                notifyTaskCompleted();
            }
        });
    }
}
