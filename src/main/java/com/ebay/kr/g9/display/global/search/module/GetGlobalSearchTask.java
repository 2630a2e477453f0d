/*
 * Runs a global deals search as a service task. The constructor stores the page, page size,
 * category code, keyword and sort type, and run() passes them to DealsApi.searchGlobalDeals. The
 * callback fills the task's shared result state and then signals completion. On success the facet
 * goes into the extras under "facet", the deals are appended to resultsList and setFavorite is
 * called. On error nothing is collected, but completion is still signalled.
 */
package com.ebay.kr.g9.display.global.search.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalSearchTask extends ServiceTaskBase {

    private int page;
    private int pageSize;
    private String categoryCode;
    private String keyword;
    private String sortType;

    public GetGlobalSearchTask(Context context, int page, int pageSize, String categoryCode, String keyword, String sortType)
    {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
        this.categoryCode = categoryCode;
        this.keyword = keyword;
        this.sortType = sortType;
    }

    /**
     * Same as the first constructor, except that exceptAPIResult is forwarded to the base class
     * constructor.
     */
    public GetGlobalSearchTask(Context context, int page, int pageSize, String categoryCode, String keyword, String sortType, int exceptAPIResult)
    {
        super(context, exceptAPIResult);
        this.page = page;
        this.pageSize = pageSize;
        this.categoryCode = categoryCode;
        this.keyword = keyword;
        this.sortType = sortType;
    }

    @Override
    public void run() {
        getGlobalSearch();
    }

    private void getGlobalSearch() {
        new DealsApi(getContext()).searchGlobalDeals(GridModel.class, page, pageSize, categoryCode, keyword, sortType, new ResultCallback() {
            @Override
            public void onError(int httpCode, String errorMsg) {
                // Completion is signalled on failure too, and resultsList is left unchanged.
                GetGlobalSearchTask.this.notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object o) {
                GridModel result = (GridModel) o;

                GetGlobalSearchTask.this.putExtra("facet", result.facet);
                // The deals are appended to resultsList, not swapped in, so any earlier entries
                // stay.
                GetGlobalSearchTask.this.resultsList.addAll(result.deals);
                // Called after the deals are appended, so setFavorite sees this page's items in
                // resultsList.
                GetGlobalSearchTask.this.setFavorite();

                GetGlobalSearchTask.this.notifyTaskCompleted();
            }
        });
    }
}
