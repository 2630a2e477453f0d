/*
 * Records a search keyword on the server's recent-search list through ViewApi. The request is
 * tagged with the value of the pguid cookie. run starts the asynchronous request. Both callbacks
 * call notifyTaskCompleted, so the task finishes whether the call succeeds or fails. No result or
 * extra is stored for later readers.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class AddRecentlySearchKeywordTask extends ServiceTaskBase {
    private static final String LOG_TAG = "AddRecentlySearchKeyword";

    private String keyword;

    public AddRecentlySearchKeywordTask(Context context, String keyword) {
        super(context);

        this.keyword = keyword;
    }

    @Override
    public void run() {
        addRecentlySearchKeyword();
    }

    private void addRecentlySearchKeyword() {
        // The pguid cookie value is read fresh on each run and sent as the gdid argument together
        // with the keyword.
        String gdid = new CookieHelper(getContext()).getCookie("pguid");

        new ViewApi(getContext()).addRecentSearchKeyword(Boolean.class, gdid, keyword, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                // Errors are not logged here; the task simply completes so that whatever waits on
                // it can continue.
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                EbayLog.d(LOG_TAG, "add success");
                notifyTaskCompleted();
            }
        });
    }
}
