/*
 * Builds the rows of a home "best" section. `run` calls `getG9Best`, which fetches one page of
 * deals through one of two `DealsApi` calls; the choice depends on whether a `HomeModel` was
 * given. On success it appends a title row, a spacer, the ranked deal rows, an optional "more" row
 * and a bottom spacer. Both callbacks call `notifyTaskCompleted` on error and on completion,
 * including when the result is null, in which case no rows are added. The constructors set `page`,
 * `size`, `homeModel` and `catel`, which the request and the callbacks read later.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.HomeModel;
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.List;

public class GetHomeWeeklyTask extends ServiceTaskBase {
    public final int page;
    private HomeModel homeModel;
    private int size;
    /**
     * Empty when the model's `CornerExposeGdlcCD` is 0, otherwise that value as a string; it stays
     * null with the first constructor, whose branch never reads it.
     */
    private String catel;

    public GetHomeWeeklyTask(Context context, int page, int size) {
        super(context);
        this.page = page;
        this.size = size;
    }

    public GetHomeWeeklyTask(Context context, int page, HomeModel homeModel) {
        super(context);
        this.page = page;
        this.homeModel = homeModel;
        // The page size comes from the model rather than the caller.
        size = homeModel.ExposeGdCount;
        // `String.valueOf` turns the code into text before the compare, so a value of 0 gives ""
        // and a value of 12 gives "12".
        catel = TextUtils.equals(String.valueOf(homeModel.CornerExposeGdlcCD), "0") ? "" : String.valueOf(homeModel.CornerExposeGdlcCD);
    }

    @Override
    public void run() {
        getG9Best();
    }

    private void getG9Best() {
        final Urls urls = Urls.getInstance();
        DealsApi dealsApi = new DealsApi(getContext());

        // A null model means the size-only constructor was used, so the fixed "best" request and
        // labels apply.
        if (homeModel == null) {
            dealsApi.getBestDeals(GridModel.class, page, size,
                    new ResultCallback() {
                        @Override
                        public void onError(int errCode, String message) {
                            notifyTaskCompleted();
                        }

                        @Override
                        public void onComplete(Object data) {
                            GridModel result = (GridModel) data;
                            if (result != null) {
                                HomeSectionTitleModel titleModel = new HomeSectionTitleModel();
                                titleModel.title = "베스트";
                                titleModel.areaCode = "300000165";
                                titleModel.url = urls.getWeeklyUrl();
                                addItem(titleModel);
                                // A spacer row between the title and the first ranked deal.
                                addItem(new BlankInfo(7));
                                setItemList(result.deals);

                                HomeSectionMoreModel moreModel = new HomeSectionMoreModel();
                                moreModel.type = "A";
                                moreModel.title = "베스트 모두보기";
                                moreModel.areaCode = "300000165";
                                moreModel.linkUrl = urls.getWeeklyUrl();
                                addItem(moreModel);
                                // The bottom spacer is added after the "more" row, so it ends the
                                // section.
                                resultsList.add(new BlankInfo(80));
                            }

                            notifyTaskCompleted();
                        }
                    }
            );
        } else {
            // `catel` narrows the request by category, and "weekly" is passed as a fixed argument;
            // the other string arguments are left empty.
            dealsApi.getG9BestDeals(GridModel.class, page, size, "", catel, "", "weekly", "", "",
                    new ResultCallback() {
                        @Override
                        public void onError(int errCode, String message) {
                            notifyTaskCompleted();
                        }

                        @Override
                        public void onComplete(Object data) {
                            GridModel result = (GridModel) data;
                            if (result != null) {
                                HomeSectionTitleModel titleModel = new HomeSectionTitleModel();
                                // In this branch the title and the more-row text come from the
                                // model instead of fixed labels.
                                titleModel.title = homeModel.CornerTitle;
                                titleModel.areaCode = "300000165";
                                // The link uses `catel`, so it opens the same category-filtered
                                // list.
                                titleModel.url = urls.getWeeklyUrl(catel);
                                addItem(titleModel);
                                addItem(new BlankInfo(7));
                                setItemList(result.deals);

                                // The more row is added only when `MoreViewYN` is exactly "Y";
                                // null or any other value omits it, but the bottom spacer is still
                                // added.
                                if ("Y".equals(homeModel.MoreViewYN)) {
                                    HomeSectionMoreModel moreModel = new HomeSectionMoreModel();
                                    moreModel.type = "A";
                                    moreModel.title = homeModel.MoreViewText;
                                    moreModel.areaCode = "300000165";
                                    moreModel.linkUrl = urls.getWeeklyUrl(catel);
                                    addItem(moreModel);
                                }
                                resultsList.add(new BlankInfo(80));
                            }

                            notifyTaskCompleted();
                        }
                    }
            );
        }
    }

    /**
     * Numbers each deal and adds it as a row: `index` is zero-based and `g9bestRank` is one-based.
     * For a list of three, the indexes are 0, 1, 2 and the ranks are 1, 2, 3, and only the third
     * is flagged `isLastItem`. An empty list adds nothing.
     */
    private void setItemList(List<ItemInfo> list) {
        int g9beastRank = 0;

        for (ItemInfo info : list) {
            g9beastRank++;
            info.index = (g9beastRank - 1);
            info.g9bestRank = g9beastRank;

            // Tags every deal as a weekly-best item type.
            info.itemType = HomeItemType.WEEKLY_BEST;

            // Since the counter is one-based, it equals the size only on the final element.
            if (g9beastRank == list.size()) {
                info.isLastItem = true;
            }

            addItem(info);
        }
    }
}
