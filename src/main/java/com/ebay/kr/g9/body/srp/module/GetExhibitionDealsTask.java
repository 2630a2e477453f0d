/*
 * Loads the deals of one exhibition, identified by exhibitionSeq, and exposes them as the
 * "PromotionItemList" extra. The request runs asynchronously through DealsApi. Each callback path
 * ends with notifyTaskCompleted, so the task completes on error, on an empty response and on
 * success alike.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetExhibitionDealsTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetExhibitionDealsTask";

    private final int exhibitionSeq;

    public GetExhibitionDealsTask(Context context, int exhibitionSeq) {
        super(context);

        this.exhibitionSeq = exhibitionSeq;
    }

    @Override
    public void run() {
        getExhibitionDeals();
    }

    private void getExhibitionDeals() {
        // Only page 1 with up to 10 deals is requested, with an empty string for the last query
        // argument.
        new DealsApi(getContext()).getExhibition(GridModel.class, exhibitionSeq, 1, 10, "", new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                GridModel data = (GridModel) result;

                if (data != null) {
                    // The extra is stored only for a non-null, non-empty deal list. A missing
                    // "PromotionItemList" extra therefore means there was an error, no data or
                    // zero deals.
                    if (data.deals != null && data.deals.size() > 0) {
                        putExtra("PromotionItemList", data.deals);
                    }
                }

                notifyTaskCompleted();
            }
        });
    }
}
