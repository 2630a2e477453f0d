/*
 * Binds one CategoryInfoModel to a list row: it shows the name, marks the row when the model is
 * selected, and posts an LpCategoryClickEvent carrying the model on the cell's EventBus when the
 * row is tapped.
 */
package com.ebay.kr.g9.popup.lp.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.popup.lp.entity.CategoryInfoModel;
import com.ebay.kr.g9.popup.lp.event.LpCategoryClickEvent;

public class LpCategoryCell extends G9BaseListCell<CategoryInfoModel> {

    @ViewId(id = R.id.view_bar)
    private View viewBar;
    @ViewId(id = R.id.tv_category_name)
    private TextView tvCategoryName;
    @ViewId(id = R.id.ll_wrapper)
    private LinearLayout llWrapper;

    public LpCategoryCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, LayoutInflater inflater) {
        // Inflates with a null parent, then binds the @ViewId fields to the inflated views.
        // setData relies on this binding having run.
        View convertView = inflater.inflate(R.layout.listing_popup_category_cell, null);
        ViewBinder.bindTo(this, convertView);
        return convertView;
    }

    @Override
    public void setData(final CategoryInfoModel data) {

        // Selected rows show the side bar and the highlight text color; others hide the bar and
        // use grey.
        if (data.selected) {
            viewBar.setVisibility(View.VISIBLE);
            tvCategoryName.setTextColor(Color.parseColor("#00c6ff"));
        } else {
            viewBar.setVisibility(View.GONE);
            tvCategoryName.setTextColor(Color.parseColor("#808080"));
        }

        // The bus is captured when the data is bound, so the click listener posts to that bus.
        final EventBus eventBus = getEventBus();
        tvCategoryName.setText(data.name);

        // Replaced on every setData, so a reused row posts its latest model.
        llWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LpCategoryClickEvent e = new LpCategoryClickEvent();
                e.model = data;
                eventBus.post(e);
            }
        });
    }
}
