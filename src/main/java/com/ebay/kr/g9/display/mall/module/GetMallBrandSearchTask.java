/*
 * Loads one page of deals for a brand through DealsApi as a MallItemList. Before the list is
 * stored in the inherited resultsList, each deal is marked with isFavoriteItem so its favorite
 * state can be shown; an error adds nothing and only signals completion.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetMallBrandSearchTask extends ServiceTaskBase {

	private String brandNo;
	private int page;
	private int pageSize;
	private String sortType;
	private String sellerGroupSeq;
	private String channelCode;
	
	public GetMallBrandSearchTask(Context context, String brandNo, int page, int pageSize, String sortType, String sellerGroupSeq, String channelCode) {
		super(context);
		
		this.brandNo = brandNo;
		this.page = page;
		this.pageSize = pageSize;
		this.sortType = sortType;
		this.sellerGroupSeq = sellerGroupSeq;
		this.channelCode = channelCode;
	}

	@Override
	public void run() {
		new DealsApi(getContext()).getMallBrandDeals(MallItemList.class, brandNo, page, pageSize, sortType, sellerGroupSeq, channelCode, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				// deals may be null or empty; the guard skips the marking then, and the
				// MallItemList is still added.
				ArrayList<ItemInfo> dealsList = ((MallItemList)results).deals;
				if (dealsList != null && dealsList.size() > 0) {
					for (ItemInfo item : dealsList) {
						// Overwrites any isFavorite value already on the item with the lookup
						// keyed by its gdno.
						item.isFavorite = isFavoriteItem(item.gdno);
					}
				}
				resultsList.add((MallItemList)results);
				notifyTaskCompleted();
			}
		});
	}
}
