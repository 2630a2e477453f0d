/*
 * Fetches the popular search keyword list as a service task. run() builds a ServiceApi from the
 * task's context and calls getSearchRedirectionList, asking for a PopularSearchKeywordListModel
 * result. On success the result is stored as an extra under "PopularSearchKeywordListModel"; on
 * error nothing is stored.
 */
package com.ebay.kr.g9.body.appsearch.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetPopularSearchKeywordTask extends ServiceTaskBase{

    public GetPopularSearchKeywordTask( Context context ) {
        super(context);
    }

    @Override
    public void run( ) {
        getPopularSearchKeywordList();
    }

    private void getPopularSearchKeywordList ( ) {
        ServiceApi api = new ServiceApi(getContext());
        api.getSearchRedirectionList(PopularSearchKeywordListModel.class, new ResultCallback() {
            @Override
            public void onError ( int method, String err ) {
                // Completion is signalled even on failure so that whatever waits on this task
                // still proceeds, which means readers must allow the extra to be absent.
                notifyTaskCompleted();
            }

            @Override
            public void onComplete ( Object result ) {
                putExtra("PopularSearchKeywordListModel", result);
                notifyTaskCompleted();
            }
        } );
    }
}
