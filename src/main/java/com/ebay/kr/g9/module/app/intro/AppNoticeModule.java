/*
 * Asks the server for the current app notice and, when the notice is new to this device, passes
 * its title, sequence number, URL and content to putExtra under the KEY_NOTICE constants. run
 * starts the request. Both callbacks call notifyRunCompleted, and on success only after parsing,
 * so the extras are set before completion is reported.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AppNoticeModule extends SynchronizedModuleBase implements AbstractModule {

    private static final String LOG_TAG = "AppNoticeModule";

    public static final String KEY_NOTICE_TITLE = "key_notice_title";
    public static final String KEY_NOTICE_CONTENT = "key_notice_content";
    public static final String KEY_NOTICE_URL = "key_notice_url";
    public static final String KEY_NOTICE_SEQ = "key_notice_seq";

    private SharedPreferenceHelper sharedPreferenceHelper;

    private G9ApiService apiService;

    @Inject
    public AppNoticeModule(Context context, SharedPreferenceHelper sharedPreferenceHelper) {
        super(context);
        apiService = new G9ApiService(context);
        this.sharedPreferenceHelper = sharedPreferenceHelper;
    }

    @Override
    public void configure() {

    }

    @Override
    public void run() {
        getCurrentMobileAppNotice();
    }

    /**
     * 공지사항 조회
     */
    private void getCurrentMobileAppNotice(){
        apiService.getCurrentMobileAppNotice(new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                parseCurrentMobileAppNotice(response);
                notifyRunCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                EbayLog.e(LOG_TAG, "Volley Fail");
                notifyRunCompleted();
            }
        });
    }

    /**
     * API Response 데이터 파싱
     */
    private void parseCurrentMobileAppNotice(JSONObject response){
        try{
            if(response.getBoolean("IsSuccess")){
                // A notice counts as new when AppNoticeSeq differs from the stored
                // lastAppNoticeSeq, which defaults to 0. With 5 stored, receiving 6 puts all four
                // extras and receiving 5 puts none.
                if (sharedPreferenceHelper.getMetaInfoInt("lastAppNoticeSeq",0) != response.getInt("AppNoticeSeq")){
                    // The extras are put one at a time. If a later key such as NoticeURL is
                    // missing, the JSONException below stops the sequence after Title and
                    // AppNoticeSeq were already put.
                    putExtra(KEY_NOTICE_TITLE, response.getString("Title"));
                    putExtra(KEY_NOTICE_SEQ, response.getInt("AppNoticeSeq"));
                    putExtra(KEY_NOTICE_URL,response.getString("NoticeURL"));
                    putExtra(KEY_NOTICE_CONTENT, response.getString("NoticeContent"));
                }
            }
        }catch (JSONException e){
            // A response without IsSuccess or any other key read above ends up here; it is only
            // logged, and completion still follows in the caller.
            EbayLog.e(LOG_TAG,e.getMessage());
        }
    }
}
