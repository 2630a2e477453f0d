/*
 * Sets up the paging listing adapter for mall category item lists. Apart from passing the context
 * to G9MoreListingAdapter, it only registers three row model classes in initItemViewTypes, each
 * paired with its cell.
 */
package com.ebay.kr.g9.display.mall.adapter;

import android.content.Context;

import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BasicSortCell;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.cell.CountSortCell;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;

public class MallCategoryItemListAdapter extends G9MoreListingAdapter {

    public MallCategoryItemListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
        // Counted sort rows get CountSortCell, kept apart from the plain SortInfo row.
        addItemViewType(CountSortInfo.class, CountSortCell.class);
        addItemViewType(SortInfo.class, BasicSortCell.class);
    }

}
