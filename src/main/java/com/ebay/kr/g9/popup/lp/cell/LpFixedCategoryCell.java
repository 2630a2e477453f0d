/*
 * Binds one menu entry to a list row. The entry may be a GlobalShopLpCateMenuModel or a
 * MallCateMenuModel, both decoded by LpFixedTitlePopupView. For either class it shows menuName,
 * marks the row when isSelected is true, and on tap posts an LpFixedCategoryClickEvent whose field
 * matches that class. A ListItem of any other class leaves the row's views and listener as they
 * were.
 */
package com.ebay.kr.g9.popup.lp.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.global.GlobalShopLpCateMenuModel;
import com.ebay.kr.g9.models.mall.MallCateMenuModel;
import com.ebay.kr.g9.popup.lp.event.LpFixedCategoryClickEvent;

public class LpFixedCategoryCell extends G9BaseListCell<ListItem> {

    @ViewId(id = R.id.view_bar)
    private View viewBar;
    @ViewId(id = R.id.tv_category_name)
    private TextView tvCategoryName;
    @ViewId(id = R.id.ll_wrapper)
    private LinearLayout llWrapper;

    public LpFixedCategoryCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, LayoutInflater inflater) {
        // Uses the same row layout as LpCategoryCell; the fields are bound from the inflated view,
        // and setData depends on that binding.
        View convertView = inflater.inflate(R.layout.listing_popup_category_cell, null);
        ViewBinder.bindTo(this, convertView);
        return convertView;
    }

    @Override
    public void setData(ListItem data) {
        // The class check chooses which event field gets filled. The receiver uses lpType to
        // decide which field to read.
        if(data instanceof GlobalShopLpCateMenuModel) {
            final GlobalShopLpCateMenuModel globalShopLpCateMenuModel = (GlobalShopLpCateMenuModel)data;

            if (globalShopLpCateMenuModel.isSelected) {
                viewBar.setVisibility(View.VISIBLE);
                tvCategoryName.setTextColor(Color.parseColor("#00c6ff"));
            } else {
                viewBar.setVisibility(View.GONE);
                tvCategoryName.setTextColor(Color.parseColor("#808080"));
            }

            // The bus is captured at bind time; clicks are posted to it, which reaches the popup's
            // onEvent while the popup is registered.
            final EventBus eventBus = getEventBus();
            tvCategoryName.setText(globalShopLpCateMenuModel.menuName);

            llWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LpFixedCategoryClickEvent e = new LpFixedCategoryClickEvent();
                    // Only globalModel is set; mallModel keeps its default.
                    e.globalModel = globalShopLpCateMenuModel;
                    eventBus.post(e);
                }
            });
        } if(data instanceof MallCateMenuModel) {
            // Same display rules as the global branch, but with the mall model's fields.
            final MallCateMenuModel mallCateMenuModel = (MallCateMenuModel)data;

            if (mallCateMenuModel.isSelected) {
                viewBar.setVisibility(View.VISIBLE);
                tvCategoryName.setTextColor(Color.parseColor("#00c6ff"));
            } else {
                viewBar.setVisibility(View.GONE);
                tvCategoryName.setTextColor(Color.parseColor("#808080"));
            }

            final EventBus eventBus = getEventBus();
            tvCategoryName.setText(mallCateMenuModel.menuName);

            llWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LpFixedCategoryClickEvent e = new LpFixedCategoryClickEvent();
                    // Only mallModel is set, so the popup reads it when lpType is the mall type.
                    e.mallModel = mallCateMenuModel;
                    eventBus.post(e);
                }
            });
        }
    }
}
