/*
 * Adapter for the search detail layer tree that registers one cell class for each of seven model
 * types: large, middle and small categories, tree titles, seller groups, brands and more rows.
 * Flattening and more-row handling come from MoreTreeListAdapter.
 */
package com.ebay.kr.g9.display.searchDetailLayer;

import android.content.Context;

import com.ebay.kr.g9.display.searchDetailLayer.cell.BrandCell;
import com.ebay.kr.g9.display.searchDetailLayer.cell.LargeCategoryCell;
import com.ebay.kr.g9.display.searchDetailLayer.cell.MiddleCategoryCell;
import com.ebay.kr.g9.display.searchDetailLayer.cell.MoreCell;
import com.ebay.kr.g9.display.searchDetailLayer.cell.SellerGroupCell;
import com.ebay.kr.g9.display.searchDetailLayer.cell.SmallCategoryCell;
import com.ebay.kr.g9.display.searchDetailLayer.cell.TreeTitleCell;
import com.ebay.kr.g9.display.searchDetailLayer.entity.BrandModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.LargeModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MiddleModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MoreModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.SellerGroupModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.SmallModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.TreeTitleModel;

public class SearchDetailLayerListAdapter extends MoreTreeListAdapter {
	
	public SearchDetailLayerListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		addItemViewType(LargeModel.class, LargeCategoryCell.class);
		addItemViewType(MiddleModel.class, MiddleCategoryCell.class);
		addItemViewType(SmallModel.class, SmallCategoryCell.class);
		addItemViewType(TreeTitleModel.class, TreeTitleCell.class);
		addItemViewType(SellerGroupModel.class, SellerGroupCell.class);
		addItemViewType(BrandModel.class, BrandCell.class);
		// Gives the rows that flattenTree marks as POSITION_TYPE_MORE their own cell, and
		// MoreTreeListView handles clicks on them.
		addItemViewType(MoreModel.class, MoreCell.class);
	}
}
