/*
 * Shows the fixed no-search-result message row. The layout is inflated and bound once, and setData
 * does nothing, so the message never changes with the model.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.srp.NoSearchResultMessageInfo;

public class NoSearchResultMessageCell extends G9BaseListCell<NoSearchResultMessageInfo> {

    public NoSearchResultMessageCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.search_no_result_message_row, null);

        ViewBinder.bindTo(this, view);

        return view;
    }

    /**
     * The model is accepted but not read, so the row's content comes entirely from the layout.
     */
    @Override
    public void setData(final NoSearchResultMessageInfo data) {

    }
}
