/*
 * Fills a bottom-up list menu with hot deal middle categories. After the superclass setData runs,
 * each info becomes a BottomUpListItemModel with its name, total and position, and is appended to
 * itemList. The adapter then gets the event bus, then the item list.
 */
package com.ebay.kr.g9.body.hotdeal.layout;

import android.content.Context;

import com.ebay.kr.g9.body.common.views.BottomUpListMenu;
import com.ebay.kr.g9.display.common.entity.HotDealMiddleCategoryMenuInfo;
import com.ebay.kr.g9.models.common.BottomUpListItemModel;

import java.util.ArrayList;

public class HotDealMiddleCategoryMenuLayout extends BottomUpListMenu<HotDealMiddleCategoryMenuInfo> {
	public HotDealMiddleCategoryMenuLayout(Context context) {
		super(context);
	}

	@Override
	public void setData(ArrayList<HotDealMiddleCategoryMenuInfo> data) {
		super.setData(data);
		
		// The index counts from 0 in data order, so the third category gets index 2.
		int index = 0;
		for(HotDealMiddleCategoryMenuInfo info : data){
        	BottomUpListItemModel item = new BottomUpListItemModel();
        	item.title = info.gdmcNm;
        	item.total = info.total;
        	item.index = index;
        	itemList.add(item);
        	
        	index++;
        }
		
        // The bus is handed to the adapter before the data list.
        listAdapter.setEventBus(getEventBus());
		listAdapter.setDataList(getItemList());
	}
}
