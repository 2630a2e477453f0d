/*
 * Maps each data class the category popups list to the cell that renders it. Category entries get
 * the regular category cell, and the global-shop and mall menu models share the fixed category
 * cell.
 */
package com.ebay.kr.g9.popup.lp;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.global.GlobalShopLpCateMenuModel;
import com.ebay.kr.g9.models.mall.MallCateMenuModel;
import com.ebay.kr.g9.popup.lp.cell.LpCategoryCell;
import com.ebay.kr.g9.popup.lp.cell.LpFixedCategoryCell;
import com.ebay.kr.g9.popup.lp.entity.CategoryInfoModel;

public class LpCategoryPopupListAdapter extends G9BaseListAdapter {

    public LpCategoryPopupListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(CategoryInfoModel.class, LpCategoryCell.class);
        // BlankInfo items, such as the bottom spacer of the large-category popup, become BlankCell
        // views.
        addItemViewType(BlankInfo.class, BlankCell.class);
        addItemViewType(GlobalShopLpCateMenuModel.class, LpFixedCategoryCell.class);
        addItemViewType(MallCateMenuModel.class, LpFixedCategoryCell.class);
    }
}
