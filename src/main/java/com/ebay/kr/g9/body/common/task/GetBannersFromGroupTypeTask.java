/*
 * Fetches the banner list for one banner group type through ServiceApi, turns the response into
 * list items with the base task's addItem, and then marks the task completed. Every returned
 * banner is first given the layout id passed to the constructor. With addListModel set, the whole
 * list model is added as one item whose title is the group name. Otherwise an optional section
 * title item is added, followed by each banner that has both a link URL and an image URL.
 */
package com.ebay.kr.g9.body.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.models.enums.BannerGroupType;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBannersFromGroupTypeTask extends ServiceTaskBase
{
    /**
     * Written into every returned banner's bannerLayoutId before any item is added.
     */
    private final int _bannerLayoutId;
    private final boolean _addListModel;
    private BannerGroupType _groupType;

    public GetBannersFromGroupTypeTask(Context context, BannerGroupType groupType, int bannerLayoutId, boolean addListModel)
    {
        super(context);

        _groupType = groupType;
        _bannerLayoutId = bannerLayoutId;
        _addListModel = addListModel;
    }

    @Override
    public void run()
    {
        ServiceApi api = new ServiceApi(getContext());
        // The request sends the group type's toString() value.
        api.getBannersFromGroupType(G9BannerListModel.class, _groupType.toString(), new ResultCallback<G9BannerListModel>()
        {
            @Override
            public void onError(int errorCode, String errorMessage)
            {
                // A failure adds no items but still marks the task completed, so completion is
                // signalled on errors too.
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(G9BannerListModel model)
            {
                for( G9BannerModel cellModel : model.bannerList )
                    cellModel.bannerLayoutId = _bannerLayoutId;

                if( _addListModel )
                {
                    model.bannerListTitle = _groupType.getGroupName();
                    addItem(model);
                }
                else
                {
                    String title = _groupType.getGroupName();
                    // An empty group name adds no title row, so only the banners are added.
                    if( ! TextUtils.isEmpty(title) )
                    {
                        SectionTitleModel titleModel = new SectionTitleModel();
                        titleModel.title = title;
                        addItem(titleModel);
                    }

                    for( G9BannerModel cellModel : model.bannerList )
                    {
                        // Banners missing either URL are skipped, although the loop above has
                        // already set their layout id.
                        if( ! TextUtils.isEmpty(cellModel.bannerLinkUrl) && ! TextUtils.isEmpty(cellModel.bannerImageUrl))
                            addItem(cellModel);
                    }
                }

                notifyTaskCompleted();
            }
        });
    }
}
