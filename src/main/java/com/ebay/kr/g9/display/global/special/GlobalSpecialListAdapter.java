/*
 * Backs a more-listing list by mapping each row model class to the cell that draws it. ItemInfo
 * rows show as big goods cells, and count and multiple sort info get their own sort cells.
 * Category-more models use the category-more cell, and the no-result message uses the no-result
 * cell.
 */
package com.ebay.kr.g9.display.global.special;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.cell.CategoryListMoreCell;
import com.ebay.kr.g9.display.common.cell.CountSortCell;
import com.ebay.kr.g9.display.common.cell.RightFixedSortCell;
import com.ebay.kr.g9.display.common.entity.CategoryListMoreModel;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

public class GlobalSpecialListAdapter extends G9MoreListingAdapter
{
    public GlobalSpecialListAdapter(Context context)
    {
        super(context);
    }

    /**
     * Registers the five model-to-cell pairs, so each row's model class picks its view type.
     */
    @Override
    protected void initItemViewTypes()
    {
        addItemViewType(ItemInfo.class, BigGoodsItemCell.class);// 리스트 그리드 아이템
        addItemViewType(CountSortInfo.class, CountSortCell.class);
        addItemViewType(MultipleSortInfo.class, RightFixedSortCell.class);
        addItemViewType(CategoryListMoreModel.class, CategoryListMoreCell.class);
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);// 검색결과 없음을 표시해주는 cell
    }
}
