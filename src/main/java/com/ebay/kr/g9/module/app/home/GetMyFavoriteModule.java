/*
 * Loads favorite item numbers when the module runs and keeps them in a static set shared by every
 * instance, so getFavoriteCount and clear work without an instance. notifyRunCompleted is reached
 * whether the request succeeds or fails.
 */
package com.ebay.kr.g9.module.app.home;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyFavoriteModule extends SynchronizedModuleBase implements AbstractModule {
    private static final String LOG_TAG = "GetMyFavoriteModule";

    private GridService gridService;
    // local cache data
    protected static HashSet<String> myFavoriteList = new HashSet<String>();

    @Inject
    public GetMyFavoriteModule(Context context) {
        super(context);
        gridService = new GridService(context);
    }


    @Override
    public void configure() {

    }

    public void getMyFavorite() {
        gridService.getFavoriteDeals(new JsonObjectCallback() {
            @Override
            public void success(JSONObject json) {
                parseMyFavorite(json);
                notifyRunCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                // On failure, the set keeps its previous contents.
                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
                notifyRunCompleted();
            }
        });
    }

    private void parseMyFavorite(JSONObject favoriteJson) {
        try {
            // Clearing first means the set holds only the latest response. If itemnos is missing,
            // the loop throws, the exception is logged, and the set stays empty.
            myFavoriteList.clear();

            JSONArray itemNoArray = favoriteJson.optJSONArray("itemnos");
            for (int i=0; i<itemNoArray.length(); i++) {
                // The HashSet drops duplicate item numbers, so getFavoriteCount counts distinct
                // items.
                myFavoriteList.add(itemNoArray.optString(i));
            }
        } catch (Exception e) {
            EbayLog.d(LOG_TAG, e.toString());
        }
    }

    public boolean isFavoriteItem(String itemNo) {
        if (myFavoriteList != null) {
            return myFavoriteList.contains(itemNo);
        } else {
            return false;
        }
    }

    public static int getFavoriteCount() {
        if (myFavoriteList != null) {
            return myFavoriteList.size();
        } else {
            return 0;
        }
    }

    public static void clear() {
        myFavoriteList.clear();
    }

    @Override
    public void run() {
        getMyFavorite();
    }
}
