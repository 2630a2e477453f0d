/*
 * Supplies a list cell whose whole content is a centred grey message that no products match the
 * current conditions, shown when there is no data for a list.
 */
package com.ebay.kr.g9.display.mall.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;

/**
 * 빈 아이템 셀
 *
 * <pre>
 * 데이터 없음을 표시하기 위한 클래스
 * </pre>
 *
 * @see G9BaseListCell
 */
public class EmptyItemListCell extends G9BaseListCell<ListItem> {

    /**
     * Holds the message view built in onCreateView, which is also the view returned for the cell.
     */
    private TextView textView;

    public EmptyItemListCell(Context context) {
        super(context);
    }

    public EmptyItemListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //######################################################################
    //## -- onCreateView
    //######################################################################

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        // The view is built in code rather than inflated from a layout, with an 18dp text size and
        // centred gravity.
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setTextColor(Color.parseColor("#646464"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("조건에 맞는 상품이 없습니다.");
        // Padding of 60dp above and below, converted to pixels for the screen density, gives the
        // message its height; no fixed height is set.
        textView.setPadding(0, ScreenUtils.getDP2PXValue(getContext(), 60), 0, ScreenUtils.getDP2PXValue(getContext(), 60));
        return textView;
    }

}
