/*
 * Renders a section header of the filter tree: its title, a summary of the selected filters and an
 * arrow reflecting the expanded state from the tree adapter. Disabled sections switch the title to
 * a different fixed color and make the arrow invisible. The cell sets no listeners and posts no
 * events.
 */
package com.ebay.kr.g9.display.searchDetailLayer.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.TreeTitleModel;

public class TreeTitleCell extends G9BaseListCell<TreeTitleModel> {

    @ViewId(R.id.tv_title)
    private TextView tvTitle;
    @ViewId(R.id.iv_title_morebtn)
    private ImageView ivMoreBtn;
    @ViewId(R.id.tv_selected_filter)
    private TextView tvSelectedFilter;

    public TreeTitleCell(final Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.search_detail_layer_tree_title_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final TreeTitleModel data) {
        tvTitle.setText(data.title);
        // An empty set hides the summary; selectedFilterSet must not be null, since size() is
        // called on it.
        if (data.selectedFilterSet.size() <= 0) {
            tvSelectedFilter.setVisibility(View.GONE);
        } else {
            String selFilter = "";
            for (String filter : data.selectedFilterSet) {
                // Each filter is prepended, so the text is in reverse iteration order: iterating
                // A, B, C yields "C, B, A".
                if (selFilter.length() <= 0) {
                    selFilter = filter + selFilter;
                } else {
                    selFilter = filter + ", " + selFilter;
                }
            }
            tvSelectedFilter.setText(selFilter);
            tvSelectedFilter.setVisibility(View.VISIBLE);
        }

        // Null metadata leaves the arrow image as it was.
        G9TreeListAdapter.PositionMetadata metadata = ((G9TreeListAdapter) this.getAdapter()).getPositionMetaData(position);
        if (metadata != null) {
            if (!metadata.expanded) {
                ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_down));
            } else {
                ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_up));
            }
        }

        // INVISIBLE rather than GONE hides the arrow while keeping its space in the layout.
        if (data.disabled) {
            tvTitle.setTextColor(Color.parseColor("#c2c7cc"));
            ivMoreBtn.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setTextColor(Color.parseColor("#16181a"));
            ivMoreBtn.setVisibility(View.VISIBLE);
        }
    }
}
