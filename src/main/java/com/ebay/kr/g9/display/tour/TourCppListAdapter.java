/*
 * Tells the shared list adapter which cell view draws each kind of model in the tour CPP listing,
 * so one list can mix section titles, brand deal summaries, a paged category focus block,
 * two-product rows and a category grid menu.
 */
package com.ebay.kr.g9.display.tour;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.display.common.cell.HomeBrandDealSummaryCell;
import com.ebay.kr.g9.display.common.cell.SectionTitleCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.CategoryFocusModel;
import com.ebay.kr.g9.display.home.entity.HomeBrandDealSummary;
import com.ebay.kr.g9.display.tour.cell.CppCategoryFocusCell;
import com.ebay.kr.g9.display.tour.cell.CppItemCell;
import com.ebay.kr.g9.display.tour.cell.CppMCategoryMenuCell;
import com.ebay.kr.g9.display.tour.entity.CppItemInfo;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class TourCppListAdapter extends G9BaseListAdapter {

	public TourCppListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {

		// Each call pairs a model class with the cell class that renders it; adding a new kind of
		// model to this listing needs a matching line here.
		addItemViewType(SectionTitleModel.class, SectionTitleCell.class);
		addItemViewType(HomeBrandDealSummary.class, HomeBrandDealSummaryCell.class);
		addItemViewType(CategoryFocusModel.class, CppCategoryFocusCell.class);
		addItemViewType(CppItemInfo.class, CppItemCell.class);
		addItemViewType(BaseGridMenuInfo.class, CppMCategoryMenuCell.class);
	}
}
