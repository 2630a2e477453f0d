/*
 * Decides whether the mall special tab should show by requesting mall deals. It stores true under
 * show_mall_sp_tab when the reply's total is above zero and false otherwise. run starts the
 * request, and every callback path ends with notifyRunCompleted.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMallSpecialTabModule extends SynchronizedModuleBase implements AbstractModule {

    private static final String LOG_TAG = "MallSpecialTabModule";

    public static final String SHARED_KEY = "show_mall_sp_tab";

    private SharedPreferenceHelper sharedPreferenceHelper;

    private GridService gridService;

    @Inject
    public GetMallSpecialTabModule(Context context, SharedPreferenceHelper sharedPreferenceHelper) {
        super(context);

        this.sharedPreferenceHelper = sharedPreferenceHelper;
        gridService = new GridService(context);
    }

    @Override
    public void configure() {

    }

    private void getMallSpecial(){
        gridService.getMallDeals( new JsonObjectCallback(){

            @Override
            public void success(JSONObject response) {
                try{
                    // A null reply stores nothing, so any earlier value stays, and it still
                    // completes through the finally block.
                    if(null != response){
                        int total = response.getInt("total");
                        // The early return still runs the finally block, so completion is reported
                        // after true is stored. A total of 3 stores true; a total of 0 stores
                        // false.
                        if( total > 0 ){
                            sharedPreferenceHelper.setMetaInfoBoolean(SHARED_KEY, true);
                            return;
                        }

                        sharedPreferenceHelper.setMetaInfoBoolean(SHARED_KEY, false);
                    }
                }catch (JSONException e){
                    EbayLog.e(LOG_TAG, e.getMessage());

                    sharedPreferenceHelper.setMetaInfoBoolean(SHARED_KEY, false);
                }
                finally {
                    notifyRunCompleted();
                }

            }

            @Override
            public void fail(VolleyError error) {
                // A failed request also stores false, so the tab is hidden whenever the deal count
                // is unknown.
                sharedPreferenceHelper.setMetaInfoBoolean(SHARED_KEY, false);
                notifyRunCompleted();
            }
        });

    }

    @Override
    public void run() {
        getMallSpecial();
    }
}
