/*
 * Loads recommended deals for one category. When any come back, it appends a title row, the swipe
 * row of deals and a spacer to the task's results. Completion is signalled on both success and
 * error.
 */
package com.ebay.kr.g9.body.lp.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.RecommendTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetCategoryFocusTask extends ServiceTaskBase {

    private final static String LOG_TAG = "GetG9CategoryTask";

    private final Context context;
    private final int size;
    private final String cateno;

    public GetCategoryFocusTask(Context context, int size, String cateno){
        super(context);

        this.context = context;
        this.size = size;
        this.cateno = cateno;
    }

    @Override
    public void run() {
        getCategoryFocus();
    }

    private void getCategoryFocus() {
        new DealsApi(context).getCategoryFocus(SwipeItemModel.class, cateno, size, new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                SwipeItemModel ad = (SwipeItemModel) result;

                // With no deals nothing is added, so no empty title or spacer appears. The title
                // carries the deal count, so 5 deals give a count of 5.
                if(ad.deals.size() > 0) {
                    addItem(new RecommendTitleModel("추천상품", ad.deals.size()));
                    for (ItemInfo item : ad.deals) {
                        // Each deal's favorite flag is refreshed from its gdno before the model is
                        // added.
                        item.isFavorite = isFavoriteItem(item.gdno);
                    }
                    addItem(ad);
                    // A trailing spacer ends the recommendation block.
                    addItem(new BlankInfo(40));
                }

                notifyTaskCompleted();
            }

        });
    }
}
