/*
 * Requests the newest deals for a category code using the "latest" sort option. It builds a "신상품"
 * title with a 25dp top margin, followed by rows of two items. Both callbacks end in
 * notifyTaskCompleted, but only parse errors are logged; request failures are not.
 * parseGetCategory is protected, so a subclass can change the parsing and keep the request.
 */
package com.ebay.kr.g9.display.tour.module;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.tour.entity.CppItemInfo;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 신상품 설정
 */
public class LatestDealsSetTask extends ServiceTaskBase {

    private static final String LOG_TAG = "LatestDealsSetTask";

    private String lcode = "";

    public LatestDealsSetTask(Context context, String lcode) {
        super(context);
        this.lcode = lcode;
    }

    public LatestDealsSetTask(Context context, String lcode, int grid) {
        super(context, grid);
        this.lcode = lcode;
    }

    @Override
    public void run() {
        getCategory();
    }

    /**
     * 신상품 가져옴
     */
    private void getCategory() {
        gridService.getCategoryDealsSorted("1", lcode, 1, 10, "latest", "y", new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                parseGetCategory(response);
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError error) {
                notifyTaskCompleted();
            }
        });
    }

    protected void parseGetCategory(JSONObject response) {
        // A null response adds nothing and leaves earlier results in place.
        if (response != null) {
            try {
                // getJSONArray throws when deals is missing or not an array. The JSONException is
                // logged, and earlier results survive because the throw comes before the clear.
                JSONArray dealsArray = response.getJSONArray("deals");
                // Earlier results are cleared before adding, so a second response replaces the
                // section instead of duplicating it; an empty deals array still clears it.
                if(resultsList.size() > 0)
                    resultsList.clear();
                if (dealsArray.length() > 0) {
                    // 타이틀 추가
                    SectionTitleModel titleModel = new SectionTitleModel();
                    titleModel.title = "신상품";
                    titleModel.titleTextMarginTop = ScreenUtils.getDP2PXValue(getContext(), 25.0F);
                    addItem(titleModel);

                    CppItemInfo cppinfo = null;
                    for (int i = 0; i < dealsArray.length(); i++) {
                        ItemInfo itemInfo = new ItemInfo(dealsArray.optJSONObject(i), getContext());
                        // The today-open tag is forced off for every item in this section,
                        // whatever the parsed data says.
                        itemInfo.isTodayOpenTag = false;
                        itemInfo.isFavorite = isFavoriteItem(itemInfo.gdno);
                        // This is the same pairing as the best-items task: with three deals, the
                        // loop adds pair (0,1), and item 2 is added alone after the loop.
                        if (i % 2 == 0) {
                            cppinfo = new CppItemInfo();
                            cppinfo.itemList[0] = itemInfo;
                        } else {
                            cppinfo.itemList[1] = itemInfo;
                            addItem(cppinfo);
                            cppinfo = null;
                        }
                    }

                    if (cppinfo != null)
                        addItem(cppinfo);


                }
            } catch (JSONException e) {
                EbayLog.e(LOG_TAG, e.getMessage());
            }
        }
    }

}
