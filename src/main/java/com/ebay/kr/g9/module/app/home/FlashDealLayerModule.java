/*
 * Loads the current flash deal and its item details and keeps the results in the application-wide
 * TypedObjectCache, so the static helpers can read them without an instance. getFlashDeal requests
 * the deal JSON. processFlashDeal caches the deal number and the pipe-separated item numbers.
 * getFlashDealList then fetches item details, and parseFlashDealList stores them and calls the
 * optional listener. saveSharedPreference copies the cached number and item string into shared
 * preferences, and isPreviousShown compares the cached pair with the saved pair.
 */
package com.ebay.kr.g9.module.app.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.context.TypedObjectCache;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.body.home.FlashDealItemListener;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.display.data.BannerInfo;
import com.ebay.kr.g9.display.data.FlashDealT;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealGridModel;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealItemInfo;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlashDealLayerModule implements AbstractModule {
    /**
     * Cache keys for the parsed item list and the FlashDealT object, which parseFlashDealList
     * writes together.
     */
    public static final String STORAGE_KEY_FLASHDEAL_LIST = "STORAGE_KEY_FLASHDEAL_LIST";
    public static final String STORAGE_KEY_FLASHDEAL_INFO = "STORAGE_KEY_FLASHDEAL_INFO";

    /**
     * These keys are used both in the in-memory cache and in shared preferences. The same name
     * holds the current value in the cache and the saved value in preferences.
     */
    public static final String KEY_FLASHDEAL_NO = "KEY_FLASHDEAL_NO";
    public static final String KEY_FLASHDEAL_ITEM_LIST = "KEY_FLASHDEAL_ITEM_LIST";

    private static final String LOG_TAG = "FlashDealService";
    private static final long PERIOD_TIME = 1000 * 60; // 1 minute
    private Context mContext = null;
    private FlashDealT flashDeal;
    private BannerInfo bannerInfo;
    private ArrayList<ItemInfo> flashDealItemList;

    private FlashDealItemListener flashDealItemListener = null;

    // service
    private DealsApi gridService;

    private G9ApiService apiService;

    // application
    private AppComponents appContext;
    private TypedObjectCache appTempStorage;

    @Inject
    public FlashDealLayerModule(Context context) {
        mContext = context;
        init();
    }

    @Override
    public void configure() {
    }

    /**
     * Builds both API clients and resolves the application cache. The application context must be
     * a BaseApplication, or the cast fails inside the constructor.
     */
    private void init() {
        // grid service
        gridService = new DealsApi(mContext);
        apiService = new G9ApiService(mContext);

        // application
        appContext = ((BaseApplication) mContext.getApplicationContext()).getContextManager();
        // application temp storage
        appTempStorage = appContext.getTypedObjectCache();
    }

    public void getFlashDeal() {
        apiService.getFlashDeal(new JsonObjectCallback() {
            @Override
            public void success(JSONObject json) {
                // A response without a FlashDeal object passes null, which clears the cached deal
                // keys.
                processFlashDeal(json.optJSONObject("FlashDeal"));
            }

            @Override
            public void fail(VolleyError error) {
                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
            }
        });
    }

    private void processFlashDeal(JSONObject jsonObj) {
        if(jsonObj == null) {
            // With no deal, both keys are removed. saveSharedPreference then skips writing, and
            // isPreviousShown compares 0 and an empty string against the saved values.
            if(appTempStorage.contains(KEY_FLASHDEAL_NO))
                appTempStorage.remove(KEY_FLASHDEAL_NO);
            if(appTempStorage.contains(KEY_FLASHDEAL_ITEM_LIST))
                appTempStorage.remove(KEY_FLASHDEAL_ITEM_LIST);
        }
        else {
            flashDeal = new FlashDealT(jsonObj);
            bannerInfo = new BannerInfo();
            bannerInfo.BannerUrl2 = flashDeal.MobileBannerURL2;
            bannerInfo.BannerBgColor = flashDeal.BannerBgColor;
            bannerInfo.BannerType = Constants.BANNER_FLASH_DEAL;

            // The number and the raw item string are cached before the detail request, so
            // isPreviousShown can read them even if that request fails.
            appTempStorage.put(KEY_FLASHDEAL_NO, flashDeal.FlashDealNo);
            appTempStorage.put(KEY_FLASHDEAL_ITEM_LIST, flashDeal.ItemNos);

            getFlashDealList();
        }
    }

    // get flash deal list
    private void getFlashDealList() {
        if (flashDeal != null && flashDeal.ItemNos != null ) {
            // split takes a regex, so the pipe is escaped. For example, "101|102|103" gives three
            // item numbers for the request.
            String itemNoList[] = flashDeal.ItemNos.split("\\|");
            gridService.getFlashDeals(FlashDealGridModel.class, itemNoList, new ResultCallback<FlashDealGridModel>() {
                @Override
                public void onError(int error, String message) {
                    EbayLog.e(LOG_TAG, message);
                }

                @Override
                public void onComplete(FlashDealGridModel model) {
                    // A null model is ignored, and the previously cached items stay in place.
                    if (model != null) {
                        parseFlashDealList(model.deals);
                    }
                }
            });
        }
    }

    // parse flash deal list
    private void parseFlashDealList(List<FlashDealItemInfo> responseModel) {
        try {
            // A fresh list is built each time, so items from an earlier deal never mix in. A null
            // response list throws in the loop and is caught below, and nothing is written to the
            // cache.
            flashDealItemList = new ArrayList<>();

            for (int i=0; i<responseModel.size(); i++) {
                flashDealItemList.add(responseModel.get(i));
            }

            // clear data
            if (appTempStorage.contains(STORAGE_KEY_FLASHDEAL_LIST)) {
                appTempStorage.remove(STORAGE_KEY_FLASHDEAL_LIST);
            }
            if (appTempStorage.contains(STORAGE_KEY_FLASHDEAL_INFO)) {
                appTempStorage.remove(STORAGE_KEY_FLASHDEAL_INFO);
            }

            // add data
            appTempStorage.put(STORAGE_KEY_FLASHDEAL_LIST, flashDealItemList);
            appTempStorage.put(STORAGE_KEY_FLASHDEAL_INFO, flashDeal);

            // The listener is called only after both cache entries are written, so it can read
            // them.
            if (flashDealItemListener != null) {
                flashDealItemListener.onItemCompleted();
            }

        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.toString());
        }
    }

    public void setFlashDealItemListener(FlashDealItemListener flashDealItemListener) {
        this.flashDealItemListener = flashDealItemListener;
    }

    /**
     * Nothing is saved when the cached number is 0 or the item string is empty, so an absent deal
     * does not overwrite a previously saved pair.
     */
    public static void saveSharedPreference(Context context) {
        TypedObjectCache appTempStorage = ((BaseApplication) context.getApplicationContext()).getContextManager().getTypedObjectCache();
        SharedPreferenceHelper sharedPrefHelper = new SharedPreferenceHelper(context);
        int nFlashDealNo = 0;
        String strItemNoList = null;

        if (appTempStorage.contains(KEY_FLASHDEAL_NO)) {
            nFlashDealNo = (Integer) appTempStorage.get(KEY_FLASHDEAL_NO);
        }

        if (appTempStorage.contains(KEY_FLASHDEAL_ITEM_LIST)) {
            strItemNoList = (String) appTempStorage.get(KEY_FLASHDEAL_ITEM_LIST);
        }

        if (nFlashDealNo == 0 || TextUtils.isEmpty(strItemNoList))
            return;

        sharedPrefHelper.setMataInfoInt(KEY_FLASHDEAL_NO, nFlashDealNo);
        sharedPrefHelper.setMetaInfoString(KEY_FLASHDEAL_ITEM_LIST, strItemNoList);
    }

    /**
     * Returns true only when both the deal number and the item string match the saved pair. For
     * example, cached 12 and "1|2" against saved 12 and "1|2" gives true, while a different item
     * string gives false even with the same number.
     */
    public static boolean isPreviousShown(Context context) {
        TypedObjectCache appTempStorage = ((BaseApplication) context.getApplicationContext()).getContextManager().getTypedObjectCache();
        SharedPreferenceHelper sharedPrefHelper = new SharedPreferenceHelper(context);
        int nCurFlashDealNo = 0;
        int nPreFlashDealNo = 0;
        String strCurItemNo = "";
        String strPreItemNo = "";

        if (appTempStorage.contains(KEY_FLASHDEAL_NO)) {
            nCurFlashDealNo = (Integer) appTempStorage.get(KEY_FLASHDEAL_NO);
        }
        if (appTempStorage.contains(KEY_FLASHDEAL_ITEM_LIST)) {
            strCurItemNo = (String) appTempStorage.get(KEY_FLASHDEAL_ITEM_LIST);
        }

        nPreFlashDealNo = sharedPrefHelper.getMetaInfoInt(KEY_FLASHDEAL_NO, 0);
        strPreItemNo = sharedPrefHelper.getMetaInfoString(KEY_FLASHDEAL_ITEM_LIST);

        // strCurItemNo starts as an empty string, so equals is never called on null.
        if(nCurFlashDealNo == nPreFlashDealNo && strCurItemNo.equals(strPreItemNo))
            return true;

        return false;
    }

}
