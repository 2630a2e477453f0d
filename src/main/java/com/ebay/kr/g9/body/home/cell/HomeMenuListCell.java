/*
 * Lays out a grid of menu links, one small cell per entry in menuList, each opening its linkUrl
 * when tapped. setData clears the grid and rebuilds every child. For each entry it creates a
 * MenuCell, inflates and binds that cell's view, fills in the name, attaches the click listener
 * and adds the view with fixed dp sizes and margins.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;

import java.util.ArrayList;

public class HomeMenuListCell extends G9BaseListCell<MenuListModel> {

    @ViewId(value = R.id.grid_layout)
    private GridLayout gridLayout;

    public HomeMenuListCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.category_layer_menu_list_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(MenuListModel data) {
        // Clearing first stops a rebind from stacking a second set of entries on top of the first.
        gridLayout.removeAllViews();

        Context context = getContext();
        ArrayList<MenuListModel.MenuModel> menuList = data.menuList;
        for (int x = 0; x < menuList.size(); x++) {
            final MenuListModel.MenuModel model = menuList.get(x);

            MenuCell menuCell = new MenuCell(context);
            // onCreateView must run before setData, because ViewBinder fills tvMenuName there and
            // setData writes to it.
            View v = menuCell.onCreateView(context, LayoutInflater.from(context));
            menuCell.setData(model);

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(model.linkUrl, getContext());
                }
            });

            // Each entry is 130 x 28 dp with 15 dp left, 20 dp right and 12 dp bottom margins,
            // converted to pixels for the device. No row or column spec is set, so GridLayout
            // places the children in the order they are added.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = ScreenUtils.getDP2PXValue(context, 130);
            params.height = ScreenUtils.getDP2PXValue(context, 28);
            params.leftMargin = ScreenUtils.getDP2PXValue(context, 15);
            params.rightMargin = ScreenUtils.getDP2PXValue(context, 20);
            params.bottomMargin = ScreenUtils.getDP2PXValue(context, 12);

            gridLayout.addView(v, params);
        }
    }

    /**
     * Lightweight cell for one menu entry, used only inside this grid rather than through a list
     * adapter. Its setData sets only the displayed name.
     */
    private static class MenuCell extends G9BaseListCell<MenuListModel.MenuModel> {

        @ViewId(value = R.id.iv_tag)
        ImageView ivTag;
        @ViewId(value = R.id.tv_menu_name)
        TextView tvMenuName;

        public MenuCell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.category_layer_menu_cell, null);
            ViewBinder.bindTo(this, v);
            return v;
        }

        @Override
        public void setData(MenuListModel.MenuModel data) {
            tvMenuName.setText(data.name);
        }
    }
}
