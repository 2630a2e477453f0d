/*
 * A list cell that shows a section title, an optional arrow and optional margins around the title
 * wrapper, and that opens the model's link through Navigator when the wrapper is tapped. Because a
 * cell can be rebound, each setData call sets the arrow's visibility and the wrapper's click
 * handling again.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class SectionTitleCell extends G9BaseListCell<SectionTitleModel> {
    private static final String LOG_TAG = "SectionTitleCell";

    @ViewId(R.id.tv_section_title)
    TextView tvSectionTitle;

    @ViewId(R.id.iv_arrow)
    ImageView ivArrow;

    @ViewId(R.id.ll_title_wrapper)
    LinearLayout llTitleWrapper;

    public SectionTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_section_title_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final SectionTitleModel data) {
        tvSectionTitle.setText(data.title);

        // GONE rather than INVISIBLE, so a hidden arrow takes up no space.
        if(data.showArrow){
            ivArrow.setVisibility(View.VISIBLE);
        }else{
            ivArrow.setVisibility(View.GONE);
        }

        // -1 means keep the current margin, and any other value is written straight into the
        // layout params as pixels. A margin set by an earlier bind stays when a later model has
        // -1. The cast requires the wrapper to sit inside a LinearLayout.
        if(data.topMargin != -1) {
            ((LinearLayout.LayoutParams) llTitleWrapper.getLayoutParams()).topMargin = data.topMargin;
        }
        if(data.bottomMargin != -1) {
            ((LinearLayout.LayoutParams) llTitleWrapper.getLayoutParams()).bottomMargin = data.bottomMargin;
        }

        // Without a link, any click listener from an earlier bind is cleared.
        if(!TextUtils.isEmpty(data.linkUrl)){
            // The listener reads data.linkUrl at tap time, which is why the parameter is final.
            llTitleWrapper.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Navigator.getInstance().go(data.linkUrl, SectionTitleCell.this.getContext());
				}
            });
        }else{
            llTitleWrapper.setOnClickListener(null);
            // Passing null to setOnClickListener does not undo clickability, so it is switched off
            // explicitly.
            llTitleWrapper.setClickable(false);
        }

    }
}
