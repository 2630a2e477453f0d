/*
 * Keeps the hot deal sub-category menu as a list of HotDealCategoryMenuInfo built from each
 * entry's TDInfo object, and caches the raw JSON array in shared preferences. The constructor
 * fills the list from that cache, so the no-argument getter returns the last saved menu before any
 * request. A request replaces both list and cache on success and clears the cache on failure. run
 * requests in synchronized mode, which calls notifyRunCompleted; other callers can pass false and
 * a listener to get the list without signalling completion.
 */
package com.ebay.kr.g9.module.app.intro;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonArrayCallback;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.display.common.entity.HotDealCategoryMenuInfo;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 핫딜 메뉴 서브 카테고리 리스트
 * */
public class GetHotDealCategoryMenuListModule extends SynchronizedModuleBase implements AbstractModule {
    private static final String LOG_TAG = "GetHotDealCategoryMenuListModule";
    public static final String KEY_HOTDEAL_CATEGORY_MENU_INFO = "hotdeal_category_menu_info";


    /**
     * The same list instance is handed to callers, and each parse clears and refills it in place.
     */
    private ArrayList<HotDealCategoryMenuInfo> hotDealCategoryMenuInfoList = new ArrayList<>();
    private final G9ApiService apiService;
    private final ViewApi viewApiService;
    private final SharedPreferenceHelper sharedPreferenceHelper;

    /**
     * Called only after a successful request; a failed request does not call it.
     */
    public interface onGetHotDealCategoryMenuCompletedListener {
        public void complete(ArrayList<HotDealCategoryMenuInfo> list);
    }

    @Inject
    public GetHotDealCategoryMenuListModule(Context context, SharedPreferenceHelper pref) {
        super(context);
        this.sharedPreferenceHelper = pref;
        apiService = new G9ApiService(context);
        viewApiService = new ViewApi(context);
        init();
    }

    @Override
    public void configure() {

    }

    private void init() {
        // A missing or empty cache leaves the list empty. Cached text that is not a JSON array is
        // logged and also leaves it empty.
        String infoJsonString = sharedPreferenceHelper.getMetaInfoString(KEY_HOTDEAL_CATEGORY_MENU_INFO);
        try {
            if (!TextUtils.isEmpty(infoJsonString)) {
                JSONArray infoJsonArray = new JSONArray(infoJsonString);
                parseG9HotDealCategoryMenu(infoJsonArray);
            }
        }catch (JSONException e){
            EbayLog.e(LOG_TAG,e.getMessage());
        }
    }

    public ArrayList<HotDealCategoryMenuInfo> getHotDealCategoryMenuList() {
        return hotDealCategoryMenuInfoList;
    }

    public void getHotDealCategoryMenuList(final Boolean synchronize, final onGetHotDealCategoryMenuCompletedListener listener) {
        apiService.getHotDealSubMenuCategoryList(new JsonArrayCallback() {
            @Override
            public void success(JSONArray array) {
                parseG9HotDealCategoryMenu(array);
                // The list is parsed before the raw array is cached, and completion is signalled
                // before the listener runs.
                sharedPreferenceHelper.setMetaInfoString(KEY_HOTDEAL_CATEGORY_MENU_INFO, array.toString());

                if (synchronize) {
                    notifyRunCompleted();
                }

                if (listener != null) {
                    listener.complete(hotDealCategoryMenuInfoList);
                }
            }

            @Override
            public void fail(VolleyError error) {
                // Failure stores null as the cache, so the next construction starts with an empty
                // list, while the list in memory keeps its current items.
                sharedPreferenceHelper.setMetaInfoString(KEY_HOTDEAL_CATEGORY_MENU_INFO, null);

                if (synchronize) {
                    notifyRunCompleted();
                }
            }
        });
    }

    private void parseG9HotDealCategoryMenu(final JSONArray array) {
        if (array != null) {
            try {
                // The list is emptied first, so a parse replaces rather than appends. Entries
                // without TDInfo are skipped, so three entries with one lacking TDInfo yield two
                // items. If a JSONException stops the loop, items added before it stay in the
                // list.
                hotDealCategoryMenuInfoList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.optJSONObject(i);
                    JSONObject tdInfo = data.optJSONObject("TDInfo");
                    if (tdInfo != null) {
                        String json = tdInfo.toString();
                        JSONObject jsonObject = new JSONObject(json);
                        HotDealCategoryMenuInfo info = new HotDealCategoryMenuInfo(jsonObject);
                        hotDealCategoryMenuInfoList.add(info);
                    }
                }
            } catch (JSONException e) {
                EbayLog.e(LOG_TAG,e.getMessage());
            }
        }
    }

    @Override
    public void run() {
        getHotDealCategoryMenuList(true, null);
    }
}
