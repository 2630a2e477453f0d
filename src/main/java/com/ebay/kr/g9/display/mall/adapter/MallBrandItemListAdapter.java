/*
 * Sets up the paging listing adapter for a mall brand's item list. initItemViewTypes pairs each
 * row model class with the cell that draws it: ItemInfo rows with BigGoodsItemCell and SortInfo
 * rows with BasicSortCell.
 */
package com.ebay.kr.g9.display.mall.adapter;

import android.content.Context;

import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BasicSortCell;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;

public class MallBrandItemListAdapter extends G9MoreListingAdapter {

    public MallBrandItemListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
        addItemViewType(SortInfo.class, BasicSortCell.class);
    }
}
