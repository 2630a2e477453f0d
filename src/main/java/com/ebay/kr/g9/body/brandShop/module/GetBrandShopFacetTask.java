/*
 * Fetches the brand-shop listing for one page, sort, keyword, histogram set and filter, but keeps
 * only its facet data, stored as "allFacet". It makes the same getBrandShop request as the item
 * list task, so the facets reflect the same filters. run() issues it, and either callback ends the
 * task through notifyTaskCompleted().
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBrandShopFacetTask extends ServiceTaskBase
{
	private static final String LOG_TAG = "GetBrandShopItemListTask";

	private final Context context;
	private final String sortType;
	private final String keyword;
	private final int page;
	private final int size;
	private final SearchFilterSet filter;

	/**
	 * The empty-array default is always overwritten by the constructor with whatever the caller
	 * passes, including null.
	 */
	private String[] histograms = new String[0];

	public GetBrandShopFacetTask(final Context context, final int page,
			final int size, final String sortType, final String keyword,
			final String[] histograms, final SearchFilterSet filter)
	{
		super(context);

		this.context = context;
		this.page = page;
		this.size = size;
		this.sortType = sortType;
		this.keyword = keyword;
		this.filter = filter;
		this.histograms = histograms;
	}

	@Override
	public void run()
	{
		getBrandShopItemList();
	}

	private void getBrandShopItemList()
	{
		DealsApi api = new DealsApi(getContext());
		// filter must be non-null: its string filter parameter and encoded detail keyword are read
		// here, before the request is sent.
		api.getBrandShop(MultipleFacetGridModel.class,
				page, size, sortType,
				keyword, histograms,
				filter.getStringFilterParam(),
				filter.getEncodedDetailKeyword(), new ResultCallback() {

			@Override
			public void onComplete(Object result) {
				// Deals, totals and paging in the response are ignored; only the facet field
				// reaches the extras.
				MultipleFacetGridModel multipleFacetGrid = (MultipleFacetGridModel) result;

				putExtra("allFacet", multipleFacetGrid.facet);

				notifyTaskCompleted();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				EbayLog.e(LOG_TAG, errorMessage);
				notifyTaskCompleted();
			}
		});
	}
}
