/*
 * Loads one page of deals for a category at a given level through DealsApi, mapping the
 * CategoryLevel enum to a one-letter code. On success each deal's isFavorite is set from
 * isFavoriteItem and the MallItemList goes into the inherited resultsList; on error only
 * completion is signalled.
 */
package com.ebay.kr.g9.display.mall.module;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.api.DealsApi;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.mall.entity.CategoryLevel;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class GetMallCategoryItemListTask extends ServiceTaskBase {

	private String category;
	private CategoryLevel categoryLevel;
	private int page;
	private int pageSize;
	private String sortType;
	
	public GetMallCategoryItemListTask(Context context, String category, CategoryLevel categoryLevel, int page, int pageSize, String sortType) {
		super(context);
		
		// Without an explicit id, setup stores -1 through setId.
		setup(category, categoryLevel, page, pageSize, sortType, -1);
	}

	public GetMallCategoryItemListTask(Context context, String category, CategoryLevel categoryLevel, int page, int pageSize, String sortType, int id) {
		// The id is not given to super here; setup applies it afterwards through setId.
		super(context);
		
		setup(category, categoryLevel, page, pageSize, sortType, id);
	}
	
	protected void setup(String category, CategoryLevel categoryLevel, int page, int pageSize, String sortType, int id) {
		this.category = category;
		this.page = page;
		this.pageSize = pageSize;
		this.categoryLevel = categoryLevel;
		this.sortType = sortType;
		
		setId(id);
	}
	
	
	@Override
	public void run() {
		DealsApi api = new DealsApi(getContext());
		
		// Large becomes "l", Middle "m", Small "s"; any other enum value leaves level empty, and a
		// null categoryLevel makes the switch throw NullPointerException.
		String level = "";
		switch (categoryLevel) {
		case Large:
			level = "l";
			break;
		case Middle:
			level = "m";
			break;
		case Small:
			level = "s";
			break;
		default:
			break;
		}
		
		// The literal false is sent as a fixed boolean argument of getMallCategoryDeals.
		api.getMallCategoryDeals(MallItemList.class, category, level, page, pageSize, sortType, false, new ResultCallback() {
			@Override
			public void onError(int code, String message) {
				notifyTaskCompleted();
			}

			@Override
			public void onComplete(Object results) {
				ArrayList<ItemInfo> dealsList = ((MallItemList)results).deals;
				if (dealsList != null && dealsList.size() > 0) {
					for (ItemInfo item : dealsList) {
						item.isFavorite = isFavoriteItem(item.gdno);
					}
				}
				resultsList.add((MallItemList)results);
				notifyTaskCompleted();
			}
		});
	}
}
