/*
 * Asks the server whether a search keyword should redirect to a landing URL and, if it should,
 * stores that URL as "SearchKeywordRedirectInfo". The request is built from a small parameter map.
 * A null or empty URL in the response leaves the extra unset, so consumers should treat a missing
 * extra as "no redirect". Both callbacks call notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.srp.SearchRedirectionLandingURLInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.HashMap;
import java.util.Map;

public class GetSearchRedirectionLandingURLTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetSearchRedirectionLandingURLTask";

    private final String keyword;

    public GetSearchRedirectionLandingURLTask(Context context, String keyword) {
        super(context);

        this.keyword = keyword;
    }

    @Override
    public void run() {
        getSearchRedirectionLandingURL();
    }

    private void getSearchRedirectionLandingURL() {
        ServiceApi serviceApi = new ServiceApi(getContext());
        // Request parameters go in a map instead of positional arguments. The keyword is sent as
        // given, with no encoding step in this class.
        Map<String, String> params = new HashMap<>();
        // displayPosition is always sent as the fixed value "3".
        params.put("displayPosition", "3");
        params.put("keyword", keyword);

        serviceApi.getSearchRedirectionLandingUrl(SearchRedirectionLandingURLInfo.class, params, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                SearchRedirectionLandingURLInfo info = (SearchRedirectionLandingURLInfo) result;
                // TextUtils.isEmpty is true for both null and "", so either value leaves the extra
                // unset.
                if (!TextUtils.isEmpty(info.searchRedirectionLandingURL)) {
                    putExtra("SearchKeywordRedirectInfo", info.searchRedirectionLandingURL);
                }

                notifyTaskCompleted();
            }
        });
    }
}
