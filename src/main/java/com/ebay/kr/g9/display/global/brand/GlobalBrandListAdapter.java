/*
 * Registers the row types for GlobalBrandListingLayout's deal list. Each ItemInfo row is drawn as
 * a BigGoodsItemCell and each SortInfo row as a BasicSortCell.
 */
package com.ebay.kr.g9.display.global.brand;

import android.content.Context;

import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BasicSortCell;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;

public class GlobalBrandListAdapter extends G9MoreListingAdapter {

    public GlobalBrandListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
        addItemViewType(SortInfo.class, BasicSortCell.class);
    }

}
