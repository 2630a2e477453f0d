/*
 * Builds a grid of selectable menu items from a BaseGridMenuInfo and posts a GridMenuChangedEvent
 * when an item is tapped. A single-row cell inflates one layout, binds its gridLayout, and fills
 * it in setData. The multi-view path instead inflates several copies through createMultipleView,
 * and setDataMultiple then fills each copy's grid. Both paths share buildMenu, which needs the
 * event bus taken from the adapter or given through setEventBus. Without that bus the items still
 * show but cannot be tapped.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.BaseGridMenuGridLayout;
import com.ebay.kr.g9.display.common.BaseGridMenuItemView;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;

public class BaseGridMenuCell extends G9BaseListCell<BaseGridMenuInfo> {

    protected EventBus eventBus;
    @ViewId(id = R.id.gl_base_grid_menu)
    protected GridLayout gridLayout;

    private View[] multipleViewArray;

    public BaseGridMenuCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.listing_base_grid_menu_cell_row, null);
        ViewBinder.bindTo(this, v);

        G9BaseListAdapter adapter = getAdapter();
        // The bus is taken from the adapter when the view is created, so cells whose adapter
        // supplies a bus get clickable items without calling setEventBus.
        this.eventBus = adapter instanceof G9BaseListAdapter ? ((G9BaseListAdapter) adapter).getEventBus() : null;
        return v;
    }

    /**
     * Only inflates the rows and keeps them in multipleViewArray; nothing is bound here, so the
     * grids are found later by id in setDataMultiple.
     */
    public View[] createMultipleView(Context context, LayoutInflater layoutInflater, int viewCount) {
        this.multipleViewArray = new View[viewCount];
        for (int i = 0; i < viewCount; i++) {
            View v = layoutInflater.inflate(R.layout.listing_base_grid_menu_cell_row, null);
            multipleViewArray[i] = v;
        }

        return multipleViewArray;
    }

    @Override
    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * createMultipleView must run first, because this loop reads multipleViewArray. Every stored
     * row gets the same menu built from the one info object.
     */
    public void setDataMultiple(BaseGridMenuInfo info) {
        super.setData(info);

        for (int i = 0; i < multipleViewArray.length; i++) {
            final GridLayout gridLayout = (GridLayout) multipleViewArray[i].findViewById(R.id.gl_base_grid_menu);
            buildMenu(gridLayout, info);
        }
    }
    /**
     * Sets the column count and clears old children before adding, so calling this again on a
     * reused grid replaces the items instead of appending to them. The item at selectedMenuIndex
     * is drawn selected, and an index outside the list leaves none selected.
     */
    private void buildMenu(final GridLayout gridLayout, BaseGridMenuInfo info) {
        gridLayout.setColumnCount(info.columnCount);
        gridLayout.removeAllViews();

        int menuWidth = getMenuWidth(info.columnCount);
        for (int i = 0; i < info.menuList.size(); i++) {
            final BaseGridMenuInfo.MenuItem menuItem = info.menuList.get(i);
            final View cellView = createGridCellView(menuItem, menuWidth, i == info.selectedMenuIndex);
            gridLayout.addView(cellView);

            // Items with an empty name are still added as placeholders in the grid, but they get
            // no click listener, and neither does any item while no bus is set.
            if (TextUtils.isEmpty(menuItem.name) || eventBus == null) {
                continue;
            }

            final int finalI = i;
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseGridMenuGridLayout) gridLayout).setSelectedMenu(finalI);

                    GridMenuChangedEvent event = new GridMenuChangedEvent(v, finalI, menuItem.code);
                    eventBus.post(event);
                }
            });
        }
    }

    /**
     * Splits the display width, minus a 20dp margin, evenly across the columns using integer
     * division, so columnCount must be positive. Example: 1080px display at density 3 gives (1080
     * - 60) / 4 = 255px for four columns.
     */
    protected int getMenuWidth(int columnCount) {
        return (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 20)) / columnCount;
    }
    protected View createGridCellView(BaseGridMenuInfo.MenuItem menuItem, int cellWidth, boolean selected) {
        BaseGridMenuItemView menuItemView = new BaseGridMenuItemView(getContext());
        menuItemView.setWidth(cellWidth);
        menuItemView.setText(menuItem.name);
        menuItemView.setSelected(selected);
        return menuItemView;
    }

    @Override
    public void setData(BaseGridMenuInfo info) {
        super.setData(info);
        buildMenu(gridLayout, info);
    }
}
