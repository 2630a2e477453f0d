/*
 * Title row of the category layer: onCreateView inflates the title layout and binds its text view,
 * and setData copies the model's title into it.
 */
package com.ebay.kr.g9.display.categorylayer.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;

/**
 * 카테고리 레이어 상단 타이틀 Cell
 */
public class CategoryListTitleCell extends G9BaseListCell<CategoryListTitleModel> {

    @ViewId(id = R.id.tv_title)
    private TextView tvTitle;   // 타이틀 텍스트뷰

    /**
     * 카테고리 레이어 상단 타이틀 Cell 생성자
     *
     * @param context {@link Context}
     */
    public CategoryListTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        // Inflated without a parent, so the returned view is not yet attached to anything.
        View view = layoutInflater.inflate(R.layout.category_layer_title_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    /**
     * Needs onCreateView to have run first, because tvTitle is bound there.
     */
    @Override
    public void setData(CategoryListTitleModel itemInfo) {
        tvTitle.setText(itemInfo.title);
    }
}
