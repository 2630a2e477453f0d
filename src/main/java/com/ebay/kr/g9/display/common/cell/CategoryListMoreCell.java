/*
 * Renders a "more" row for a category list: an optional label, an arrow icon chosen by the model's
 * ArrowType, and a tap on the container that opens the model's LinkUrl through Navigator.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.display.common.entity.CategoryListMoreModel;

public class CategoryListMoreCell extends G9BaseListCell<CategoryListMoreModel> {
    @ViewId(id = R.id.more_container)
    View moreContainer;
    @ViewId(id = R.id.more_textview)
    TextView moreTextView;
    @ViewId(id = R.id.more_icon)
    ImageView moreIconView;

    public CategoryListMoreCell(Context context) {
        super(context);
    }

    public CategoryListMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.global_main_cateory_more_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final CategoryListMoreModel data) {
        super.setData(data);

        // When MoreText is null or empty the text view is left untouched, so it keeps whatever
        // text it already shows.
        if (!TextUtils.isEmpty(data.MoreText)) {
            moreTextView.setText(data.MoreText);
        }

        // ArrowType 1 picks the down arrow and 2 the up arrow; any other value, 0 included, falls
        // back to the category icon.
        if (data.ArrowType == 1) {
            moreIconView.setImageResource(R.drawable.btn_more_down);
        } else if (data.ArrowType == 2) {
            moreIconView.setImageResource(R.drawable.btn_more_up);
        } else {
            moreIconView.setImageResource(R.drawable.btn_more_category);
        }

        // The listener is replaced on every bind and captures the final data, so a tap always
        // follows the most recently bound model.
        moreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().go(data.LinkUrl, getContext());
            }
        });

    }


}
