/*
 * A text view used as a section title in the seller-group popup, styled as grey 12sp text,
 * vertically centred, with a 15dp left padding converted to pixels.
 */
package com.ebay.kr.g9.popup.mall.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.widget.G9TextView;

/**
 * MallPPGroupPopupView 의 Section Sub Title(ClassValue) Cell
 */
public class PPGroupTitleCell extends G9TextView {

    public PPGroupTitleCell(Context context, String title) {
        super(context);

        setText(title);
        setTextColor(Color.parseColor("#808080"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ScreenUtils.getDP2PXValue(context, 15), 0,0,0);
    }
}
