/*
 * Runs a keyword search against a second service and, when it returns items, appends three rows in
 * order: a title row, the result data, and a "more" row. A "gmarketResultExist" flag is stored for
 * readers of the extras. Both keyword forms are kept: the encoded one goes into the request, and
 * the plain one is used for display models. Every path ends with notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.srp.GmktResultInfo;
import com.ebay.kr.g9.models.srp.GmktResultMoreInfo;
import com.ebay.kr.g9.models.srp.GmktResultTitleInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGmarketResultTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetGmarketResultTask";

    private final String keyword;
    private final String encodedKeyword;
    private final int pageNo;
    private final int pageSize;

    public GetGmarketResultTask(Context context, String keyword, String encodedKeyword, int pageNo, int pageSize) {
        super(context);

        this.keyword = keyword;
        this.encodedKeyword = encodedKeyword;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        getGmarketResult();
    }

    private void getGmarketResult() {
        new ServiceApi(getContext()).getGmktSearchResult(GmktResultInfo.class, encodedKeyword, pageNo, pageSize, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                if (result != null) {
                    GmktResultInfo data = (GmktResultInfo) result;
                    // The rows are added only when Data, its Item list and at least one item are
                    // all present.
                    if (data.Data != null && data.Data.Item != null && data.Data.Item.size() > 0) {
                        GmktResultTitleInfo titleInfo = new GmktResultTitleInfo();
                        titleInfo.encodedKeyword = encodedKeyword;
                        titleInfo.keyword = keyword;

                        addItem(titleInfo);

                        // The response model is tagged with both keyword forms so its row can
                        // build follow-up requests or labels without the task.
                        data.keyword = keyword;
                        data.encodedKeyword = encodedKeyword;

                        addItem(data);

                        GmktResultMoreInfo moreInfo = new GmktResultMoreInfo(keyword, encodedKeyword);
                        addItem(moreInfo);

                        // The flag is true only when rows were actually added.
                        putExtra("gmarketResultExist", true);
                    }
                }
                else {
                    // The flag is set to false only for a null result. A non-null result with no
                    // items leaves the flag unset, and so does an error.
                    putExtra("gmarketResultExist", false);
                }

                notifyTaskCompleted();
            }
        });
    }
}
