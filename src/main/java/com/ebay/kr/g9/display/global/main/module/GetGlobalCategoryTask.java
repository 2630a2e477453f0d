/*
 * Requests one page of global category deals from DealsApi, filtered by category type and code and
 * ordered by sortType. On success the GridModel response is split: total and facet go into extras,
 * and the deals are appended to the resultsList inherited from ServiceTaskBase. setFavorite then
 * runs before completion is signalled. On error nothing is added, and completion is still
 * signalled.
 */
package com.ebay.kr.g9.display.global.main.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalCategoryTask extends ServiceTaskBase{

    private int page;
    private int pageSize;
    private String categoryType;
    private String categoryCode;
    private String sortType;

    public GetGlobalCategoryTask(Context context, int page, int pageSize, String categoryType, String categoryCode, String sortType) {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
        this.categoryType = categoryType;
        this.categoryCode = categoryCode;
        this.sortType = sortType;
    }

    public GetGlobalCategoryTask(Context context, int page, int pageSize, String categoryType, String categoryCode, String sortType, int limitCount) {
        super(context, limitCount);
        this.page = page;
        this.pageSize = pageSize;
        this.categoryType = categoryType;
        this.categoryCode = categoryCode;
        this.sortType = sortType;
    }

    @Override
    public void run() {
        getDealItems();
    }

    private void getDealItems() {
        new DealsApi(this.getContext()).getGlobalCategoryDeals(GridModel.class, this.page, this.pageSize, categoryType, categoryCode, sortType, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                // The cast relies on the callback delivering an instance of the GridModel class
                // passed as the first argument to getGlobalCategoryDeals.
                GridModel resultModel = (GridModel) result;

                putExtra("total", resultModel.total);
                putExtra("facet", resultModel.facet);

                // Deals go into the inherited resultsList, while total and facet travel separately
                // as extras.
                resultsList.addAll(resultModel.deals);

                // Runs after the deals are in resultsList and before completion is signalled.
                setFavorite();
                notifyTaskCompleted();
            }
        });
    }
}
