/*
 * Service task that loads the G9 brands for a middle category. In one asynchronous API call it
 * turns the result into list items: a title for the category, then one brand list. It records
 * whether the brand list should be shown in the extra "showBrandBannerList". The task reports
 * completion on both success and failure.
 */
package com.ebay.kr.g9.body.ecoupon.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.JsonArrayCallback;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandListInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppTitleInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.json.JSONArray;
import org.json.JSONException;

public class ECouponCppBrandGridSetTask extends ServiceTaskBase {
    private static final String LOG_TAG = "ECouponCppBrandGridSetTask";

    private String mcode;

    public ECouponCppBrandGridSetTask(Context context, String mcode, int taskId) {
        super(context,taskId);
        this.mcode = mcode;
    }

    public ECouponCppBrandGridSetTask(Context context, String mcode) {
        super(context);
        this.mcode = mcode;
    }

    public void run() {
        getBranddealList();
    }
    private void getBranddealList() {
        // The call is asynchronous; run returns before either callback fires.
        apiService.getG9BrandListByShopCategory(mcode, new JsonArrayCallback() {
            @Override
            public void success(JSONArray response) {
                processG9BrandList(response);
                notifyTaskCompleted();
            }

            @Override
            public void fail(VolleyError e) {
                // On failure no items or extras are added, but the task still completes.
                notifyTaskCompleted();
            }
        });
    }

    private void processG9BrandList(JSONArray response){
        try{
            // An empty array adds no items and sets the flag to false.
            if( response.length() > 0 ){
                // The title is added only when mcode resolves to a known middle category; it reads
                // as that category's name followed by " 브랜드".
                ListingCategoryItemInfo currentCate = CategoryHelper.getInstance().getMiddleCategory(mcode);
                if( currentCate != null ){
                    ECouponCppTitleInfo titleInfo = new ECouponCppTitleInfo(currentCate.Name, " 브랜드");
                    addItem(titleInfo);
                }

                ECouponCppG9BrandListInfo listInfo = new ECouponCppG9BrandListInfo();
                // If any element fails to parse, the loop stops and the catch below runs. The
                // brand list is then never added and no flag is set, though a title may already
                // have been added.
                for(int i=0; i<response.length(); i++){
                    ECouponCppG9BrandInfo brandInfo= new ECouponCppG9BrandInfo(response.getJSONObject(i));
                    listInfo.brandBannerList.add(brandInfo);
                }
                // The brand list always starts on page 1.
                listInfo.curPage = 1;
                addItem(listInfo);
                putExtra("showBrandBannerList", true);
            } else {
                putExtra("showBrandBannerList", false);
            }
        } catch (JSONException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }
}
