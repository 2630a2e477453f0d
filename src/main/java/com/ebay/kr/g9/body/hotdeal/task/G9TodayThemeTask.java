/*
 * Loads the deal list for one theme. The display date is parsed first; if it cannot be parsed, the
 * task completes at once with no results. Otherwise the sort type comes from the hours since
 * display and the open-date flag from MatchBannerOpenDt. The returned deals are appended to
 * resultsList, then setFavorite runs, then completion is signalled.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayThemeModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.Date;

public class G9TodayThemeTask extends ServiceTaskBase {
    private static final String LOG_TAG = "G9TodayThemeTask";

	private G9TodayThemeModel theme;
	
	public G9TodayThemeTask(Context context, G9TodayThemeModel theme) {
		super(context);
		this.theme = theme;
	}
	
	@Override
	public void run() {
		getG9TodayTheme();
	}

	private void getG9TodayTheme(){
		Date todayDate = new Date();
    	Date displayDateTime = getDisplayDateTime(theme.DisplayDateTime);
    	if(displayDateTime == null){
    		notifyTaskCompleted();
    	}else{
    		// Integer division truncates toward zero. 2 h 59 min since display gives 2, which is
    		// under 3, so the sort is "null"; exactly 3 h gives "best". A display time in the
    		// future gives a negative value, which also selects "null".
    		long diffHour = ((todayDate.getTime() - displayDateTime.getTime()) / 1000) / 60 / 60;
    		// The value sent is the four-letter string "null", not a null reference.
    		String sortType = diffHour < 3 ? "null" : "best";
    		// openDate is "1" only when MatchBannerOpenDt equals "00". Null, empty or any other
    		// value gives "".
    		String openDate = (TextUtils.isEmpty(theme.MatchBannerOpenDt) || !"00".equals(theme.MatchBannerOpenDt)) ? "" : "1";
    		DealsApi api = new DealsApi(getContext());
    		api.getThemeDeals(GridModel.class, theme.ThemeNo, sortType, openDate, new ResultCallback() {
				@Override
				public void onError(int code, String message) {
					notifyTaskCompleted();
				}
				@Override
				public void onComplete(Object rData) {
		        	GridModel gridModel = (GridModel)rData;
		        	resultsList.addAll(gridModel.deals);
		        	// setFavorite runs after the deals are in resultsList and before completion is
		        	// reported.
		        	setFavorite();
		    	    notifyTaskCompleted();
				}
        	});
    	}
	}
	
	/**
	 * Any exception is logged and turned into a null return, which getG9TodayTheme uses to skip
	 * the request.
	 */
	private Date getDisplayDateTime(String date) {
		Date retDate = null;
		try {
			retDate = DateHelper.parseThemeDate(date);
		}
		catch (Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
		return retDate;
	}
}
