/*
 * Draws one list row of two small goods items side by side from a CppItemInfo, whose itemList
 * array holds the row's two entries.
 */
package com.ebay.kr.g9.display.tour.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.common.cell.SimpleSmallGoodsItemCell;
import com.ebay.kr.g9.display.tour.entity.CppItemInfo;

public class CppItemCell extends G9BaseListCell<CppItemInfo> {

    // DEFINE
    private static final String		LOG_TAG = "CppItemViewBuilder";

    // UI
    @DeclareView(id = R.id.normal_small_item_1)
    private SimpleSmallGoodsItemCell item_view_1;
    @DeclareView(id = R.id.normal_small_item_2)
    private SimpleSmallGoodsItemCell item_view_2;

    // CLASS
    public CppItemCell(Context context) {
        super(context);
    }

    public CppItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.cpp_listing_cpp_item_row, null);
        DeclareViewMapper.map(this, convertView);
        return convertView;
    }

    /**
     * Fills each slot from the matching array index; the array needs at least two elements, since
     * index 1 is read without a length check.
     */
    @Override
    public void setData(CppItemInfo cppItemInfo) {

        // 1. 첫번째 아이템 설정
        if (cppItemInfo.itemList[0] != null) {
            item_view_1.setVisibility(VISIBLE);
            item_view_1.setData(cppItemInfo.itemList[0]);
        }

        // 2. 두번째 아이템 설정
        if (cppItemInfo.itemList[1] != null) {
            item_view_2.setVisibility(VISIBLE);
            item_view_2.setData(cppItemInfo.itemList[1]);
        }
        else {
            // A null second entry hides the right slot with INVISIBLE rather than GONE, so the
            // slot still takes up its space and the first item does not move.
            item_view_2.setVisibility(INVISIBLE);
        }
    }
}
