/*
 * Loads the category focus deals for a category code. When at least one deal comes back, it adds a
 * title taken from a string resource, followed by the whole result model. Every path ends in
 * notifyTaskCompleted: an empty code, an error callback and an empty result included.
 */
package com.ebay.kr.g9.display.tour.module;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.CategoryFocusModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

/**
 * 메인 카테고리 포커스 설정
 */
public class CategoryFocusSetTask extends ServiceTaskBase {

    private static final String LOG_TAG = "CategoryFocusSetTask";

    private final String lcode;

    public CategoryFocusSetTask(Context context, String lcode) {
        super(context);
        this.lcode = lcode;
    }

    @Override
    public void run() {
        getCategoryFocus();
    }

    /**
     * 메인 카테고리 포커스을 가져옴
     */
    private void getCategoryFocus() {
        // TextUtils.isEmpty is true for null as well as for an empty string, so no request is made
        // and completion is signalled at once.
        if (!TextUtils.isEmpty(lcode)) {
            new DealsApi(getContext()).getCategoryFocus(CategoryFocusModel.class, lcode, 20, new ResultCallback<CategoryFocusModel>() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    EbayLog.e(LOG_TAG, errorMsg);
                    notifyTaskCompleted();
                }

                @Override
                public void onComplete(CategoryFocusModel result) {
                    // A null result, a null deals list or an empty deals list adds nothing, so no
                    // title appears without content.
                    if (result != null && result.deals != null && result.deals.size() > 0) {
                        SectionTitleModel titleModel = new SectionTitleModel();
                        titleModel.title = getContext().getResources().getString(R.string.catefocus_title);
                        // Title and model go straight into resultsList here, not through addItem
                        // as in the other tasks.
                        resultsList.add(titleModel);
                        resultsList.add(result);
                    }

                    notifyTaskCompleted();
                }
            });
        } else {
            notifyTaskCompleted();
        }
    }
}
