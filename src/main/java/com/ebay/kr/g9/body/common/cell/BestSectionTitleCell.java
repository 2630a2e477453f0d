/*
 * Title cell for a best section that only inflates its layout and binds its views; it overrides no
 * setData, so model binding is left to G9BaseListCell.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.BestSectionTitleModel;

public class BestSectionTitleCell extends G9BaseListCell<BestSectionTitleModel> {

    public BestSectionTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.common_best_section_title_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }


}
