/*
 * Renders a top-level category row with name, grouped count and checkbox, and shows its expanded
 * state through the tree adapter's position metadata. Unlike the sibling cells, setData receives
 * the position as an argument and passes it to the adapter lookup. Toggling the checkbox, directly
 * or by tapping the row, posts a CatelCheckedChangedEvent with the category code and new checked
 * state when an event bus is available.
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
import com.ebay.kr.g9.display.searchDetailLayer.entity.LargeModel;
import com.ebay.kr.g9.display.searchDetailLayer.event.CatelCheckedChangedEvent;
import com.ebay.kr.g9.widget.G9TextView;

public class LargeCategoryCell extends G9BaseListCell<LargeModel> {
    @ViewId(R.id.tv_lcate_name)
    private G9TextView tvLCateName;
    @ViewId(R.id.tv_lcate_count)
    private G9TextView tvLCateCount;
    @ViewId(R.id.iv_lcate_morebtn)
    private ImageView ivMoreBtn;
    @ViewId(R.id.view_bottom_line)
    private View viewBottomLine;
    @ViewId(R.id.checkbox_lcate)
    private CheckBox checkBox;
    @ViewId(R.id.rl_lcate_wrapper)
    private RelativeLayout rlLCateWrapper;

    public LargeCategoryCell(final Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.search_detail_layer_large_category_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final LargeModel data, final int pos) {
        tvLCateName.setText(data.name);
        tvLCateCount.setText(String.format("%,d", data.count));
        checkBox.setChecked(data.checked);

        // The adapter is cast to G9TreeListAdapter, so this cell must only be used with that
        // adapter; null metadata leaves the arrow and bottom line untouched.
        final G9TreeListAdapter.PositionMetadata metadata = ((G9TreeListAdapter) this.getAdapter()).getPositionMetaData(pos);
        if (metadata != null) {
            // Collapsed rows show a down arrow and hide the bottom line; expanded rows show an up
            // arrow and the line.
            if (!metadata.expanded) {
                ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_down));
                viewBottomLine.setVisibility(View.GONE);
            } else {
                ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_up));
                viewBottomLine.setVisibility(View.VISIBLE);
            }
        }

        final EventBus eventBus = getEventBus();

        rlLCateWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // performClick toggles the checkbox before invoking its listener, so a row tap
                // posts the same event a direct checkbox tap would.
                checkBox.performClick();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final CatelCheckedChangedEvent event = new CatelCheckedChangedEvent(data.code, checkBox.isChecked());
                // Without an event bus the toggle is only visual and nothing is posted.
                if (eventBus != null) {
                    eventBus.post(event);
                }
            }
        });
    }
}
