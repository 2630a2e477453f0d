/*
 * Loads the first page of up to ten best deals for the global large category and the given best
 * type. A non-empty result becomes a title row followed by the deals. An error or an empty result
 * ends the task with nothing added.
 */
package com.ebay.kr.g9.body.global.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/*
 * 글로벌관 메인 화면 인기 상품 요청 Task
 */
public class GetGlobalBestTask extends ServiceTaskBase {
    /**
     * Compared with "weekly" and "realtime" to choose the title type. Any other value leaves
     * titleModel.type at its default, and the value must be non-null when a result arrives.
     */
    private String bestType;

    public GetGlobalBestTask(Context context, String bestType) {
        super(context);
        this.bestType = bestType;
    }

    @Override
    public void run() {
        // The request is for page 1 with size 10. The best type is the only varying argument; the
        // global large category code comes from Urls.
        new DealsApi(getContext()).getG9BestDeals(GridModel.class, 1, 10, "", Urls.getInstance().getGlobalLCode(), "", bestType, "N", "N", new ResultCallback<GridModel>() {
            @Override
            public void onError(int code, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(GridModel data) {
                if (data.deals.size() > 0) {
                    MallBestSectionTitleModel titleModel = new MallBestSectionTitleModel();
                    titleModel.topMargin = ScreenUtils.getDP2PXValue(getContext(), 70);
                    titleModel.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 11);
                    if (bestType.equals("weekly")) {
                        titleModel.type = 1;
                    } else if (bestType.equals("realtime")) {
                        titleModel.type = 2;
                    }
                    addItem(titleModel);
                    // Deals are numbered from 0. After the loop, index equals the count, so index
                    // - 1 is the last deal: 10 deals get indices 0 to 9, and deal 9 is flagged
                    // isLastItem. The size check above keeps index - 1 from being -1.
                    int index = 0;
                    for (ItemInfo itemInfo : data.deals) {
                        itemInfo.index = index;
                        index++;
                    }
                    data.deals.get(index - 1).isLastItem = true;
                    resultsList.addAll(data.deals);
                }
                notifyTaskCompleted();
            }
        });
    }
}
