/*
 * Loads one page of mall category deals and turns it into list rows plus extras for the screen.
 * The request carries page, size, classification, code, a sort name derived from sortType,
 * histograms and the filter's string parameter. On page 1 it first adds a count/sort header and,
 * when filters are set, a filter row. Every page stamps each deal's itemType from listingType,
 * appends the deals, and publishes facets, total pages and total as extras. Errors are logged and
 * still complete the task.
 */
package com.ebay.kr.g9.body.mall.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetMallG9CategoryTask extends ServiceTaskBase {
	private static final String LOG_TAG = "GetG9CategoryTask";
	private final Context context;
	private final String classification;
	private final String code;
	private final int page;
	private final int size;
	private final int sortType;
	private ListingType listingType;
	private final SearchFilterSet filter;

	/**
	 * Starts as an empty array, so the first constructor sends no histograms. The second
	 * constructor replaces it with the caller's array.
	 */
	private String[] histograms = new String[0];
	

	/**
	 * Both constructors dereference nothing, but filter and listingType are used inside the
	 * callback, so each must be non-null by then.
	 */
	public GetMallG9CategoryTask(Context context, int page, int size, String classification, String code, int sortType, SearchFilterSet filter, ListingType listingType) {
		super(context);
		this.context = context;
		this.page = page;
		this.size = size;
		this.code = code;
		this.sortType = sortType;
		this.classification = classification;
		this.filter = filter;
		this.listingType = listingType;
	}

	public GetMallG9CategoryTask(Context context, int page, int size, String classification, String code, int sortType, String[] histograms, SearchFilterSet filter, ListingType listingType) {
		super(context);
		this.context = context;
		this.page = page;
		this.size = size;
		this.code = code;
		this.sortType = sortType;
		this.classification = classification;
		this.histograms = histograms;
		this.filter = filter;
		this.listingType = listingType;
	}

	@Override
	public void run() {
		getG9Category();
	}

	private void getG9Category() {

		DealsApi dealsApi = new DealsApi(getContext());
		dealsApi.getMallCategoryDealsOrAll(MultipleFacetGridModel.class, page, size, classification, code, getSortTypeString(sortType), histograms, filter.getStringFilterParam(), new ResultCallback<MultipleFacetGridModel>() {

			@Override
			public void onError(int errorCode, String textData) {
				EbayLog.e(LOG_TAG, textData);
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(MultipleFacetGridModel data) {
				// Header rows belong only at the top of the list, so later pages append deals
				// alone. countSortInfo is also published as an extra for the host.
				if(page == 1) {
					// Header CountSortInfo Data 삽입
					CountSortInfo countSortInfo = new CountSortInfo(0, data.total, R.array.sort, sortType, listingType);
					resultsList.add(countSortInfo);
					// An empty filter set adds no filter row, so the deals follow the header
					// directly.
					if(filter.size() > 0) {
						resultsList.add(new SearchFilterInfo(filter));	
					}
					
					putExtra("countSortInfo", countSortInfo);
				}
				
				for(ItemInfo item : data.deals) {
					// Every deal on the page gets the same itemType value from listingType.get().
					item.itemType = listingType.get();
				}
				resultsList.addAll(data.deals);
				setFavorite();

				putExtra("allFacets", data.facet);
				putExtra("totalPage", data.totalpage);
				putExtra("total", data.total);
				notifyTaskCompleted();
			}
		});

	}

	/**
	 * Maps a sort index to the API sort name: 0 g9best, 1 latest, 2 lowprice, 3 highprice. Any
	 * other value, such as -1 or 4, falls back to g9best, so the request always carries a sort
	 * name.
	 */
	private String getSortTypeString(int sortType) {
		String sortTypeString = "";
		switch (sortType) {
		case 0:
			sortTypeString = "g9best";
			break;
		case 1:
			sortTypeString = "latest";
			break;
		case 2:
			sortTypeString = "lowprice";
			break;
		case 3:
			sortTypeString = "highprice";
			break;
		default:
			sortTypeString = "g9best";
			break;
		}
		return sortTypeString;
	}

}
