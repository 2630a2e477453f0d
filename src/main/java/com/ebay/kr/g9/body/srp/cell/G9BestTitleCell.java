/*
 * Shows a fixed title row in the no-result part of the search list by inflating a static layout.
 * It has no fields and does not override setData, so no model data is drawn.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.srp.G9BestTitleInfo;

public class G9BestTitleCell extends G9BaseListCell<G9BestTitleInfo> {

    public G9BestTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.search_no_result_g9best_title, null);
    }

}
