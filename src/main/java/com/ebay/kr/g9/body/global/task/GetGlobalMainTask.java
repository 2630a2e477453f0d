/*
 * Fetches the global main screen in one call and flattens it into list rows in display order. The
 * order is main banners, the local shop title and strip, the category title and strip, then the
 * hot issue title and its banners. Sections whose list is null or empty are skipped. For the
 * category section it also publishes its starting row and its list as extras. The task completes
 * on both success and error.
 */
package com.ebay.kr.g9.body.global.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.models.global.GlobalMainModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/*
 * 글로벌관 메인 화면 요청 Task
 */
public class GetGlobalMainTask extends ServiceTaskBase {
    private final static String LOG_TAG = "GetGlobalMainTask";
    /**
     * These are the extra keys for the category list and for the row index where the category
     * section starts.
     */
    public static final String MCATEGORY_LIST = "mcategory_list";
    public static final String MCATEGORY_START_INDEX = "mcategory_start_index";

    public GetGlobalMainTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        new ServiceApi(getContext()).getGlobalMain(GlobalMainModel.class, new ResultCallback<GlobalMainModel>() {
            @Override
            public void onComplete(GlobalMainModel data) {
                // Counts the rows added so far. With the banner and the countries both present,
                // the count is 1 + 2 = 3, so the category title sits at row 3.
                int totalIndex = 0;
                if (data.GlobalMainBannerListModel.bannerList != null && data.GlobalMainBannerListModel.bannerList.size() > 0) {
                    addItem(data.GlobalMainBannerListModel);
                    totalIndex ++;
                }
                if (data.GlobalCountryListModel.TabGoodsGroupList != null && data.GlobalCountryListModel.TabGoodsGroupList.size() > 0) {
                    addItem(new SectionTitleModel("현지샵직구"));
                    addItem(data.GlobalCountryListModel);
                    totalIndex += 2;
                }
                if (data.GlobalGdmcListModel.GlobalGdmcList != null && data.GlobalGdmcListModel.GlobalGdmcList.size() > 0) {
                    addItem(new SectionTitleModel("카테고리"));
                    addItem(data.GlobalGdmcListModel);
                    // This is stored before totalIndex grows by 2, so it points at the category
                    // section title rather than at the strip.
                    putExtra(MCATEGORY_START_INDEX, totalIndex);
                    putExtra(MCATEGORY_LIST, data.GlobalGdmcListModel.GlobalGdmcList);
                    totalIndex += 2;
                }
                if (data.GlobalSpecialtyBannerListModel.bannerList != null && data.GlobalSpecialtyBannerListModel.bannerList.size() > 0) {
                    addItem(new SectionTitleModel("핫이슈"));
                    if (data.GlobalSpecialtyBannerListModel != null) {
                        // Only banners with a non-empty image URL become rows. The title is added
                        // even if every banner is then skipped.
                        for (G9BannerModel bannerDisplayModel : data.GlobalSpecialtyBannerListModel.bannerList) {
                            if (!TextUtils.isEmpty(bannerDisplayModel.bannerImageUrl)) {
                                addItem(bannerDisplayModel);
                                totalIndex ++;
                            }
                        }
                    }
                }
                notifyTaskCompleted();
            }

            @Override
            public void onError(int code, String message) {
                // The error is logged, and completion is still signalled so the task ends either
                // way.
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }
        });
    }

}
