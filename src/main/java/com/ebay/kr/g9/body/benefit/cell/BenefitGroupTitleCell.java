/*
 * Section header row for the benefit list. It inflates the group title layout, binds its title
 * label, and shows the model's title text. setData relies on onCreateView having bound
 * tvGroupTitle first.
 */
package com.ebay.kr.g9.body.benefit.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class BenefitGroupTitleCell extends G9BaseListCell<SectionTitleModel> {
    @ViewId(value = R.id.tv_group_title)
    private TextView tvGroupTitle;

    public BenefitGroupTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.benefit_group_title_cell, null);
        ViewBinder.bindTo(this, v);

        return v;
    }

    @Override
    public void setData(SectionTitleModel data) {
        // The title is set exactly as given. A null title makes the TextView show empty text.
        tvGroupTitle.setText(data.title);
    }
}
