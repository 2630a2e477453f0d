/*
 * Requests one page of deals for the global main screen from DealsApi, passing paging, histogram,
 * seq, catel, catem, cates, mdgdgroup and sortType exactly as the constructor stored them. On
 * success the GridModel facet is put into extras and the deals are appended to the inherited
 * resultsList. setFavorite then runs and completion is signalled; on error only completion is
 * signalled. Unlike the category task, it exposes no total.
 */
package com.ebay.kr.g9.display.global.main.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalMainDealTask extends ServiceTaskBase {
    private int page;
    private int pageSize;
    private String histogram;
    private String seq;
    private String catel;
    private String catem;
    private String cates;
    private String mdgdgroup;
    private String sortType;

    public GetGlobalMainDealTask(Context context, int page, int pageSize, String histogram, String seq, String catel, String catem, String cates, String mdgdgroup, String sortType) {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
        this.histogram = histogram;
        this.seq = seq;
        this.catel = catel;
        this.catem = catem;
        this.cates = cates;
        this.mdgdgroup = mdgdgroup;
        this.sortType = sortType;
    }

    /**
     * The parameter order here differs from the other constructor: sortType comes before
     * mdgdgroup, so callers of this overload must pass the arguments in that order.
     */
    public GetGlobalMainDealTask(Context context, int page, int pageSize, String histogram, String seq, String catel, String catem, String cates, String sortType, String mdgdgroup, int limitCount) {
        super(context, limitCount);
        this.page = page;
        this.pageSize = pageSize;
        this.histogram = histogram;
        this.seq = seq;
        this.catel = catel;
        this.catem = catem;
        this.cates = cates;
        this.mdgdgroup = mdgdgroup;
        this.sortType = sortType;
    }

    @Override
    public void run() {
        getDealItems();
    }

    private void getDealItems() {
        new DealsApi(this.getContext()).getGlobalMainDeals(GridModel.class, this.page, this.pageSize, histogram, seq, catel, catem, cates, mdgdgroup, sortType, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                GridModel resultModel = (GridModel) result;

                // Only facet is kept as an extra; the response total is not passed on by this
                // task.
                putExtra("facet", resultModel.facet);

                resultsList.addAll(resultModel.deals);

                setFavorite();
                notifyTaskCompleted();
            }
        });
    }
}
