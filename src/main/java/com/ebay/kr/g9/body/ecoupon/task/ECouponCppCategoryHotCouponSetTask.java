package com.ebay.kr.g9.body.ecoupon.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppTitleInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads deals for middle category mcode. When mcode is null or empty, it loads the Today's HOT
 * list for lcode instead.
 */
public class ECouponCppCategoryHotCouponSetTask extends ServiceTaskBase {

    private static final String LOG_TAG = "ECouponCppHotCouponSetTask";

    private String lcode;
    private String mcode;
    private int page;
    private int pageSize;
    private boolean isTodaysHot = false;

    public ECouponCppCategoryHotCouponSetTask(Context context, String lcode, String mcode, int page, int pageSize) {
        super(context);

        this.lcode = lcode;
        this.mcode = mcode;
        this.page = page;
        this.pageSize = pageSize;

        if( mcode == null || mcode.isEmpty() ) {
            isTodaysHot = true;
        } else {
            isTodaysHot = false;
        }
    }

    public ECouponCppCategoryHotCouponSetTask(Context context, String lcode, String mcode, int taskId, int page, int pageSize) {
        super(context, taskId);

        this.lcode = lcode;
        this.mcode = mcode;
        this.page = page;
        this.pageSize = pageSize;

        if( mcode == null || mcode.isEmpty() ) {
            isTodaysHot = true;
        } else {
            isTodaysHot = false;
        }
    }

    @Override
    public void run() {
        // In Today's HOT mode, a null or empty lcode makes no request and completes with no rows.
        if (isTodaysHot == false) {
            getCategoryItemList();
        } else if(isTodaysHot == true && lcode != null && lcode.isEmpty() == false) {
            getTodaysHotItemList();
        } else {
            notifyTaskCompleted();
        }
    }

    private void getTodaysHotItemList() {
        // Only lcode and pageSize are sent here; page is not passed.
        gridService.getCategoryDeals("1", lcode, 1, pageSize, new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                parseItemList(response);
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError e) {
                notifyTaskCompleted();
            }
        });
    }

    private void getCategoryItemList() {
        gridService.getCategoryDeals("2", mcode, page, pageSize, new JsonObjectCallback() {
            @Override
            public void success(JSONObject response) {
                parseItemList(response);
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError e) {
                EbayLog.e(LOG_TAG, e.getMessage());
                notifyTaskCompleted();
            }
        });
    }

    private void parseItemList(JSONObject response) {
        try {
            JSONArray items = response.optJSONArray("deals");
            int total = response.optInt("total");

            // The title row and the total extra are added only on page 1, so later pages append
            // deals only.
            if(page == 1) {
                if (isTodaysHot == false) {
                    ListingCategoryItemInfo currentCate = CategoryHelper.getInstance().getMiddleCategory(mcode);
                    if (currentCate != null) {
                        ECouponCppTitleInfo titleInfo = new ECouponCppTitleInfo(currentCate.Name, " HOT Deal");
                        addItem(titleInfo);
                    }
                    putExtra("total", total);
                } else {

                    ECouponCppTitleInfo titleInfo = new ECouponCppTitleInfo("Today's HOT", "");
                    addItem(titleInfo);
                    putExtra("total", total);
                }
            }

            if( items != null && items.length() > 0 ) {
                for (int i = 0; i < items.length(); i++) {
                    // Sold-out deals are dropped, so a page can hold fewer than pageSize rows.
                    ItemInfo itemInfo = new ItemInfo(items.getJSONObject(i), getContext());

                    // skip sold-out items
                    if( itemInfo.stockqty != 0 ) {
                        addItem(itemInfo);
                    }
                }
            } else {
                // The no-result row appears only when page 1 has no deals at all. If every deal is
                // sold out, page 1 holds just the title.
                if(page == 1) {
                    NoResultMessageInfo noResultMessageInfo = new NoResultMessageInfo();
                    addItem(noResultMessageInfo);
                }
            }
        } catch (Exception e) {
            // Any failure stops parsing, and the rows added so far stay in the results.
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }
}
