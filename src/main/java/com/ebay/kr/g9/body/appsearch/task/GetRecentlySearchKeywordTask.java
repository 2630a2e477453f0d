/*
 * Fetches the recent search keywords tied to the device's "pguid" cookie as a service task. A
 * ViewApi and a CookieHelper are built from the task's context, and the request asks for a
 * RecentlySearchKeywordListModel. A successful result is stored as the
 * "RecentlySearchKeywordListModel" extra before completion is signalled.
 */
package com.ebay.kr.g9.body.appsearch.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetRecentlySearchKeywordTask extends ServiceTaskBase {

    public GetRecentlySearchKeywordTask( Context context ) {
        super(context);
    }

    @Override
    public void run( ) {
        getRecentlySearchKeyword();
    }

    private void getRecentlySearchKeyword ( ) {
        ViewApi api = new ViewApi(getContext());
        CookieHelper cookieHelper = new CookieHelper(getContext());

        // The cookie is read at the moment the task runs, not when it is constructed.
        api.getRecentSearchKeywords(RecentlySearchKeywordListModel.class, cookieHelper.getCookie("pguid"), new ResultCallback() {
            @Override
            public void onError ( int method, String err ) {
                // Failures store no extra but still signal completion, so consumers must treat a
                // missing extra as "no recent keywords available".
                notifyTaskCompleted();
            }

            @Override
            public void onComplete ( Object result ) {
                putExtra( "RecentlySearchKeywordListModel", result );
                notifyTaskCompleted();
            }
        } );
    }
}
