/*
 * Asks the server to delete one recent search keyword for the current "pguid" cookie value. The
 * keyword is captured in the constructor and sent when run() executes. The outcome is only written
 * to the debug log; neither callback stores an extra or calls notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.appsearch.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class RemoveRecentlySearchKeywordTask extends ServiceTaskBase {
    private static final String LOG_TAG = "removeRecentlySearchKeyword";
    /**
     * Fixed at construction and passed unchanged to removeRecentSearchKeyword; null is not checked
     * here.
     */
    private String keyword;

    public RemoveRecentlySearchKeywordTask(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public void run() {
        removeRecentlySearchKeyword();
    }

    private void removeRecentlySearchKeyword ( ) {
        ViewApi api = new ViewApi(getContext());
        CookieHelper cookie = new CookieHelper(getContext());

        // The cookie value is read when the task runs, so a cookie change between construction and
        // run uses the newer value.
        api.removeRecentSearchKeyword(Boolean.class, cookie.getCookie("pguid"), this.keyword, new ResultCallback() {
            @Override
            public void onError ( int method, String err ) {
                EbayLog.d(LOG_TAG, "Remove fail");
            }

            @Override
            public void onComplete ( Object result ) {
                EbayLog.d(LOG_TAG, "Remove success");
            }
        });
    }
}
