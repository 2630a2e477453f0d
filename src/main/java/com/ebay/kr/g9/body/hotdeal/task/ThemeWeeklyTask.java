/*
 * Loads one page of weekly theme deals with the given filters. It stores the total and facet as
 * extras and marks each deal with its index and grid column. It appends the deals to resultsList
 * and calls setFavorite only when at least one deal came back.
 */
package com.ebay.kr.g9.body.hotdeal.task;

import android.content.Context;
import android.text.TextUtils;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.LeftRight;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class ThemeWeeklyTask extends ServiceTaskBase {
    private static final String LOG_TAG = "ThemeWeeklyTask";
    private int page;
    private int pageSize;
    private String histogram;
    private String catel;
    private String catem;
    private String themes;
    private String sortType;

	public ThemeWeeklyTask(Context context, int page, int pageSize, String histogram, String catel, String catem, String themes, String sortType) {
		super(context);
		this.page = page;
		this.pageSize = pageSize;
		this.histogram = histogram;
		this.catel = catel;
		this.catem = catem;
		this.themes = themes;
		this.sortType = sortType;
	}

	@Override
	public void run() {	
		getThemeWeekly();
	}
	
	/**
	 * Public, so it can be called directly as well as through run.
	 */
	public void getThemeWeekly() {
    	DealsApi api = new DealsApi(getContext());
    	// When catem is set, catel is cleared so only the middle category filters. The field is
    	// overwritten, so later calls on this instance also send an empty catel.
    	if(!TextUtils.isEmpty(catem)){
    		catel = "";
    	}
    	api.getThemeWeeklyDeals(GridModel.class, page, pageSize, histogram, catel, catem, themes, sortType, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}
			@Override
			public void onComplete(Object rData) {
				GridModel gridData = (GridModel)rData;
				// total and facet are stored even when the page has no deals.
				putExtra("total", gridData.total);
				putExtra("facet", gridData.facet);
				if(gridData.deals.size() > 0){
					for(int i=0 ; i<gridData.deals.size() ; i++){
						ItemInfo info = gridData.deals.get(i);
						// The index is the position within this page and restarts at 0 on every
						// page.
						info.index = i;
						// Even positions go to the left column and odd to the right: 0 left, 1
						// right, 2 left.
						if(i % 2 == 0){
							info.leftRight = LeftRight.LEFT;
						}else{
							info.leftRight = LeftRight.RIGHT;
						}
						resultsList.add(info);
					}
					setFavorite();
				}
				notifyTaskCompleted();
			}
		});
	}
}
