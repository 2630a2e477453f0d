/*
 * Spacer row whose height in dp and background color come from a BlankInfo, giving fixed vertical
 * gaps in a list.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.BlankInfo;

public class BlankCell extends G9BaseListCell<BlankInfo> {

    @ViewId(id = R.id.blank_view)
    View blankView;

    public BlankCell(Context context) {
        super(context);
    }

    public BlankCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v  = layoutInflater.inflate(R.layout.listing_blank_row, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(BlankInfo data) {
        // A height of zero leaves the view's current layout params as they are. Otherwise the dp
        // value becomes pixels and is cut to an int: 10dp at density 2 gives 20px, and 10dp at
        // density 1.5 gives 15px.
        if (data.height != 0) {
            float px = ScreenUtils.getDP2PXValue(getContext(), data.height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = (int) px;
            blankView.setLayoutParams(params);
        }

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse. A null color leaves the current
        // background unchanged.
        if (data.color != null) {
            blankView.setBackgroundColor(Color.parseColor(data.color));
        }
    }
}
