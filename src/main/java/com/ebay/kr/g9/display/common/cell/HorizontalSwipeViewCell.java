/*
 * Base for cells that show a module as a horizontal swipe strip. Subclasses supply the item count
 * and build each item view, and setData clears the strip and adds those views in index order, each
 * with a small right padding.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.Module;
import com.ebay.kr.g9.widget.HorizontalSwipeView;

public abstract class HorizontalSwipeViewCell<T> extends G9BaseListCell<Module> {
    @ViewId(id = R.id.vp_category_focus_view_pager)
    HorizontalSwipeView mSwipeView;

    public HorizontalSwipeViewCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.horizontal_swipe_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final Module data) {
        super.setData(data);

        // Clearing first keeps rebinds from adding to the items of the previous data.
        mSwipeView.removeAllItems();
        // getItemView is called once for each index from 0 to getItemCount() - 1, in order, after
        // super.setData has received the module.
        for (int i = 0; i < getItemCount(); i++) {
            View itemView = getItemView(i);
            // Sets the whole padding, so any left, top or bottom padding the subclass gave the
            // item view is reset to 0, leaving only a 3dp right gap.
            itemView.setPadding(0, 0, ScreenUtils.getDP2PXValue(getContext(), 3), 0);
            mSwipeView.addItem(itemView);
        }
    }

    public abstract int getItemCount();
    public abstract View getItemView(int index);
}
