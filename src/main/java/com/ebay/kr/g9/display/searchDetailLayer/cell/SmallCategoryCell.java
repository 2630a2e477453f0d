/*
 * Renders a leaf category row: grouped count, name and checkbox, with a bottom line shown only on
 * the row the tree adapter marks as last. These rows have no expand arrow. Toggling the checkbox,
 * directly or by a row tap, posts a CatesCheckedChangedEvent carrying the category code and new
 * checked state when an event bus is present.
 */
package com.ebay.kr.g9.display.searchDetailLayer.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.SmallModel;
import com.ebay.kr.g9.display.searchDetailLayer.event.CatesCheckedChangedEvent;
import com.ebay.kr.g9.widget.G9TextView;

public class SmallCategoryCell extends G9BaseListCell<SmallModel> {
    @ViewId(R.id.tv_scate_name)
    private G9TextView tvSCateName;
    @ViewId(R.id.tv_scate_count)
    private G9TextView tvSCateCount;
    @ViewId(R.id.view_bottom_line)
    private View viewBottomLine;
    @ViewId(R.id.checkbox_scate)
    private CheckBox checkBox;
    @ViewId(R.id.rl_scate_wrapper)
    private RelativeLayout rlScateWrapper;

    public SmallCategoryCell(final Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.search_detail_layer_small_category_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final SmallModel data) {
        // Count uses locale grouping, e.g. 2000 shows as "2,000" with comma grouping.
        tvSCateCount.setText(String.format("%,d", data.count));
        tvSCateName.setText(data.name);

        final EventBus eventBus = getEventBus();

        checkBox.setChecked(data.checked);

        // Uses the inherited position field; when metadata is null the line keeps whatever
        // visibility it had.
        final G9TreeListAdapter.PositionMetadata metadata = ((G9TreeListAdapter) this.getAdapter()).getPositionMetaData(position);
        if (metadata != null) {
            // Only the last row of its group draws the line, so a run of rows gets a single line
            // at its end.
            if (metadata.isLast) {
                viewBottomLine.setVisibility(View.VISIBLE);
            } else {
                viewBottomLine.setVisibility(View.GONE);
            }
        }

        rlScateWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // performClick toggles the box and then calls its listener, so the posted state
                // matches what the user sees.
                checkBox.performClick();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final CatesCheckedChangedEvent event = new CatesCheckedChangedEvent(data.code, checkBox.isChecked());
                // With no bus the toggle is visual only.
                if (eventBus != null) {
                    eventBus.post(event);
                }
            }
        });
    }
}
