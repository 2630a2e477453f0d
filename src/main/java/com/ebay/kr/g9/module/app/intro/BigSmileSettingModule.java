/*
 * Fetches the BigSmile settings and copies three URLs from them into shared preferences under the
 * public BIG_SMILE constants. run issues the request. On error nothing is written, and in both
 * callbacks notifyRunCompleted is the last call, after any writes.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.ApiClient;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.models.bigsmile.BigSmileSetting;
import com.ebay.kr.g9.models.bigsmile.Data;
import com.ebay.kr.g9.models.lifestyle.BigSmileFloatingFilter;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

//빅스마일 설정정보 모듈
public class BigSmileSettingModule extends SynchronizedModuleBase implements AbstractModule {

    private static final String LOG_TAG = "BigSmileSettingModule";

    public static final String BIG_SMILE_FLAG_IMAGE_URL = "BIG_SMILE_FLAG_IMAGE_URL";
    public static final String BIG_SMILE_FLOATING_FILTER_TEXT_JSON_URL = "BIG_SMILE_FLOATING_FILTER_TEXT_JSON_URL";
    public static final String BIG_SMILE_FLOATING_FILTER_ON_OFF_JSON_URL = "BIG_SMILE_FLOATING_FILTER_ON_OFF_JSON_URL";

    @Inject
    public BigSmileSettingModule(Context context) {
        super(context);
    }

    @Override
    public void configure() {

    }

    @Override
    public void run() {
        getBigSmileSetting();
    }

    private void getBigSmileSetting(){
        ApiClient client = new ApiClient(getContext());
        client.requestBigSmileSettings(BigSmileSetting.class, new ResultCallback<BigSmileSetting>() {
            @Override
            public void onError(int errorCode, String message) {
                notifyRunCompleted();
            }

            @Override
            public void onComplete(BigSmileSetting result) {
                Data data = result.getData();
                // A response without data writes nothing, but the module still completes below.
                if (null != data){
                    // A new helper is built on each response from the module's context instead of
                    // being injected.
                    SharedPreferenceHelper sharedPreferenceHelper = new SharedPreferenceHelper(getContext());

                    // The flag image URL and the two floating-filter URLs are written
                    // independently. A missing flag skips only its own key, and a missing filter
                    // skips both filter keys, so values stored earlier under those keys stay in
                    // place.
                    if(null != data.getBigSmileFlag()){
                        sharedPreferenceHelper.setMetaInfoString(BIG_SMILE_FLAG_IMAGE_URL, data.getBigSmileFlag().getImageUrl());
                    }

                    BigSmileFloatingFilter bigSmileFloatingFilter = data.getBigSmileFloatingFilter();
                    if(null != bigSmileFloatingFilter){
                        sharedPreferenceHelper.setMetaInfoString(BIG_SMILE_FLOATING_FILTER_TEXT_JSON_URL, bigSmileFloatingFilter.getBgTextJsonUrl());
                        sharedPreferenceHelper.setMetaInfoString(BIG_SMILE_FLOATING_FILTER_ON_OFF_JSON_URL, bigSmileFloatingFilter.getOnOffJsonUrl());
                    }
                }

                notifyRunCompleted();
            }
        });
    }

}
