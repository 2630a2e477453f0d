/*
 * Recycler adapter for the related-items grid that maps ItemInfo rows to ThreeColumnItemCard cells
 * as its only registered view type.
 */
package com.ebay.kr.g9.display.relateditems;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.itemcard.ThreeColumnItemCard;
import com.ebay.kr.g9.display.data.ItemInfo;

public class RelatedItemsListAdapter extends G9BaseRecyclerViewAdapter {
	public RelatedItemsListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		addItemViewType(ItemInfo.class, ThreeColumnItemCard.class);
	}
}
