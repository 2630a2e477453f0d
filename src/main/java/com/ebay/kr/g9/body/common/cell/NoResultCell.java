/*
 * Inflates the no-result message row for NoResultMessageInfo and binds tvMsg. This class itself
 * sets no text on tvMsg.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

public class NoResultCell extends G9BaseListCell<NoResultMessageInfo> {

    @ViewId(value = R.id.tv_listing_no_result_msg)
    private TextView tvMsg;

    public NoResultCell(Context context) {
        super(context);
    }

    /**
     * Lets the cell be created from XML with attributes, as well as in code.
     */
    public NoResultCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.listing_no_result_message_row, null);
        ViewBinder.bindTo(this, mainView);
        return mainView;
    }
}
