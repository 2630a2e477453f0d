/*
 * Builds a today-hot-deal section of up to ten deals: a title row followed by one swipe row. run()
 * first asks for ten focus deals in the global category. If that fails or returns fewer than ten,
 * getTodayDeal fetches the theme history and then best deals filtered by those themes, topping the
 * swipe row up to ten. Both steps share the task's resultsList; the second expects the title at
 * index 0 and the swipe row at index 1 when the first step added them. Every path ends in one
 * notifyTaskCompleted call.
 */
package com.ebay.kr.g9.body.global.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.data.gsocial.ThemeT;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.hotdeal.DealHistoryModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetGlobalTodayHotDealTask extends ServiceTaskBase {

    public GetGlobalTodayHotDealTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        getCategoryFocus();
    }

    //카테고리 상품 조회
    private void getCategoryFocus() {
        DealsApi api = new DealsApi(getContext());
        // Asks for ten deals; ten is also the cap that getTodayDeal fills up to.
        api.getCategoryFocus(SwipeItemModel.class, Urls.getInstance().getGlobalLCode(), 10, new ResultCallback<SwipeItemModel>() {
            @Override
            public void onError(int statusCode, String message) {
                // An error does not end the task; the best-deal path runs and then builds the
                // section alone.
                getTodayDeal();
            }

            @Override
            public void onComplete(SwipeItemModel result) {
                if(result.deals.size() > 0) {
                    SwipeItemModel swipeItemModel = new SwipeItemModel();
                    swipeItemModel.deals = result.deals;

                    SectionTitleModel titleModel = new SectionTitleModel();
                    titleModel.title = "투데이 핫딜";
                    titleModel.showArrow = true;
                    // The top margin is 40 dp when this step opens the section, against 20 dp when
                    // getTodayDeal creates it alone.
                    titleModel.topMargin = ScreenUtils.getDP2PXValue(getContext(),40);
                    titleModel.bottomMargin = ScreenUtils.getDP2PXValue(getContext(),15);
                    Urls urls = Urls.getInstance();
                    // Only this path gives the title a link, built from the host URL, the hot deal
                    // path segment and the global category code.
                    titleModel.linkUrl = urls.getSaiphHostURL() + "/" + urls.HotDeal + "/" + Urls.getInstance().getGlobalLCode();
                    // Each deal's favourite flag is set before the rows are added.
                    for (ItemInfo itemInfo : swipeItemModel.deals) {
                        itemInfo.isFavorite = isFavoriteItem(itemInfo.gdno);
                    }
                    // Title first, then the swipe row: getTodayDeal reads the row back as
                    // resultsList.get(1), so this order must hold.
                    addItem(titleModel);
                    addItem(swipeItemModel);
                }

                // Ten or more deals fill the section and end the task. With 6 deals there is room
                // for 4 more, so getTodayDeal runs. With 0 deals, getTodayDeal builds the section
                // from scratch.
                if (result.deals.size() >= 10){
                    notifyTaskCompleted();
                }else {
                    getTodayDeal();
                }
            }
        });
    }

    private void getTodayDeal() {
        ServiceApi api = new ServiceApi(getContext());
        api.getDealHistory(DealHistoryModel.class, new ResultCallback<DealHistoryModel>() {
            @Override
            public void onError(int statusCode, String message) {
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(DealHistoryModel result) {
                // A null result or null theme list skips the best-deal request and completes with
                // whatever getCategoryFocus added.
                if (result != null && result.ThemeByDayList != null) {
                    String themes = "";

                    for (DealHistoryModel.ThemeByDay themeByDay : result.ThemeByDayList) {
                        for (ThemeT themeT : themeByDay.ThemeList) {
                            // Every theme number of every day is appended, each followed by '|',
                            // so the string ends with a trailing '|'.
                            themes += themeT.ThemeNo + "|";
                        }
                    }

                    DealsApi dealsApi = new DealsApi(getContext());
                    // Requests page 1 with 10 items for the global category, filtered by the
                    // joined theme string.
                    dealsApi.getG9BestDeals(GridModel.class, 1, 10, "", Urls.getInstance().getGlobalLCode(), "", themes, "g9best", new ResultCallback<GridModel>() {
                        @Override
                        public void onError(int statusCode, String message) {
                            notifyTaskCompleted();
                        }

                        @Override
                        public void onComplete(GridModel result) {
                            if (result.deals.size() > 0) {
                                SwipeItemModel swipeItemModel;
                                // An empty resultsList means getCategoryFocus added nothing, so
                                // this step creates the title and an empty swipe row; otherwise it
                                // reuses the row at index 1.
                                if (resultsList.size() == 0) {
                                    SectionTitleModel titleModel = new SectionTitleModel();
                                    titleModel.title = "투데이 핫딜";
                                    titleModel.showArrow = true;
                                    titleModel.topMargin = ScreenUtils.getDP2PXValue(getContext(), 20);
                                    titleModel.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 15);

                                    addItem(titleModel);
                                    swipeItemModel = new SwipeItemModel();
                                    swipeItemModel.deals = new ArrayList<>();
                                    addItem(swipeItemModel);
                                } else {
                                    swipeItemModel = (SwipeItemModel) resultsList.get(1);
                                }

                                int max = 10;
                                // Free slots are 10 minus the deals already in the row, capped by
                                // what arrived. With 6 in the row and 8 new, max is 4. With 6 and
                                // 3 new, max is 3 and the row ends at 9.
                                max = (max - swipeItemModel.deals.size()) <= result.deals.size() ? max - swipeItemModel.deals.size() : result.deals.size();

                                // Only the first max deals are taken, each given its favourite
                                // flag before it joins the shared row.
                                for (int i = 0; i < max; i++) {
                                    ItemInfo itemInfo = result.deals.get(i);
                                    itemInfo.isFavorite = isFavoriteItem(itemInfo.gdno);
                                    swipeItemModel.deals.add(itemInfo);
                                }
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
