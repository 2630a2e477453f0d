/*
 * Loads one page of global special deals. Each constructor captures the paging, hash, sequence,
 * category, group and sort values, and run passes them unchanged to DealsApi.getGlobalSpDeals. On
 * success the facet data goes into the "facet" extra and the deals are added to resultsList;
 * setFavorite runs, then completion is signalled. On error only completion is signalled.
 */
package com.ebay.kr.g9.display.global.special.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalSpDealTask extends ServiceTaskBase {

    private String catel;
    private String catem;
    private String cates;
    private String mdgdgroup;

    private int page;
    private int pageSize;
    private String hash;
    private String seq;
    private String sortType;

    public GetGlobalSpDealTask(Context context, int page, int pageSize, String hash, String seq, String catel, String catem, String cates, String mdgdgroup, String sortType) {
        super(context);
        this.page = page;
        this.pageSize = pageSize;
        this.hash = hash;
        this.seq = seq;
        this.catel = catel;
        this.catem = catem;
        this.cates = cates;
        this.mdgdgroup = mdgdgroup;
        this.sortType = sortType;
    }

    /**
     * Unlike the other constructor, this one takes sortType before mdgdgroup, though both store
     * each value into the field of the same name, so callers must pass them in this order.
     */
    public GetGlobalSpDealTask(Context context, int page, int pageSize, String hash, String seq, String catel, String catem, String cates, String sortType, String mdgdgroup, int timeoutMsg) {
        super(context, timeoutMsg);
        this.page = page;
        this.pageSize = pageSize;
        this.hash = hash;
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

        DealsApi dealsApi = new DealsApi(getContext());

        dealsApi.getGlobalSpDeals(GridModel.class, this.page, this.pageSize, this.hash, this.seq, this.catel, this.catem, this.cates, this.mdgdgroup, this.sortType, new ResultCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                GridModel model = (GridModel) result;

                putExtra("facet", model.facet);
                // Deals are appended rather than replacing the list, so any entries already in
                // resultsList stay ahead of this page's deals.
                resultsList.addAll(model.deals);

                setFavorite();
                // Completion is signalled only after the facet extra and the list are filled, so
                // completion listeners see both.
                notifyTaskCompleted();
            }
        });
    }


}
