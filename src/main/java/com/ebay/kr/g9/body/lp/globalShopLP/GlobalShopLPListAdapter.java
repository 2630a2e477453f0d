/*
 * Picks the cell that draws each row of the global shop listing. Product rows are ItemInfo objects
 * whose numeric itemType selects a one-, two- or three-column item card. Every other row falls
 * back to the base adapter, with model classes paired to cells in initItemViewTypes. Unlike
 * LPListAdapter, this adapter also registers G9BannerModel rows.
 */
package com.ebay.kr.g9.body.lp.globalShopLP;

import android.content.Context;

import com.ebay.kr.g9.body.G9MoreRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.cell.BannerItemCell;
import com.ebay.kr.g9.body.common.cell.CountSortSearchCell;
import com.ebay.kr.g9.body.common.cell.FooterCell;
import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.body.common.cell.RecommendTitleCell;
import com.ebay.kr.g9.body.common.cell.SwipeItemCell;
import com.ebay.kr.g9.body.common.itemcard.OneColumnItemCard;
import com.ebay.kr.g9.body.common.itemcard.ThreeColumnItemCard;
import com.ebay.kr.g9.body.common.itemcard.TwoColumnItemCard;
import com.ebay.kr.g9.body.lp.cell.LpBannerCell;
import com.ebay.kr.g9.body.srp.cell.SearchFilterCell;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.FooterModel;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.RecommendTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;

/**
 * 글로벌샵 LP 리스트
 */
public class GlobalShopLPListAdapter extends G9MoreRecyclerViewAdapter {
	public GlobalShopLPListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		// Item cards are registered under the numbers that getItemViewType looks up from
		// ItemInfo.itemType: 0 gives the two-column card, 1 the one-column card and 2 the
		// three-column card.
		addItemViewType(1, OneColumnItemCard.class);
		addItemViewType(0, TwoColumnItemCard.class);
		addItemViewType(2, ThreeColumnItemCard.class);

		// Only this adapter registers G9BannerModel, drawn by BannerItemCell; the LP list has no
		// such row.
		addItemViewType(G9BannerModel.class, BannerItemCell.class);
		addItemViewType(CountSortInfo.class, CountSortSearchCell.class);
		addItemViewType(SwipeItemModel.class, SwipeItemCell.class);
		addItemViewType(MainBannerT.class, LpBannerCell.class);
		addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
		addItemViewType(SearchFilterInfo.class, SearchFilterCell.class);
		addItemViewType(BlankInfo.class, BlankCell.class);
		addItemViewType(RecommendTitleModel.class, RecommendTitleCell.class);
		addItemViewType(FooterModel.class, FooterCell.class);
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);

		// Product rows are matched by their itemType value rather than by class, so one ItemInfo
		// model can appear in three layouts. For example, an itemType of 1 picks the view type
		// registered for OneColumnItemCard.
		if (obj instanceof ItemInfo) {
			return (int) mItemTypeMap.get(((ItemInfo) obj).itemType);
		}

		// Any row that is not an ItemInfo uses the base adapter's view type.
		return super.getItemViewType(position);
	}
}
