/*
 * Requests the banner groups for a group type and hands the result out as two extras instead of
 * list items: the group list under GROUP_LIST and the banner dictionary under GROUP_BANNER_DICT.
 * The request is only made when the group type is non-empty.
 */
package com.ebay.kr.g9.body.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.common.G9GroupBannersModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * 그룹 배너 리스트를 로딩한다.
 */
public class GetGroupBannersFromGroupTypeTask extends ServiceTaskBase
{
    private static final String LOG_TAG = "GetGroupBannersFromGroupTypeTask";

    /**
     * Keys under which callers read this task's results through its extras.
     */
    public static final String GROUP_LIST = "GROUP_LIST";
    public static final String GROUP_BANNER_DICT = "GROUP_BANNER_DICT";

    private final String _groupType;

    public GetGroupBannersFromGroupTypeTask(Context context, String groupType)
    {
        super(context);
        _groupType = groupType;
    }

    @Override
    public void run()
    {
        if( ! TextUtils.isEmpty(_groupType))
        {
            ServiceApi api = new ServiceApi(getContext());
            api.getGroupBannersFromGroupType(G9GroupBannersModel.class, _groupType, new ResultCallback<G9GroupBannersModel>()
            {
                @Override
                public void onError(int errorCode, String errorMessage)
                {
                    // Errors are only logged; no extras are put before completion.
                    EbayLog.e(LOG_TAG, errorMessage);
                    notifyTaskCompleted();
                }

                @Override
                public void onComplete(G9GroupBannersModel model)
                {
                    // A null model completes the task without putting either extra.
                    if( model != null )
                    {
                        putExtra(GROUP_LIST, model.bannerGroupList);
                        putExtra(GROUP_BANNER_DICT, model.bannerDict);
                    }
                    notifyTaskCompleted();
                }
            });
        }
    }
}
