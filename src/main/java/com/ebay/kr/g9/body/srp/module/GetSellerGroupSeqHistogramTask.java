/*
 * Looks up seller groups for a search by requesting only the facets of a deal search for the
 * keyword, histogram and category argument. Each returned facet code is matched against
 * CategoryHelper's seller group data. The matches found are collected into a SellerGroupList and
 * published as "SellerGroupInfoList". Both callbacks end with notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.models.srp.SellerGroupList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetSellerGroupSeqHistogramTask extends ServiceTaskBase {
    private final Context context;
    private final String keyword;
    private final String histogram;
    private final String catel;

    public GetSellerGroupSeqHistogramTask(Context context, String keyword, String histogram, String catel) {
        super(context);

        this.context = context;
        this.keyword = keyword;
        this.histogram = histogram;
        this.catel = catel;
    }

    @Override
    public void run() {
        getTimeline();
    }

    private void getTimeline() {
        // Page and page size are both sent as 0, and the sort and the last two arguments are left
        // empty.
        new DealsApi(getContext()).searchDeals(GridModel.class, 0, 0, "", keyword, histogram, catel, "", "", new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                GridModel data = (GridModel) result;
                CategoryHelper instance = CategoryHelper.getInstance();
                SellerGroupList list = new SellerGroupList();

                // Facet order is kept. Codes for which CategoryHelper returns null are skipped, so
                // the list can be shorter than the facet list.
                for (int i = 0; i < data.facet.size(); i++) {
                    SellerGroupInfo sellerGroupInfo = instance.getSellerGroupInfo(data.facet.get(i).code);
                    if(sellerGroupInfo != null){
                        list.sellerGroupInfoList.add(sellerGroupInfo);
                    }
                }

                // The extra is stored only when at least one seller group matched.
                if(list.sellerGroupInfoList.size() > 0) {
                    putExtra("SellerGroupInfoList", list);
                }

                notifyTaskCompleted();
            }
        });
    }
}
