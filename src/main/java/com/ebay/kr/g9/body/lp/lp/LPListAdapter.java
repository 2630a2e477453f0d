/*
 * Picks the cell that draws each LP list row. An ItemInfo row is mapped through its numeric
 * itemType to a one-, two- or three-column card. All other rows use the base adapter, with the
 * model-to-cell pairs registered in initItemViewTypes. The registrations match
 * GlobalShopLPListAdapter except that this one has no G9BannerModel banner row.
 */
package com.ebay.kr.g9.body.lp.lp;

import android.content.Context;

import com.ebay.kr.g9.body.G9MoreRecyclerViewAdapter;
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
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.RecommendTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;

/**
 * LP 리스트
 */
public class LPListAdapter extends G9MoreRecyclerViewAdapter {
    public LPListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        // The numbers match ItemInfo.itemType values: 1 gives the one-column card, 0 the
        // two-column card and 2 the three-column card.
        addItemViewType(1, OneColumnItemCard.class);
        addItemViewType(0, TwoColumnItemCard.class);
        addItemViewType(2, ThreeColumnItemCard.class);
        // The remaining rows are registered by model class: sort counts, swipe items, banners,
        // no-result messages, filters, blank spacers, recommendation titles and the footer.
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

        // Product rows are resolved by their itemType value, not their class; for example,
        // itemType 0 yields the view type registered for TwoColumnItemCard.
        if (obj instanceof ItemInfo) {
            return (int) mItemTypeMap.get(((ItemInfo) obj).itemType);
        }

        // Rows that are not ItemInfo take the view type that the base adapter gives them.
        return super.getItemViewType(position);
    }
}
