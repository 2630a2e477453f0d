/*
 * Fetches the child categories for one category code through ServiceApi as a ServiceTaskBase unit.
 * run starts the request. On success the ChildCategoryListModel result is stored as the extra
 * "CategoryList". notifyTaskCompleted is called in both callbacks, so completion is signalled
 * whether or not the request succeeds.
 */
package com.ebay.kr.g9.display.global.main.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.global.main.entity.ChildCategoryListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetChildCategoryTask extends ServiceTaskBase {

    private String code = null;

    public GetChildCategoryTask(Context context, String code) {
        super(context);
        this.code = code;
    }

    public GetChildCategoryTask(Context context, String code, int limitCount) {
        super(context, limitCount);
        this.code = code;
    }

    @Override
    public void run() {
        getGlobalGoodsList();
    }

    private void getGlobalGoodsList() {
        new ServiceApi(this.getContext()).getChildCategory(ChildCategoryListModel.class, code, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // Errors add no extra, so consumers must handle a missing "CategoryList" key.
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                putExtra("CategoryList", result);
                notifyTaskCompleted();
            }
        });
    }
}
