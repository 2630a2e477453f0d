/*
 * Builds the category grid's entries: the base class calls createGridCellView for each menu item,
 * which returns a CppMCategoryMenuItemView set from that item's name, new-menu flag, width and
 * selection state.
 */
package com.ebay.kr.g9.display.tour.cell;

import android.content.Context;
import android.view.View;

import com.ebay.kr.g9.display.common.cell.BaseGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.tour.layout.CppMCategoryMenuItemView;

public class CppMCategoryMenuCell extends BaseGridMenuCell {

    public CppMCategoryMenuCell(Context context) {
        super(context);
    }

    @Override
    protected View createGridCellView(BaseGridMenuInfo.MenuItem menuItem, int width, boolean selected) {

        CppMCategoryMenuItemView menuItemView = new CppMCategoryMenuItemView(getContext());
        menuItemView.setMenuText(menuItem.name);
        menuItemView.setNewIcon(menuItem.isNewMenu);
        // This works because the item view already sets its own layout params in its constructor.
        menuItemView.setWidth(width);
        menuItemView.setSelected(selected);

        return menuItemView;
    }
}
