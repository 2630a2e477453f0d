/*
 * Supplies a FooterLayout built in code as the view of a list cell for FooterModel. No layout is
 * inflated and no data is bound here.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.common.FooterLayout;
import com.ebay.kr.g9.models.common.FooterModel;

/**
 * SRP전용이 아닌 Common Footer
 */
public class FooterCell extends G9BaseListCell<FooterModel> {

    public FooterCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        return new FooterLayout(context);
    }
}
