/*
 * Fetches the deal history and joins the theme numbers of every day into one string, stored under
 * the extra "themes". On error the code and message are logged and the task completes without the
 * extra.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.data.gsocial.ThemeT;
import com.ebay.kr.g9.models.hotdeal.DealHistoryModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.Iterator;

public class GetDealHistoryTask extends ServiceTaskBase {

    public GetDealHistoryTask(Context context) {
        super(context);
    }

    public GetDealHistoryTask(Context context, int taskId) {
        super(context, taskId);
    }

    @Override
    public void run() {
        getDealHistory();
    }

    private void getDealHistory() {
        final ServiceApi api = new ServiceApi(getContext());
        api.getDealHistory(DealHistoryModel.class, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
	            EbayLog.e("dev", "error dealHistory code ===========\n" + code + "\n---------------message----------" + message + "\n-----------------------");
	            notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object rData) {
	            EbayLog.d("dev", "complete dealHistory !!!");
	            DealHistoryModel model = (DealHistoryModel)rData;
    			// Each ThemeNo is followed by "|", so days holding 11, 12 and then 13 give
    			// "11|12|13|". With no themes the result stays "".
    			String themeNos = "";
	            for(DealHistoryModel.ThemeByDay day : model.ThemeByDayList){
	            	// The iterator is raw, so each element is cast to ThemeT by hand.
	            	Iterator iterator = day.ThemeList.iterator();
	            	while(iterator.hasNext()){
	            		themeNos += ((ThemeT) iterator.next()).ThemeNo + "|";
	            	}
	            }
	            putExtra("themes", themeNos);
	    	    notifyTaskCompleted();
			}
		});
    }
}
