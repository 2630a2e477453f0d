/*
 * Maps each row model in the search result list to the cell class that draws it. Most rows are
 * matched by their model class, as registered in initItemViewTypes. ItemInfo rows are instead
 * matched by their numeric itemType, so one model type can appear as a one-, two- or three-column
 * card. getItemViewType handles ItemInfo rows by looking up that code in mItemTypeMap, and sends
 * every other row to the base adapter's lookup.
 */
package com.ebay.kr.g9.body.srp;

import android.content.Context;

import com.ebay.kr.g9.body.G9MoreRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.cell.CountSortSearchCell;
import com.ebay.kr.g9.body.common.cell.FooterCell;
import com.ebay.kr.g9.body.common.itemcard.OneColumnItemCard;
import com.ebay.kr.g9.body.common.itemcard.ThreeColumnItemCard;
import com.ebay.kr.g9.body.common.itemcard.TwoColumnItemCard;
import com.ebay.kr.g9.body.srp.cell.G9BestTitleCell;
import com.ebay.kr.g9.body.srp.cell.GmktResultMoreCell;
import com.ebay.kr.g9.body.srp.cell.GmktResultTitleCell;
import com.ebay.kr.g9.body.srp.cell.NoResultGmktItemCell;
import com.ebay.kr.g9.body.srp.cell.NoSearchResultMessageCell;
import com.ebay.kr.g9.body.srp.cell.SRPCPCCell;
import com.ebay.kr.g9.body.srp.cell.SRPPromotionCell;
import com.ebay.kr.g9.body.srp.cell.SRPPromotionItemListCell;
import com.ebay.kr.g9.body.srp.cell.SRPRecommendKeywordListCell;
import com.ebay.kr.g9.body.srp.cell.SearchFilterCell;
import com.ebay.kr.g9.body.srp.cell.SrpBannerCell;
import com.ebay.kr.g9.body.srp.cell.SrpBrandShopBannerCell;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.FooterModel;
import com.ebay.kr.g9.models.srp.G9BestTitleInfo;
import com.ebay.kr.g9.models.srp.GmktResultInfo;
import com.ebay.kr.g9.models.srp.GmktResultMoreInfo;
import com.ebay.kr.g9.models.srp.GmktResultTitleInfo;
import com.ebay.kr.g9.models.srp.NoSearchResultMessageInfo;
import com.ebay.kr.g9.models.srp.RecommendationKeywordListModel;
import com.ebay.kr.g9.models.srp.SRPBrandShopBannerInfo;
import com.ebay.kr.g9.models.srp.SRPCPCModel;
import com.ebay.kr.g9.models.srp.SRPPromotionItemsModel;
import com.ebay.kr.g9.models.srp.SRPPromotionModel;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;

public class SRPListAdapter extends G9MoreRecyclerViewAdapter {

    public SRPListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        // item cards are registered by the ItemInfo item-type code
        addItemViewType(1, OneColumnItemCard.class);
        addItemViewType(0, TwoColumnItemCard.class);
        addItemViewType(2, ThreeColumnItemCard.class);
        // Each remaining registration pairs a row model class with the cell that renders it. The
        // base adapter's getItemViewType resolves these rows.
        addItemViewType(CountSortInfo.class, CountSortSearchCell.class);
        addItemViewType(SearchFilterInfo.class, SearchFilterCell.class);
        addItemViewType(MainBannerT.class, SrpBannerCell.class);
        addItemViewType(SRPPromotionModel.class, SRPPromotionCell.class);
        addItemViewType(SRPPromotionItemsModel.class, SRPPromotionItemListCell.class);
        addItemViewType(RecommendationKeywordListModel.class, SRPRecommendKeywordListCell.class);
        addItemViewType(SRPBrandShopBannerInfo.class, SrpBrandShopBannerCell.class);
        addItemViewType(NoSearchResultMessageInfo.class, NoSearchResultMessageCell.class);
        addItemViewType(GmktResultInfo.class, NoResultGmktItemCell.class);
        addItemViewType(GmktResultTitleInfo.class, GmktResultTitleCell.class);
        addItemViewType(GmktResultMoreInfo.class, GmktResultMoreCell.class);
        addItemViewType(G9BestTitleInfo.class, G9BestTitleCell.class);
        addItemViewType(SRPCPCModel.class, SRPCPCCell.class);
        addItemViewType(BlankInfo.class, BlankCell.class);
        addItemViewType(FooterModel.class, FooterCell.class);
    }

    @Override
    public int getItemViewType(int postion) {
        Object item = getItem(postion);

        if (item instanceof ItemInfo) {
            // The itemType is boxed to an Integer key for the base adapter's mItemTypeMap. The
            // stored value, cast to Integer, is returned as the view type.
            return (Integer) mItemTypeMap.get(Integer.valueOf(((ItemInfo) item).itemType));
        }

        // Rows that are not ItemInfo go to the base adapter's lookup.
        return super.getItemViewType(postion);
    }
}
