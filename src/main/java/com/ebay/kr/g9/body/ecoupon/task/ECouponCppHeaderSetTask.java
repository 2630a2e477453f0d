/*
 * Service task for the header of an e-coupon category page. It fetches CPP data for the large
 * category and adds a banner list item when the response has banners. It sets "showCppBannerList"
 * to match. It then always adds a "My e-coupon" banner item and completes, whether the request
 * succeeded or failed.
 */
package com.ebay.kr.g9.body.ecoupon.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.models.ecoupon.ECouponCppBannerListInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppMyECouponBannerItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECouponCppHeaderSetTask extends ServiceTaskBase {
    private static final String LOG_TAG = "ECouponCppHeaderSetTask";

    private String lcode;

    public ECouponCppHeaderSetTask(Context context, String lcode) {
        super(context);
        this.lcode = lcode;
    }

    public ECouponCppHeaderSetTask(Context context, String lcode, int taskId) {
        super(context, taskId);
        this.lcode = lcode;
    }

    @Override
    public void run() {
        // The callback runs asynchronously, after run has returned.
        new G9ApiService(getContext()).getCppCategory(lcode, new JsonObjectCallback() {
            @Override
            public void success(JSONObject responseData) {
                parseCPP(responseData);

                // It runs after parsing, so the my-coupon item comes after the CPP banner list in
                // the results.
                getMyECouponBanner();
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError e) {
                // On failure no banner flag is set, but the my-coupon item is still added.
                getMyECouponBanner();
                notifyTaskCompleted();
            }
        });
    }

    private void parseCPP(JSONObject responseData) {
        // A null response adds nothing and sets no flag.
        if (responseData != null) {
            try {
                // A missing "CppBannerList" key throws JSONException and ends in the catch, which
                // sets the flag to false.
                JSONArray cppBannerArray = responseData.getJSONArray("CppBannerList");
                ECouponCppBannerListInfo cppBannerList = new ECouponCppBannerListInfo();

                if( cppBannerArray.length() > 0 ) {
                    // If any element fails to parse, the partly filled list is dropped and the
                    // flag is set to false.
                    for(int i = 0; i < cppBannerArray.length(); i++) {
                        cppBannerList.addItem(cppBannerArray.getJSONObject(i));
                    }

                    addItem(cppBannerList);
                    putExtra("showCppBannerList", true);
                } else {
                    putExtra("showCppBannerList", false);
                }
            } catch (JSONException e) {
                EbayLog.e(LOG_TAG, e.getMessage());
                putExtra("showCppBannerList", false);
            }
        }
    }

    private void getMyECouponBanner() {
        // The item is built from the fixed path "/MyPage/MyECoupon".
        ECouponCppMyECouponBannerItemInfo myECouponInfo = new ECouponCppMyECouponBannerItemInfo("/MyPage/MyECoupon");
        addItem(myECouponInfo);
    }
}
