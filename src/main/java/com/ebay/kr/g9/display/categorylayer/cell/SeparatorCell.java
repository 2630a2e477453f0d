/*
 * Draws a thin grey divider between category layer sections. onCreateView builds the 1dp-high,
 * full-width view in code. setData later changes the margins on that same layout params object, so
 * onCreateView has to come first.
 */
package com.ebay.kr.g9.display.categorylayer.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.categorylayer.entity.SeparatorModel;

/**
 * 카테고리 레이어 구분선 Cell
 */
public class SeparatorCell extends G9BaseListCell<SeparatorModel> {

    /** 분리선 뷰 */
    private View separator;

    /**
     * {@link SeparatorCell} 생성자
     *
     * @param context  {@link Context}
     */
    public SeparatorCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        this.separator = new View(context);
        // Margin params are used so that setData can cast them back and set margins.
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDP2PXValue(context, 1));
        this.separator.setLayoutParams(mp);
        this.separator.setBackgroundColor(Color.parseColor("#f2f2f2"));
        return separator;
    }

    @Override
    public void setData(SeparatorModel itemInfo) {
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) this.separator.getLayoutParams();
        // The top margin is taken from the model as is, while the side margins are a fixed 15dp
        // each.
        mp.topMargin = itemInfo.topMargin;
        mp.leftMargin = ScreenUtils.getDP2PXValue(getContext(), 15);
        mp.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 15);
    }
}
