/*
 * Fetches promotion tags as a JSON array when the module runs and rebuilds the shared
 * PromotionTagInfoHelper contents from it, one PromotionTagInfo per array element.
 * notifyRunCompleted is reached after parsing or after a failed request.
 */
package com.ebay.kr.g9.module.app.home;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonArrayCallback;
import com.ebay.kr.g9.common.Helper.PromotionTagInfoHelper;
import com.ebay.kr.g9.display.data.PromotionTagInfo;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class PromotionTagModule extends SynchronizedModuleBase implements AbstractModule {

    private static final String LOG_TAG = "PromotionTagModule";

    private GridService gridService;
    /**
     * This is the same singleton instance that CashbackTagModule writes to.
     */
    private PromotionTagInfoHelper promotionTagInfoHelper;

    @Inject
    public PromotionTagModule(Context context) {
        super(context);
        gridService = new GridService(context);
        promotionTagInfoHelper = PromotionTagInfoHelper.getInstance();
    }

    @Override
    public void configure() {

    }

    public void getPromotionTagInfo() {
        gridService.getPromotionTags(new JsonArrayCallback() {
            @Override
            public void success(JSONArray json) {
                parsePromotionTagInfo(json);
                notifyRunCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                // A failed request keeps the previously stored tags.
                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
                notifyRunCompleted();
            }
        });
    }

    private void parsePromotionTagInfo(JSONArray priceInfoJsonList) {
        // A null array leaves the existing tags untouched and only logs a warning.
        if (priceInfoJsonList != null) {
            try {
                // clear promotion tag info
                promotionTagInfoHelper.removeAll();

                for (int i = 0; i < priceInfoJsonList.length(); i++) {
                    // getJSONObject throws when an element is not an object, which ends the loop
                    // through the catch below.
                    PromotionTagInfo promotionTagInfo = new PromotionTagInfo(priceInfoJsonList.getJSONObject(i));
                    if (promotionTagInfo != null) {
                        promotionTagInfoHelper.putPromotionTagInfo(promotionTagInfo);
                    }
                }
            } catch (JSONException e) {
                EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
            }
        } else {
            EbayLog.w(LOG_TAG, "parsePromotionTagInfo => json is null");
        }
    }

    @Override
    public void run() {
        getPromotionTagInfo();
    }
}
