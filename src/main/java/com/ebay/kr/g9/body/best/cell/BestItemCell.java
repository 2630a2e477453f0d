/*
 * Shows one row of the best listing as two BestTwoColumnItemCell cards side by side, filled from
 * the first two entries of the model's items array; the right card is hidden when the second entry
 * is null.
 */
package com.ebay.kr.g9.body.best.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.best.BestItemsModel;

public class BestItemCell extends G9BaseListCell<BestItemsModel> {



    @ViewId(value = R.id.item_left)
    BestTwoColumnItemCell itemLeft;

    @ViewId(value = R.id.item_right)
    BestTwoColumnItemCell itemRight;

    public BestItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.best_two_column_item_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    /**
     * items must have at least two slots and items[0] must be set. A null items[1] sets the right
     * card to GONE, so only the left card shows; otherwise the right card is made visible again,
     * because a recycled cell may have hidden it.
     */
    @Override
    public void setData(BestItemsModel data) {
        super.setData(data);

        itemLeft.setData(data.items[0]);

        if(data.items[1] != null) {
            itemRight.setVisibility(View.VISIBLE);
            itemRight.setData(data.items[1]);
        } else {
            itemRight.setVisibility(View.GONE);
        }
    }
}
