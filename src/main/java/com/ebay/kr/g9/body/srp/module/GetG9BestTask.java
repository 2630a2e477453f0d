/*
 * Loads one page of best deals and appends them to the shared resultsList as display rows: first a
 * spacer, then a title row, then the deals. Each deal is given a running position, a fixed area
 * code, a favorite flag and item type 0 before it is added. Nothing is added when the response is
 * null or has no deals. Every path ends with notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.srp.G9BestTitleInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetG9BestTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetHomeWeeklyTask";

    private final int page;
    private final int pageSize;

    public GetG9BestTask(Context context, int page, int pageSize) {
        super(context);

        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        getG9Best();
    }

    public void getG9Best() {
        new DealsApi(getContext()).getBestDeals(GridModel.class, page, pageSize,  new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                GridModel data = (GridModel) result;

                if (data != null) {
                    if (data.deals != null && data.deals.size() > 0) {
                        // The spacer and title rows are added only when deals exist, so an empty
                        // page adds no header.
                        addItem(new BlankInfo(75));
                        G9BestTitleInfo g9BestTitle = new G9BestTitleInfo();
                        resultsList.add(g9BestTitle);

                        // Positions continue across pages and are 1-based: with page 2 and
                        // pageSize 20, index starts at 20 and the first deal gets 21. page is
                        // assumed to be 1-based.
                        int index = (page - 1) * pageSize;
                        for (ItemInfo item : data.deals) {
                            item.index = ++index;
                            item.areaCode = "300000071";
                            // Each deal's favorite state is looked up by its gdno at load time.
                            item.isFavorite = isFavoriteItem(item.gdno);
                            item.itemType = 0;
                        }

                        resultsList.addAll(data.deals);
                    }
                }

                notifyTaskCompleted();
            }
        });
    }
}
