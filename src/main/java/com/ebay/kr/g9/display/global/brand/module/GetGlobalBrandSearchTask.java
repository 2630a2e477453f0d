/*
 * Asks DealsApi for global brand suggestions that match searchName, in Korean or English, and
 * stores the raw response as the "BrandList" extra before signalling completion. Errors add no
 * extra but still signal completion.
 */
package com.ebay.kr.g9.display.global.brand.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.BrandList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetGlobalBrandSearchTask extends ServiceTaskBase {
	
	private boolean isKorean = false;
	private String searchName = null;

	public GetGlobalBrandSearchTask(Context context, String searchName, boolean isKorean) {
		super(context);
		this.isKorean = isKorean;
		this.searchName = searchName;
	}

	public GetGlobalBrandSearchTask(Context context, String searchName, boolean isKorean, int action) {
		super(context, action);
		this.isKorean = isKorean;
		this.searchName = searchName;
	}

	@Override
	public void run() {
		getGlobalBrandSearch();
	}
	
	private void getGlobalBrandSearch() {
		DealsApi dealsApi = new DealsApi(getContext());
		// Only two language codes are possible: "ko" when isKorean is true and "en" otherwise.
		String lang = (isKorean) ? "ko" : "en";
		dealsApi.getGlobalBrandSuggestions(BrandList.class, lang, searchName, new ResultCallback() {
			
			@Override
			public void onError(int statusCode, String errorMessage) {
				notifyTaskCompleted();
			}
			
			@Override
			public void onComplete(Object responseModel) {
				// The response is stored uncast under this key, so readers must cast it to
				// BrandList themselves.
				putExtra("BrandList", responseModel);
				notifyTaskCompleted();				
			} 
		});
	}
}
