/*
 * Tells the shared list adapter which cell view renders each model class, so the mixed rows that
 * Global's tasks return are drawn by their runtime type.
 */
package com.ebay.kr.g9.body.global;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.cell.BestSectionTitleCell;
import com.ebay.kr.g9.body.common.cell.SectionTitleCell;
import com.ebay.kr.g9.body.common.cell.SwipeBannerCell;
import com.ebay.kr.g9.body.common.cell.SwipeItemCell;
import com.ebay.kr.g9.body.common.itemcard.BestItemCard;
import com.ebay.kr.g9.body.global.cell.GlobalBannerItemCell;
import com.ebay.kr.g9.body.global.cell.GlobalCountryCell;
import com.ebay.kr.g9.body.global.cell.GlobalGdmcCell;
import com.ebay.kr.g9.body.mall.cell.MallBestSectionTitleCell;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.BestSectionTitleModel;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.global.GlobalGdmcListModel;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;

public class GlobalListAdapter extends G9BaseListAdapter {
	public GlobalListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		// Renders the leading spacer row that Global.clearItemList inserts with its computed
		// height.
		addItemViewType(BlankInfo.class, BlankCell.class);
		
		// 배너 셀
		addItemViewType(G9BannerListModel.class, SwipeBannerCell.class);

		// 섹션 타이틀
		addItemViewType(SectionTitleModel.class, SectionTitleCell.class);

		// 배너
		addItemViewType(G9BannerModel.class, GlobalBannerItemCell.class);
		
		// 국가별셀
		addItemViewType(G9TabGoodsGroupListModel.class, GlobalCountryCell.class);
		
		// 해외직구셀 - 해외직구 카테고리
		addItemViewType(GlobalGdmcListModel.class, GlobalGdmcCell.class);
		
		// Horizontally swiping item rows, registered separately from the swiping banner list
		// above.
		addItemViewType(SwipeItemModel.class, SwipeItemCell.class);

		// BEST 셀
        addItemViewType(BestSectionTitleModel.class, BestSectionTitleCell.class);
        // Each best-section product is an ItemInfo drawn as a best item card. These are the rows
        // that Global.buildBest removes and replaces on a weekly or realtime switch.
        addItemViewType(ItemInfo.class, BestItemCard.class);
		// The best title row. Global finds it by this class to set bestStartIndex, and its
		// title-click and section-change events lead to Global's onEvent handlers.
		addItemViewType(MallBestSectionTitleModel.class, MallBestSectionTitleCell.class);
	}
}
