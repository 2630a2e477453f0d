/*
 * Adapter for the recently viewed items list that chooses each row's cell from the class of its
 * model.
 */
package com.ebay.kr.g9.display.recentlyvieweditem;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.display.recentlyvieweditem.cell.RecentlyViewedItemCell;
import com.ebay.kr.g9.display.recentlyvieweditem.cell.RecentlyViewedItemSelectableCell;
import com.ebay.kr.g9.models.common.RecentlyViewedItemModel;
import com.ebay.kr.g9.models.common.RecentlyViewedItemSelectableModel;

public class RecentlyViewedItemsListAdapter extends G9BaseListAdapter {

	public RecentlyViewedItemsListAdapter(Context context) {
		super(context);
	}

	/**
	 * Each model class is paired with a cell class: plain models use RecentlyViewedItemCell, and
	 * selectable models use the selectable cell.
	 */
	@Override
	protected void initItemViewTypes() {
		addItemViewType(RecentlyViewedItemModel.class, RecentlyViewedItemCell.class);
		addItemViewType(RecentlyViewedItemSelectableModel.class, RecentlyViewedItemSelectableCell.class);
	}

}
