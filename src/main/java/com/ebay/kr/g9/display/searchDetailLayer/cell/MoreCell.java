/*
 * Inflates a fixed row layout and binds its wrapper view. setData ignores its model, so the row
 * looks the same for every MoreModel.
 */
package com.ebay.kr.g9.display.searchDetailLayer.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MoreModel;

public class MoreCell extends G9BaseListCell<MoreModel> {
    @ViewId(R.id.rl_wrapper)
    private RelativeLayout rlWrapper;

    public MoreCell(final Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        // Inflated without a parent; the row's appearance comes entirely from this layout.
        final View view = inflater.inflate(R.layout.search_detail_layer_more_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final MoreModel data) {
    }
}
