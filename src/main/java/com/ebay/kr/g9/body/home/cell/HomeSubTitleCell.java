/*
 * A list cell that shows one line of subtitle text. onCreateView inflates the layout and binds the
 * annotated subTitle field, and setData then copies the model's subTitle string into it, so
 * onCreateView must run before setData.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.home.HomeSubTitleModel;
import com.ebay.kr.g9.widget.G9TextView;

public class HomeSubTitleCell extends G9BaseListCell<HomeSubTitleModel> {

    @ViewId(id = R.id.home_sub_title)
    private G9TextView subTitle;

    public HomeSubTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflate) {
        View v = inflate.inflate(R.layout.home_sub_title_cell, null);
        // Binding fills subTitle from the inflated view; without it setData would write to a null
        // field.
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(HomeSubTitleModel viewModel) {
        super.setData(viewModel);

        subTitle.setText(viewModel.subTitle);
    }

}
