/*
 * Keeps an in-memory list of TodaySubMenuInfo entries, built from the "MDInfo" object of each
 * element of a JSON array. The list is seeded at construction from the array cached in shared
 * preferences and rebuilt when the API returns a fresh array. run fetches with synchronize set to
 * true, so notifyRunCompleted is signalled on both success and failure. On success the raw array
 * is cached again and an optional listener receives the list. On failure the cached value is
 * replaced with null, the listener is not called, and the in-memory list keeps its previous
 * contents.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonArrayCallback;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.display.common.entity.TodaySubMenuInfo;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTodaySubMenuListModule extends SynchronizedModuleBase implements AbstractModule{

    private static final String LOG_TAG = "GetTodaySubMenuListModule";

    public static final String KEY_TODAY_SUB_MENU_INFO = "today_sub_menu_info";

    private final G9ApiService apiService;
    private final SharedPreferenceHelper sharedPreferenceHelper;

    /**
     * parseG9TodaySubMenu clears and refills this list in place, so a reference returned earlier
     * by getTodaySubMenuList also shows later updates.
     */
    private ArrayList<TodaySubMenuInfo> todaySubMenuInfoList = new ArrayList<TodaySubMenuInfo>();


    @Inject
    public GetTodaySubMenuListModule(Context context, SharedPreferenceHelper sharedPreferenceHelper){
        super(context);

        this.sharedPreferenceHelper = sharedPreferenceHelper;
        apiService = new G9ApiService(context);
        // init has to run after sharedPreferenceHelper is assigned, because it reads the cache
        // through that helper.
        init();
    }
    @Override
    public void configure(){}

    private void init(){
        String gHistoryData = sharedPreferenceHelper.getMetaInfoString(KEY_TODAY_SUB_MENU_INFO);
        JSONArray gTodaySubMenuArray;
        try {
            // An empty or missing cached string skips parsing and leaves the list empty. A
            // malformed string makes the JSONArray constructor throw, and the exception is caught
            // and logged below.
            if( !TextUtils.isEmpty(gHistoryData) ) {
                gTodaySubMenuArray = new JSONArray(gHistoryData);
                parseG9TodaySubMenu(gTodaySubMenuArray);
            }
        } catch (JSONException e) {
            EbayLog.e("GetTodaySubMenuListModule", e.getMessage());
        }
    }

    /**
     * Returns the module's live list itself, so callers see it change when a later fetch rebuilds
     * it.
     */
    public ArrayList<TodaySubMenuInfo> getTodaySubMenuList(){
        return this.todaySubMenuInfoList;
    }
    /**
     * synchronize decides whether the callback calls notifyRunCompleted. The listener may be null,
     * and it is invoked only from the success path.
     */
    public void getTodaySubMenuList(Boolean synchronize, final onGetTodaySubMenuCompletedListener listener){
        apiService.getTodaySubMenuList(new JsonArrayCallback() {
            @Override
            public void success(JSONArray data) {

                parseG9TodaySubMenu(data);
                // Caching happens after parsing, so the next construction rebuilds the same list
                // through init.
                sharedPreferenceHelper.setMetaInfoString(KEY_TODAY_SUB_MENU_INFO, data.toString());
                if(synchronize){
                    notifyRunCompleted();
                }

                if(listener!=null){
                    listener.complete(todaySubMenuInfoList);
                }
            }

            @Override
            public void fail(VolleyError e) {
                // Stores null under the cache key in place of the last array. The in-memory list
                // is left untouched.
                sharedPreferenceHelper.setMetaInfoString(KEY_TODAY_SUB_MENU_INFO, null);
                if(synchronize){
                    notifyRunCompleted();
                }
            }
        });

    }

    /**
     * Clears the list only when the array is non-null, then adds one entry per element that has an
     * "MDInfo" object and skips the rest. For example, a three-element array whose second element
     * lacks MDInfo yields two entries. If a JSONException occurs partway through, the loop stops
     * and keeps the entries already added.
     */
    private void parseG9TodaySubMenu(JSONArray todayTaskjsonArray){
        JSONObject todayTaskJsonObject;
        JSONObject todayTaskInfoJsonObject;
        TodaySubMenuInfo todaySubMenuInfo;

        String jsonString;

        try {
            if(todayTaskjsonArray!=null) {
                todaySubMenuInfoList.clear();
                for (int i = 0; i < todayTaskjsonArray.length(); i++) {
                    todayTaskJsonObject = todayTaskjsonArray.optJSONObject(i);
                    todayTaskInfoJsonObject = todayTaskJsonObject.optJSONObject("MDInfo");
                    if(todayTaskInfoJsonObject!=null) {
                        jsonString = todayTaskInfoJsonObject.toString();
                        // Re-parsing MDInfo from its string form gives TodaySubMenuInfo its own
                        // JSONObject instance, separate from the one nested in the array.
                        todayTaskInfoJsonObject = new JSONObject(jsonString);
                        todaySubMenuInfo = new TodaySubMenuInfo(todayTaskInfoJsonObject);
                        todaySubMenuInfoList.add(todaySubMenuInfo);
                    }
                }
            }
        } catch (JSONException e1) {
            EbayLog.e(LOG_TAG, e1.getMessage());
        }
    }

    /**
     * Callback that receives the module's live list after a successful fetch.
     */
    public interface onGetTodaySubMenuCompletedListener{
        public void complete(ArrayList<TodaySubMenuInfo> todaySubMenuInfoList);
    }
    /**
     * Runs with synchronize set to true and no listener, so completion is reported only through
     * notifyRunCompleted.
     */
    @Override
    public void run(){
        // 실패하면 리트라이정책은 현재 없음.
        getTodaySubMenuList(true, null);
    }
}
