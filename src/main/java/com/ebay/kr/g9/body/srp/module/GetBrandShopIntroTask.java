/*
 * Fetches the brand shop intro banner for a brand name and publishes it as a task extra. run
 * issues a ServiceApi request. On success, the response is tagged with the brand name and stored
 * under "SRPBrandShopBannerInfo". Every outcome, including an error or a null result, ends with
 * notifyTaskCompleted.
 */
package com.ebay.kr.g9.body.srp.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.srp.SRPBrandShopBannerInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBrandShopIntroTask extends ServiceTaskBase {
    private final String LOG_TAG = "GetBrandShopIntroTask";
    private String brandName;

    public GetBrandShopIntroTask(Context context, String brandName) {
        super(context);
        this.brandName = brandName;
    }

    @Override
    public void run() {
        getBrandShopBanner();
    }

    private void getBrandShopBanner() {

        // The brand name is URL-encoded before it goes into the request, while the raw form is
        // kept for tagging the response.
        new ServiceApi(getContext()).getBrandShopIntro(SRPBrandShopBannerInfo.class, Urls.encode(brandName), new ResultCallback() {
            @Override
            public void onError(int i, String message) {
                EbayLog.e(LOG_TAG, message);
                notifyTaskCompleted();
            }

            @Override
            public void onComplete(Object result) {
                if (result != null) {
                    SRPBrandShopBannerInfo data = (SRPBrandShopBannerInfo) result;
                    // The unencoded brand name is copied onto the model so readers of the extra
                    // know which brand the banner belongs to.
                    data.keyword = brandName;

                    putExtra("SRPBrandShopBannerInfo", data);
                }
                notifyTaskCompleted();
            }
        });
    }
}
