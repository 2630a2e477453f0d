/*
 * Requests category deals for a code and turns them into a "인기상품" title followed by rows of two
 * items each. Before an item is placed in a row, its favourite flag is set from isFavoriteItem.
 * Both callback paths end in notifyTaskCompleted, and the failure path logs the Volley error's
 * stack trace.
 */
package com.ebay.kr.g9.display.tour.module;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.tour.entity.CppItemInfo;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * G9 베스트
 */
public class G9BestSetTask extends ServiceTaskBase {

    private static final String LOG_TAG = "G9BestSetTask";
    private String lcode = "";

    public G9BestSetTask(Context context, String lcode, int grid) {
        super(context, grid);
        this.lcode = lcode;
    }

    public G9BestSetTask(Context context, String lcode) {
        super(context);
        this.lcode = lcode;
    }

    @Override
    public void run() {
        getCategoryItemList();
    }

    /**
     * 카테고리 상품을 가져옴
     */
    private void getCategoryItemList() {
        gridService.getCategoryDeals("1", lcode, 1,10, new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                parseCategoryItemList(response);
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
                notifyTaskCompleted();
            }
        });
    }

    private void parseCategoryItemList(JSONObject response) {
        try {
            // optJSONArray returns null instead of throwing when deals is missing, so an absent
            // key simply adds nothing.
            JSONArray dealList = response.optJSONArray("deals");

            if (dealList != null && dealList.length() > 0) {

                SectionTitleModel titleModel = new SectionTitleModel();
                titleModel.title = "인기상품";

                addItem(titleModel);

                CppItemInfo cppinfo = null;
                for (int i = 0; i < dealList.length(); i++) {
                    ItemInfo itemInfo = new ItemInfo(dealList.optJSONObject(i), getContext());
                    itemInfo.isFavorite = isFavoriteItem(itemInfo.gdno);
                    // Even indices open a new pair in slot 0, and odd indices fill slot 1 and add
                    // the pair. With five deals, pairs (0,1) and (2,3) are added in the loop, and
                    // item 4 stays alone in cppinfo.
                    if (i % 2 == 0) {
                        cppinfo = new CppItemInfo();
                        cppinfo.itemList[0] = itemInfo;
                    } else {
                        cppinfo.itemList[1] = itemInfo;
                        addItem(cppinfo);
                        cppinfo = null;
                    }
                }

                // A leftover half pair from an odd count is added with slot 1 left unset.
                if (cppinfo != null)
                    addItem(cppinfo);
            }
        } catch (Exception e) {
            // Any exception during parsing is logged, and the items added before it remain.
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }
}
