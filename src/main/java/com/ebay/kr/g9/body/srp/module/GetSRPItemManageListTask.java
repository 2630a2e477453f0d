/*
 * Loads the keyword's managed section list and turns a qualifying promotion section into a banner
 * extra. When such a section yields a positive exhibition code, a second request loads that
 * exhibition's deals as a second extra. The requests run in sequence: the exhibition call starts
 * only from inside the first callback. On every path, notifyTaskCompleted is called exactly once,
 * either directly or from the second request's callbacks.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.models.srp.SRPItemManageModel;
import com.ebay.kr.g9.models.srp.SRPPromotionItemsModel;
import com.ebay.kr.g9.models.srp.SRPPromotionModel;
import com.ebay.kr.g9.models.srp.SRPSectionModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetSRPItemManageListTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetSRPItemManageListTask";

    private final String keyword;
    private final String encodedKeyword;
    /**
     * This field holds the exhibition code chosen by the first response and decides whether the
     * second request runs. It starts at 0, which means no exhibition.
     */
    private int exhibitionSeq = 0;

    public GetSRPItemManageListTask(Context context, String keyword, String encodedKeyword) {
        super(context);

        this.keyword = keyword;
        this.encodedKeyword = encodedKeyword;
    }

    @Override
    public void run() {
        getSRPItemManageList();
    }

    private void getSRPItemManageList() {
        new ServiceApi(getContext()).getSrpItemManageList(SRPItemManageModel.class, encodedKeyword, new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                if (result != null) {
                    SRPItemManageModel data = (SRPItemManageModel) result;
                    if (data != null && data.sectionModelList != null && data.sectionModelList.size() > 0) {
                        // A section qualifies only when its exposePos is 0, its sectionType is 2
                        // and it has a promotion model. If several sections qualify, each one
                        // overwrites the banner extra and exhibitionSeq, so the last match wins.
                        for (SRPSectionModel section : data.sectionModelList) {
                            if (section.exposePos != 0) continue;
                            if (section.sectionType != 2) continue;
                            if (section.promotionModel == null) continue;

                            // A fresh banner model is built from the section's code, link and
                            // title plus the plain keyword, rather than passing the section
                            // through as it is.
                            SRPPromotionModel promotionModel = new SRPPromotionModel();
                            promotionModel.mdCode = section.promotionModel.mdCode;
                            promotionModel.mdBannerLink = section.promotionModel.mdBannerLink;
                            promotionModel.sectionTitle = section.sectionTitle;
                            promotionModel.keyword = keyword;

                            putExtra("SrpSectionPromotionBanner", promotionModel);
                            exhibitionSeq = section.promotionModel.mdCode;
                        }
                    }
                }

                // A zero or negative code, or no qualifying section, skips the second request and
                // completes immediately.
                if (exhibitionSeq > 0) {
                    getExhibitionItemList(exhibitionSeq);
                } else {
                    notifyTaskCompleted();
                }
            }
        });
    }

    private void getExhibitionItemList(int exhibitionSeq) {
        // Only the first 10 deals of the exhibition are requested, on page 1.
        new DealsApi(getContext()).getExhibition(GridModel.class, exhibitionSeq, 1, 10, "", new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                GridModel data = (GridModel) result;

                if (data != null) {
                    if (data.deals != null && data.deals.size() > 0) {
                        // Deals are wrapped in their own model type so they can be stored under a
                        // separate key from the banner.
                        SRPPromotionItemsModel promotionItemsModel = new SRPPromotionItemsModel();
                        promotionItemsModel.deals = data.deals;
                        putExtra("SrpSectionPromotionItemList", promotionItemsModel);
                    }
                }

                notifyTaskCompleted();
            }
        });
    }
}
