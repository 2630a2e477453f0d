/*
 * Fetches the default home tab number and stores it in shared preferences under the key index. A
 * failed request or a null response stores 0 instead. Both callbacks call notifyRunCompleted only
 * after the value is stored, so an index, from the server or 0, is always written before
 * completion is signalled.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;

import org.json.JSONObject;

/**
 * Default HomeTab 값을 가져오기 위한 서버 통신 Module
 * */

public class GetDefaultHomeTapModule extends SynchronizedModuleBase implements AbstractModule{
    private static final String LOG_TAG = "GetDefaultHomeTapModule";

    private G9ApiService apiService;
    private SharedPreferenceHelper sharedPreferenceHelper;

    public GetDefaultHomeTapModule(Context context, SharedPreferenceHelper sharedPreferenceHelper) {
        super(context);
        this.sharedPreferenceHelper = sharedPreferenceHelper;
        apiService = new G9ApiService(context);
    }

    @Override
    public void configure() {

    }

    @Override
    public void run() {
        getDefaultHomeTap();
    }

    private void getDefaultHomeTap(){
        apiService.getDefaultHomeTab(new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                parserDefaultHomeTap(response);
                notifyRunCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
                //에러일 경우 기본값 0 사용
                sharedPreferenceHelper.setMataInfoInt("index", 0);
                notifyRunCompleted();
            }
        });
    }


    private void parserDefaultHomeTap(JSONObject response){
        if (response != null ){
            // optInt yields 0 when DefaultHomeTab is absent or not a number, so a reply without
            // the field also stores 0, while a reply of 2 stores 2.
            int homeTap = response.optInt("DefaultHomeTab");

            sharedPreferenceHelper.setMataInfoInt("index", homeTap);

        }else{
            //응답이 없을 경우 기본값 0 사용
            sharedPreferenceHelper.setMataInfoInt("index", 0);
        }
    }


}
