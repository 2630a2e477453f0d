/*
 * Sets up the paging listing adapter for special mall item lists. Apart from passing the context
 * to G9MoreListingAdapter, it only registers five row model classes in initItemViewTypes, each
 * paired with the cell that draws it.
 */
package com.ebay.kr.g9.display.mall.adapter;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BasicSortCell;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.cell.CountSortCell;
import com.ebay.kr.g9.display.common.cell.RightFixedSortCell;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

public class MallSpecialItemListAdapter extends G9MoreListingAdapter {

    public MallSpecialItemListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
        // Counted sort rows and multiple-sort rows each get their own sort cell, separate from the
        // plain SortInfo row.
        addItemViewType(CountSortInfo.class, CountSortCell.class);
        addItemViewType(MultipleSortInfo.class, RightFixedSortCell.class);
        addItemViewType(SortInfo.class, BasicSortCell.class);
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
    }

}
