/*
 * Background task that turns a JSON array of brand sequence numbers into a map from sequence
 * number to brand name. run posts the array as the brandSeqList field of a JSON body to the
 * service API. On success the response list is copied into a HashMap stored as the task extra
 * BrandListModel; on error the message is logged. Either callback then calls notifyTaskCompleted,
 * so waiters are released in both cases.
 */
package com.ebay.kr.g9.display.searchDetailLayer.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.display.searchDetailLayer.entity.BrandListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBrandNameListTask extends ServiceTaskBase {
    private static final String LOG_TAG = "GetBrandNameListTask";

    private JSONArray brandSeqList;

    public GetBrandNameListTask(Context context, JSONArray brandSeqList) {
        super(context);
        this.brandSeqList = brandSeqList;
    }

    @Override
    public void run() {
        this.getBrandNameList();
    }

    public void getBrandNameList() {
        ServiceApi api = new ServiceApi(this.getContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("brandSeqList", brandSeqList);
            api.getBrandNameList(BrandListModel.class, jsonObject.toString(), new ResultCallback<BrandListModel>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    EbayLog.e(LOG_TAG, errorMessage);
                    notifyTaskCompleted();
                }

                @Override
                public void onComplete(BrandListModel result) {
                    // A null list yields an empty map that is still stored, so readers get an
                    // empty map rather than no extra. When a sequence number repeats, the name
                    // that comes last wins.
                    final HashMap<Long, String> map = new HashMap<>();
                    if (result.brandModelList != null) {
                        for (BrandListModel.G9BrandNameT brandBean : result.brandModelList) {
                            map.put(brandBean.BrandSeq, brandBean.BrandName);
                        }
                    }

                    putExtra("BrandListModel", map);
                    notifyTaskCompleted();
                }
            });

        } catch (JSONException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }
}
