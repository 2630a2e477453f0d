/*
 * Fetches one page of global brand deals through DealsApi, filtered by keyword, brand sequence and
 * sort type, and hands the outcome to the ServiceTaskBase hooks. run only delegates to
 * getDealItems. On success the callback stores the response's facet under "facet", appends its
 * deals to resultsList, calls setFavorite and then signals completion.
 */
package com.ebay.kr.g9.display.global.brand.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.GridModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalBrandDealTask extends ServiceTaskBase {
	
	private int page;
	private int pageSize;
	private String keyword;
	private String brandSeq;
	private String sortType;
	
	public GetGlobalBrandDealTask(Context context, int page, int pageSize, String keyword, String brandSeq, String sortType) {
		super(context);
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;
		this.brandSeq = brandSeq;
		this.sortType = sortType;
	}

	/**
	 * Same as the first constructor, but also passes action to the base class.
	 */
	public GetGlobalBrandDealTask(Context context, int page, int pageSize, String keyword, String brandSeq, String sortType,
			int action) {
		super(context, action);
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;
		this.brandSeq = brandSeq;
		this.sortType = sortType;
	}

	@Override
	public void run() {
		getDealItems();
	}
	
	private void getDealItems() {
    	
    	DealsApi dealsApi = new DealsApi(getContext()); 
    	dealsApi.getGlobalBrandDeals(GridModel.class, page, pageSize, keyword, brandSeq, sortType, new ResultCallback() {
			
			@Override
			public void onError(int statusCode, String errorMessage) {
				// On error nothing is added to the results or extras, but completion is still
				// signalled.
				notifyTaskCompleted();
			}
			
			@Override
			public void onComplete(Object responseModel) {
				// The cast holds because GridModel.class was passed as the response type.
				GridModel result = (GridModel)responseModel;
				putExtra("facet", result.facet);
				resultsList.addAll(result.deals); 
				// Runs after the new deals are already in resultsList.
				setFavorite();	
				
				notifyTaskCompleted();
			}
		});
	}
}
