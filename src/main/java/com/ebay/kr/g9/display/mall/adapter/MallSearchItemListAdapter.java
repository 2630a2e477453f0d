/*
 * Sets up the paging listing adapter for mall search results by pairing row model classes with
 * cells in initItemViewTypes.
 */
package com.ebay.kr.g9.display.mall.adapter;

import android.content.Context;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BasicSortCell;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.mall.cell.EmptyItemListCell;

public class MallSearchItemListAdapter extends G9MoreListingAdapter {

    public MallSearchItemListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
        addItemViewType(SortInfo.class, BasicSortCell.class);
        // ListItem, the base type of the rows the service tasks return, is paired here with
        // EmptyItemListCell.
        addItemViewType(ListItem.class, EmptyItemListCell.class);
    }
}
