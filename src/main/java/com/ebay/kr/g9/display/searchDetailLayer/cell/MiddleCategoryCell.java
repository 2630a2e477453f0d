/*
 * Renders a second-level category row: name, grouped count, checkbox and an expand arrow driven by
 * tree adapter metadata for this cell's position. The bottom line is shown whenever the row is
 * expanded. When the row is collapsed, the line is shown only if it is the last row of its group.
 * Toggling the checkbox, directly or via a row tap, posts a CatemCheckedChangedEvent with the
 * category code and new checked state if an event bus exists.
 */
package com.ebay.kr.g9.display.searchDetailLayer.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MiddleModel;
import com.ebay.kr.g9.display.searchDetailLayer.event.CatemCheckedChangedEvent;
import com.ebay.kr.g9.widget.G9TextView;

public class MiddleCategoryCell extends G9BaseListCell<MiddleModel> {
    @ViewId(R.id.tv_mcate_name)
    private G9TextView tvMCateName;
    @ViewId(R.id.tv_mcate_count)
    private G9TextView tvMCateCount;
    @ViewId(R.id.iv_mcate_morebtn)
    private ImageView ivMoreBtn;
    @ViewId(R.id.view_bottom_line)
    private View viewBottomLine;
    @ViewId(R.id.checkbox_mcate)
    private CheckBox checkBox;
    @ViewId(R.id.rl_mcate_wrapper)
    private RelativeLayout rlMCateWrapper;

    /**
     * Kept from the constructor; setData reads resources through getContext() instead.
     */
    private Context context;

    public MiddleCategoryCell(final Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.search_detail_layer_middle_category_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final MiddleModel data) {
        tvMCateName.setText(data.name);
        tvMCateCount.setText(String.format("%,d", data.count));

        final EventBus eventBus = getEventBus();

        checkBox.setChecked(data.checked);

        // Looked up by the inherited position field; null metadata leaves arrow and line as
        // previously bound.
        final G9TreeListAdapter.PositionMetadata metadata = ((G9TreeListAdapter) this.getAdapter()).getPositionMetaData(position);
        if (metadata != null) {
            if (!metadata.expanded) {
                ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_down));
                viewBottomLine.setVisibility(View.GONE);
                // In the collapsed case only the last row keeps its line, e.g. three collapsed
                // rows show a line only under the third; this overrides the GONE set just above.
                if (metadata.isLast) {
                    viewBottomLine.setVisibility(View.VISIBLE);
                } else {
                    viewBottomLine.setVisibility(View.GONE);
                }
            } else {
                ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_up));
                viewBottomLine.setVisibility(View.VISIBLE);
            }
        }

        rlMCateWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // performClick toggles first, then fires the checkbox listener below, so the event
                // carries the new state.
                checkBox.performClick();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final CatemCheckedChangedEvent event = new CatemCheckedChangedEvent(data.code, checkBox.isChecked());
                // If no bus is available the click still toggles the box but posts nothing.
                if (eventBus != null) {
                    eventBus.post(event);
                }
            }
        });
    }
}
