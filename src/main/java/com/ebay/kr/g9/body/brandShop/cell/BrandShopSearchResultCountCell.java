/*
 * Shows the number of brand shop search results in a fixed-height row. The count is passed through
 * NumberFormatter before it is shown.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopSearchResultCountInfo;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.util.NumberFormatter;

/**
 * 브랜드샵 상품 개수 셀
 */
public class BrandShopSearchResultCountCell extends G9BaseListCell<BrandShopSearchResultCountInfo> {

    @ViewId(id = R.id.brandshop_search_result_count)
    private G9TextView count;

    public BrandShopSearchResultCountCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_search_result_count_cell, null);
        ViewBinder.bindTo(this, view);
        // Inflating with a null parent drops the root layout attributes from the XML. The row is
        // therefore given explicit params here: full width and 61dp, converted to pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDP2PXValue(this.getContext(), 61.0F)));
        return view;
    }

    @Override
    public void setData(BrandShopSearchResultCountInfo info) {
        super.setData(info);
        // info.count is reformatted on each bind, so a reused cell replaces the previous number.
        count.setText(NumberFormatter.format(info.count));
    }
}
