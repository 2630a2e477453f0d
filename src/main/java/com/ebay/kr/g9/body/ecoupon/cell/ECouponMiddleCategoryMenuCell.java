/*
 * Adapts the shared grid menu cell to the e-coupon middle-category menu: it pads the grid 15dp on
 * the sides and 20dp at the bottom and gives it a bordered background. It sizes each column to fit
 * inside that padding and builds each grid cell as an ECouponMiddleCategoryMenuItemCell with a
 * fixed 38dp height.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.cell.BaseGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;

public class ECouponMiddleCategoryMenuCell extends BaseGridMenuCell {
    public ECouponMiddleCategoryMenuCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = super.onCreateView(context, inflater);

        // The 15dp left and right padding here is the same 30dp that getMenuWidth subtracts, so
        // the columns fill the padded width exactly.
        v.setPadding(ScreenUtils.getDP2PXValue(getContext(), 15), 0, ScreenUtils.getDP2PXValue(getContext(), 15), ScreenUtils.getDP2PXValue(getContext(),20));

        gridLayout.setBackgroundResource(R.drawable.ecoupon_middle_category_grid_border);

        return v;
    }

    @Override
    protected int getMenuWidth(int col) {
        // For example, on a 1080px-wide screen where 30dp is 90px, 3 columns get (1080 - 90) / 3 =
        // 330px each; integer division drops any remainder.
        return (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 30)) / col;
    }

    @Override
    protected View createGridCellView(BaseGridMenuInfo.MenuItem item, int width, boolean defaultColor) {
        ECouponMiddleCategoryMenuItemCell itemView = new ECouponMiddleCategoryMenuItemCell(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ScreenUtils.getDP2PXValue(getContext(), 38));
        itemView.setGravity(Gravity.CENTER);
        itemView.setLayoutParams(lp);
        itemView.setTitle(item.name);
        // Sets the initial selected look directly, without animation, from the base class's
        // defaultColor flag.
        itemView.setSelectedWidthAnimation(defaultColor);
        return itemView;
    }
}
