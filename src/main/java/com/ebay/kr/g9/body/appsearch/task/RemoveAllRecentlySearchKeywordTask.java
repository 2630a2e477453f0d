/*
 * Asks the server to delete every recent search keyword for the current "pguid" cookie value. The
 * request is started from run() and the outcome is only written to the debug log. Neither callback
 * stores an extra or calls notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.appsearch.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class RemoveAllRecentlySearchKeywordTask extends ServiceTaskBase {
    /**
     * Log tag used for both the success and the failure message.
     */
    private static final String LOG_TAG = "RemoveAllRecentlySearchKeyword";

    public RemoveAllRecentlySearchKeywordTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        removeAllRecentlySearchKeyword();
    }

    private void removeAllRecentlySearchKeyword ( ) {
        ViewApi api = new ViewApi( getContext() );
        CookieHelper cookie = new CookieHelper( getContext() );

        // Boolean.class is the requested result type, but the result value is never inspected.
        // Only which callback fires decides the logged message.
        api.removeAllRecentSearchKeywords(Boolean.class, cookie.getCookie("pguid"), new ResultCallback() {
            @Override
            public void onError ( int method, String err ) {
                EbayLog.d(LOG_TAG, "RemoveAllRecentlySearchKeyword fail");
            }

            @Override
            public void onComplete ( Object result ) {
                EbayLog.d(LOG_TAG, "RemoveAllRecentlySearchKeyword success");
            }
        });
    }
}
