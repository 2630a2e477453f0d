/*
 * Loads the global shop data for one tab group and turns the response into list rows and extras
 * for the task runner. run() makes one service call. Its callback may add a banner row, maps the
 * nation code to a Korean display name and publishes the country name, code and list as extras. It
 * then either completes or chains a deal-info request for the recommended goods, which adds a
 * title row and a swipe row when deals come back. Every path through the callbacks ends in exactly
 * one notifyTaskCompleted call.
 */
package com.ebay.kr.g9.body.global.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.models.common.RecommendTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.global.GlobalShopModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalShopTask extends ServiceTaskBase {

    private static final String LOG_TAG = "GetGlobalShopTask";

    /**
     * Sent unchanged with the global shop request.
     */
    private final String tabGoodsGroupSeq;

    public GetGlobalShopTask(Context context, String tabGoodsGroupSeq) {
        super(context);
        this.tabGoodsGroupSeq = tabGoodsGroupSeq;
    }

    /**
     * Defaults to true and is read inside the response callback, so call setDisplayBanner before
     * run() for it to apply to that load.
     */
    private boolean mIsDisplayBanner = true;
    public void setDisplayBanner(boolean isDisplayBanner) {
        this.mIsDisplayBanner = isDisplayBanner;
    }

    @Override
    public void run() {
        ServiceApi serviceApi = new ServiceApi(getContext());
        serviceApi.getGlobalShop(GlobalShopModel.class, tabGoodsGroupSeq, new ResultCallback<GlobalShopModel>() {
            @Override
            public void onError(int pageType, String message) {
                EbayLog.e(LOG_TAG, message);
                // The task completes with no rows and none of the country extras.
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(GlobalShopModel dataList) {
                // Only the first banner becomes a row; a null banner block, a null list or an
                // empty list adds nothing.
                if (mIsDisplayBanner){
                    //배너를 보여주는 탭이면서 배너 데이터가 있을때만 리스트에 추가한다.
                    if (dataList.GlobalShopBanner != null &&
                            dataList.GlobalShopBanner.bannerList != null && dataList.GlobalShopBanner.bannerList.size() > 0){
                        addItem(dataList.GlobalShopBanner.bannerList.get(0));
                    }
                }

                // Stays empty when the code is empty or is not one of the twelve handled codes,
                // e.g. "KR"; the empty name is still put as an extra.
                String countryName = "";
                if (!TextUtils.isEmpty(dataList.GlobalNationCD)){
                    switch (dataList.GlobalNationCD) {
                        case "US" :
                            countryName = "미국";
                            break;
                        case "GB" :
                            countryName = "영국";
                            break;
                        case "AU" :
                            countryName = "호주";
                            break;
                        case "IT" :
                            countryName = "이탈리아";
                            break;
                        case "ES" :
                            countryName = "스페인";
                            break;
                        case "DE" :
                            countryName = "독일";
                            break;
                        case "NZ" :
                            countryName = "뉴질랜드";
                            break;
                        case "JP" :
                            countryName = "일본";
                            break;
                        case "CH" :
                            countryName = "스위스";
                            break;
                        case "SE" :
                            countryName = "스웨덴";
                            break;
                        case "DK" :
                            countryName = "덴마크";
                            break;
                        case "FR" :
                            countryName = "프랑스";
                            break;
                    }
                }

                putExtra("COUNTRY_NAME", countryName);
                // The code is published as received, even when no display name matched.
                putExtra("COUNTRY_CODE", dataList.GlobalNationCD);
                putExtra("GLOBAL_COUNTRY_LIST", dataList.GlobalCountryList);
                // Needs at least two recommended goods; with only one, the deal lookup is skipped
                // and the task completes with no recommendation rows.
                if (dataList.RecommendGoodsList != null && dataList.RecommendGoodsList.size() > 1 ) {
                    DealsApi dealsApi = new DealsApi(getContext());
                    dealsApi.getDealInfo(GridModel.class, dataList.RecommendGoodsList, new ResultCallback<GridModel>() {
                        @Override
                        public void onError(int pageType, String message) {
                            EbayLog.e(LOG_TAG, message);
                            // A failed lookup still completes the task, keeping the banner row and
                            // extras already set.
                            notifyTaskCompleted();
                        }

                        @Override
                        public void onComplete(GridModel dataList) {
                            // dataList here is the deal grid and shadows the outer shop model; the
                            // title carries the deal count and is added before the swipe row.
                            if (dataList.deals.size() > 0) {
                                SwipeItemModel swipeItemModel = new SwipeItemModel();
                                swipeItemModel.deals = dataList.deals;
                                RecommendTitleModel titleModel = new RecommendTitleModel("추천상품", dataList.deals.size());
                                addItem(titleModel);
                                addItem(swipeItemModel);
                            }
                            notifyTaskCompleted();
                        }
                    });
                } else {
                    notifyTaskCompleted();
                }
            }
        });
    }
}
