/*
 * Loads one exhibition, identified by exhibitionSeq, through ServiceApi and hands it to the task
 * runner as an extra. run issues the request. On success the MainMenuModel result is stored under
 * "ExhibitionModel"; on failure the error code and message are logged. Both paths end in
 * notifyTaskCompleted, so completion is reported either way.
 */
package com.ebay.kr.g9.display.global.main.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.data.gsocial.MainMenuModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetExhibitionTask extends ServiceTaskBase {

    private static final String LOG_TAG = "GetExhibitionTask";

    private String exhibitionSeq;

    public GetExhibitionTask(Context context, String exhibitionSeq) {
        super(context);
        this.exhibitionSeq = exhibitionSeq;
    }

    public GetExhibitionTask(Context context, String exhibitionSeq, int limitCount) {
        super(context, limitCount);
        this.exhibitionSeq = exhibitionSeq;
    }

    @Override
    public void run() {
        getExhibitionInfo();
    }

    private void getExhibitionInfo() {
        new ServiceApi(getContext()).getExhibition(MainMenuModel.class, exhibitionSeq, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // Only logged; no extra is put, so readers of "ExhibitionModel" get nothing for a
                // failed request.
                EbayLog.e(LOG_TAG, "errorCode => " + errorCode + ", message => " + message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                putExtra("ExhibitionModel", result);
                notifyTaskCompleted();
            }
        });
    }
}
