/*
 * Loads one page of brand-shop deals together with totals and facets. run() calls
 * DealsApi.getBrandShop. On success the callback stores "total", "totalpage" and "allFacet",
 * numbers each deal by its absolute position, appends the deals to the inherited resultsList,
 * calls setFavorite() and then notifyTaskCompleted(). On error it only logs and completes, leaving
 * resultsList unchanged.
 */
package com.ebay.kr.g9.body.brandShop.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetBrandShopItemListTask extends ServiceTaskBase
{
	private static final String LOG_TAG = "GetBrandShopItemListTask";

	private final Context context;
	private final String sortType;
	private final String keyword;
	private final int page;
	private final int size;
	private final SearchFilterSet filter;

	private String[] histograms = new String[0];

	public GetBrandShopItemListTask(final Context context, final int page,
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
		api.getBrandShop(MultipleFacetGridModel.class, page, size, sortType,
			keyword, histograms,
				filter.getStringFilterParam(),
				filter.getEncodedDetailKeyword(), new ResultCallback() {

			@Override
			public void onComplete(Object result) {
				MultipleFacetGridModel multipleFacetGrid = (MultipleFacetGridModel) result;

				putExtra("total", multipleFacetGrid.total);
				putExtra("totalpage", multipleFacetGrid.totalpage);
				putExtra("allFacet", multipleFacetGrid.facet);
				
				// 상품 List에 인덱스 셋팅
				if (multipleFacetGrid.deals != null && multipleFacetGrid.deals.size() > 0)
				{
					// page is treated as 1-based: the first deal on page 3 with size 20 gets index
					// (3-1)*20 = 40 and the next gets 41, so indexes continue across pages.
					int index = (page-1)*size;
					for (ItemInfo itemInfo : multipleFacetGrid.deals)
					{
						itemInfo.index = index;
						// Every deal also gets the same fixed areaCode string.
						itemInfo.areaCode = "300000087";
						index++;
					}
				}
				
				if (multipleFacetGrid.deals != null)
				{
					// Deals are appended to whatever resultsList already holds, not swapped in; a
					// null deals list adds nothing.
					resultsList.addAll(multipleFacetGrid.deals);
				}
				// setFavorite() runs only after the deals are in resultsList and before completion
				// is signalled.
				setFavorite();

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
