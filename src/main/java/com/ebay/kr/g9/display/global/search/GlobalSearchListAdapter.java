/*
 * Maps each list item model used on the global search result screen to the cell that renders it.
 * ItemInfo uses BigGoodsItemCell, SortInfo uses BasicSortCell, and NoResultMessageInfo uses
 * NoResultCell.
 */
package com.ebay.kr.g9.display.global.search;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BasicSortCell;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

public class GlobalSearchListAdapter extends G9MoreListingAdapter  {
    public GlobalSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        // Only these three model classes are registered here, so any list fed to this adapter
        // should hold just these types.
        this.addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
        this.addItemViewType(SortInfo.class, BasicSortCell.class);
        this.addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
    }
}
