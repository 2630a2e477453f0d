/*
 * Asks DealsApi for brand search suggestions as a BrandList, choosing the keyword fallback and the
 * language code from the isKorean flag. The result is added to the inherited resultsList on
 * success, while an error only signals completion.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.BrandList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import org.apache.commons.lang3.StringUtils;

public class GetMallBrandListTask extends ServiceTaskBase {
	private static final String LOG_TAG = "GetMallBrandListTask";
	private String keyword;
	/**
	 * Selects both the fallback keyword and the lang code sent with the request.
	 */
	private boolean isKorean;
	/**
	 * Forwarded unchanged as the boolean argument of getBrandSearchSuggestions.
	 */
	private boolean ppYN;

	public GetMallBrandListTask(Context context, String keyword, boolean isKorean, boolean ppYN) {
		super(context);
		setup(keyword, isKorean, ppYN);
	}

	public GetMallBrandListTask(Context context, String keyword, boolean isKorean, boolean ppYN, int id) {
		super(context, id);
		setup(keyword, isKorean, ppYN);
	}
	
	private void setup(String keyword, boolean isKorean, boolean ppYN) {
		this.keyword = keyword;
		this.isKorean = isKorean;
		this.ppYN = ppYN;
	}

	@Override
	public void run() {
		DealsApi api = new DealsApi(getContext());
		
		// A local copy, so the fallback never overwrites the field and running the task again
		// starts from the original keyword.
		String keyword = this.keyword;
		// When StringUtils.isEmpty holds for the keyword, it is replaced by "KO_ALL" or "EN_ALL" according to
		// isKorean. lang follows the same flag, so true gives "KO_ALL" and "ko".
		if (StringUtils.isEmpty(this.keyword)) {
			keyword = isKorean ? "KO_ALL" : "EN_ALL";
		}
		String lang = isKorean ? "ko" : "en";
		
		api.getBrandSearchSuggestions(BrandList.class, keyword, ppYN, lang, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				resultsList.add((BrandList)results);
				notifyTaskCompleted();
			}
		});
	}
}
