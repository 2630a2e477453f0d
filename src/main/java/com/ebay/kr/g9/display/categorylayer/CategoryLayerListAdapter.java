/*
 * List adapter for the category layer. It registers which cell class shows each model class, so
 * that the base adapter can pick a cell for each list item by the item's type.
 */
package com.ebay.kr.g9.display.categorylayer;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.display.categorylayer.cell.CategoryListTitleCell;
import com.ebay.kr.g9.display.categorylayer.cell.MenuListCell;
import com.ebay.kr.g9.display.categorylayer.cell.SeparatorCell;
import com.ebay.kr.g9.display.categorylayer.cell.ServiceMenuCell;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;
import com.ebay.kr.g9.display.categorylayer.entity.SeparatorModel;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

/**
 * 카테고리 레이어 Adapter
 */
public class CategoryLayerListAdapter extends G9BaseListAdapter {
    public CategoryLayerListAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Six model-to-cell pairs. The grid menu model is drawn by ServiceMenuCell as image tiles, and
     * the menu list model by MenuListCell as text cells in a grid.
     */
    @Override
    protected void initItemViewTypes() {
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
        addItemViewType(MenuListModel.class, MenuListCell.class);
        addItemViewType(CategoryListTitleModel.class, CategoryListTitleCell.class);
        addItemViewType(BaseGridMenuInfo.class, ServiceMenuCell.class);
        addItemViewType(SeparatorModel.class, SeparatorCell.class);
        addItemViewType(BlankInfo.class, BlankCell.class);
    }
}
