/*
 * Fetches keywords recommended for an encoded search keyword and publishes the whole model as
 * "RecommendKeywordModel". The extra is stored only when the response holds a non-empty
 * recommendation list. On error, null or an empty list, the task just completes, so a missing
 * extra means there is nothing to show.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.srp.RecommendationKeywordListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetRecommendationKeywordsTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetRecommendationKeywordsTask";

    private final String keyword, encodedKeyword;

    public GetRecommendationKeywordsTask(Context context, String keyword, String encodedKeyword) {
        super(context);

        this.keyword = keyword;
        this.encodedKeyword = encodedKeyword;
    }

    @Override
    public void run() {
        getRecommendationKeywordList();
    }

    private void getRecommendationKeywordList() {
        // Only the encoded keyword is sent in the request.
        new ServiceApi(getContext()).getRecommendationKeywordList(RecommendationKeywordListModel.class, encodedKeyword, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                if (result != null) {
                    RecommendationKeywordListModel data = (RecommendationKeywordListModel) result;
                    // The list must be non-null and have at least one entry before the extra is
                    // written.
                    if (data != null && data.recommendKeywordList != null && data.recommendKeywordList.size() > 0) {
                        putExtra("RecommendKeywordModel", data);
                    }
                }

                // Completion is signalled exactly once, whichever branch ran.
                notifyTaskCompleted();
            }
        });
    }
}
