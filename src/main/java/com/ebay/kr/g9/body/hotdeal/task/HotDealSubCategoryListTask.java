/*
 * Loads the sub-category menu for middle category code mcode through the inherited apiService.
 * Each JSON object in the response becomes a HotDealMiddleCategoryMenuInfo, and the list is stored
 * under "SubMenuList". A network failure completes the task with no extra.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.JsonArrayCallback;
import com.ebay.kr.g9.display.common.entity.HotDealMiddleCategoryMenuInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotDealSubCategoryListTask extends ServiceTaskBase {
    private static final String LOG_TAG = "HotDealSubCategoryListTask";
	private String mcode;

	/**
	 * Same as the other constructor except that it passes a task id to the base class.
	 */
	public HotDealSubCategoryListTask(Context context, String mcode, int taskId) {
        super(context, taskId);
        this.mcode = mcode;
	}
	
	public HotDealSubCategoryListTask(Context context, String mcode) {
		super(context);
		this.mcode = mcode;
	}
	
	@Override
	public void run() {
		getHotDealCategorySubMenuList();
	}
	
	private void getHotDealCategorySubMenuList() {
        apiService.getCategorySubMenuList(mcode, new JsonArrayCallback() {
			@Override
			public void success(JSONArray data) {
				// Parsing runs before notifyTaskCompleted, so the extra is in place when
				// completion is reported.
				processHotDealCategorySubMenuList(data);
				notifyTaskCompleted();
			}
			@Override
			public void fail(VolleyError error) {
				notifyTaskCompleted();
			}
		});
	}
	
	private void processHotDealCategorySubMenuList(JSONArray result){
        try{
        	// An empty array stores no extra, so a missing "SubMenuList" can mean an empty result,
        	// a failure or a parse error.
        	if(result.length() > 0){
        		ArrayList<HotDealMiddleCategoryMenuInfo> subMenuList = new ArrayList<HotDealMiddleCategoryMenuInfo>();

        		for(int i=0;i<result.length();i++){
        			// If any element is not an object, JSONException jumps to the catch and the
        			// whole list is dropped, not kept partly.
        			JSONObject jObj= result.getJSONObject(i);
        			HotDealMiddleCategoryMenuInfo curData = new HotDealMiddleCategoryMenuInfo(jObj);
        			subMenuList.add(curData);
        		}
        		putExtra("SubMenuList", subMenuList);
        	}
        }
        catch (JSONException e) {
            // The error is only logged; the success callback still calls notifyTaskCompleted
            // afterwards.
            EbayLog.e(LOG_TAG, e.getMessage());
        }
	}
}
