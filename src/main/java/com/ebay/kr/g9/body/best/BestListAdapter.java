/*
 * Maps each model class shown in the best listing to the cell class that draws it, using the
 * addItemViewType registry inherited from G9MoreListingAdapter, so the type of a row's model picks
 * its cell.
 */
package com.ebay.kr.g9.body.best;

import android.content.Context;

import com.ebay.kr.g9.body.best.cell.BestItemCell;
import com.ebay.kr.g9.body.best.cell.BestTypeCell;
import com.ebay.kr.g9.body.common.cell.MiddleCategoryTitleCell;
import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.best.BestItemsModel;
import com.ebay.kr.g9.models.best.BestTypeModel;
import com.ebay.kr.g9.models.common.MiddleCategoryTitleModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

public class BestListAdapter extends G9MoreListingAdapter {

    public BestListAdapter(Context context) {
        super(context);
    }

    /**
     * Registers five model-to-cell pairs, covering the category title, the weekly/realtime type
     * toggle, the two-item product rows, the no-result message and blank spacers. A new row model
     * type for this listing needs its own pair here.
     */
    @Override
    protected void initItemViewTypes() {
        addItemViewType(MiddleCategoryTitleModel.class, MiddleCategoryTitleCell.class);
        addItemViewType(BestTypeModel.class, BestTypeCell.class);
        addItemViewType(BestItemsModel.class, BestItemCell.class);
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
        addItemViewType(BlankInfo.class, BlankCell.class);
    }
}
