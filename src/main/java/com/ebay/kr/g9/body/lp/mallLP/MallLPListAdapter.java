/*
 * Registers how each kind of landing-page row is drawn and picks the view type per row.
 * Class-keyed rows get their cell from the class of the data, while ItemInfo rows are routed by
 * their itemType value. That value is set by GetG9CategoryTask from the listing type, so the same
 * item data can appear as one-, two- or three-column cards.
 */
package com.ebay.kr.g9.body.lp.mallLP;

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

public class MallLPListAdapter extends G9MoreRecyclerViewAdapter {

    public MallLPListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        // The integer keys 1, 0 and 2 register the item cards under those view type numbers; every
        // other registration below is keyed by a data class.
        addItemViewType(1, OneColumnItemCard.class);                                         // 1개격자 카드 타입
        addItemViewType(0, TwoColumnItemCard.class);                                         // 기본 2개격자 카드타입
        addItemViewType(2, ThreeColumnItemCard.class);                                       // 3개격자 카드 타입
        addItemViewType(CountSortInfo.class, CountSortSearchCell.class);                     // 검색결과 갯수, 정렬하기
        addItemViewType(SwipeItemModel.class, SwipeItemCell.class);                          // 스와이프 아이템 셀
        addItemViewType(MainBannerT.class, LpBannerCell.class);                              // 배너
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);                      // 노리즐트 셀
        addItemViewType(SearchFilterInfo.class, SearchFilterCell.class);                     // 필터관련 셀
        addItemViewType(BlankInfo.class, BlankCell.class);                                   // 블랭크 셀
        addItemViewType(RecommendTitleModel.class, RecommendTitleCell.class);                // 추천 아이템 타이틀
        // Footer rows are matched by their model class, like the cells above.
        addItemViewType(FooterModel.class, FooterCell.class);
    }

    @Override
    public int getItemViewType(int position) {
        // ItemInfo rows are not matched by class. Their view type comes from mItemTypeMap, keyed
        // by itemType, so the card layout follows the listing type and not the data class.
        Object dataObj = getItem(position);

        if (dataObj instanceof ItemInfo) {
            ItemInfo item = (ItemInfo)dataObj;
            return (int) mItemTypeMap.get(item.itemType);
        }

        // All rows that are not ItemInfo, such as headers, banners and spacers, fall back to the
        // base adapter's lookup.
        return super.getItemViewType(position);
    }
}
