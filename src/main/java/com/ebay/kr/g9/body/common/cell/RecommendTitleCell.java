/*
 * A list cell that inflates a title layout, binds its two text views by annotation, and on each
 * bind shows the model's title and its count as a decimal number.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.RecommendTitleModel;

public class RecommendTitleCell extends G9BaseListCell<RecommendTitleModel> {

    @ViewId(R.id.tv_title)
    TextView tvTitle;

    @ViewId(R.id.tv_count)
    TextView tvCount;

    public RecommendTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mall_recommend_title_cell, null);
        // bindTo fills the @ViewId fields from this view, so setData depends on onCreateView
        // having run first.
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(RecommendTitleModel model) {
        tvTitle.setText(model.title);
        // The "%d" pattern prints the count as a plain integer, so a count of 12 shows as "12".
        tvCount.setText(String.format("%d", model.count));

    }

}
