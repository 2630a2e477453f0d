/*
 * Shows one of two "no result" messages, chosen by whether the info carries a search keyword. An
 * empty keyword shows the promotion message; any other keyword shows the search message with the
 * keyword filled in.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNoResultInfo;
import com.ebay.kr.g9.widget.G9TextView;

/**
 * 브랜드샵 검색결과 없음 셀
 */
public class BrandShopNoResultCell extends G9BaseListCell<BrandShopNoResultInfo> {

    @ViewId(id = R.id.brandshop_no_result_keyword)
    private G9TextView keyword;

    @ViewId(id = R.id.brandshop_search_no_result)
    private LinearLayout searchNoResult;

    @ViewId(id = R.id.brandshop_promotion_no_result)
    private LinearLayout promotionNoResult;

    public BrandShopNoResultCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_no_result_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(BrandShopNoResultInfo info) {
        super.setData(info);

        // The keyword must be non-null because isEmpty is called on it directly. Only the empty
        // string selects the promotion layout.
        if (info.keyword.isEmpty()) {
            // 프로모션
            searchNoResult.setVisibility(View.GONE);
            // The keyword text view is not updated on this path, so it keeps whatever text an
            // earlier bind set.
            promotionNoResult.setVisibility(View.VISIBLE);

        } else {
            // A non-empty keyword is shown in the search message. The search layout is shown
            // and the promotion layout is hidden.
            searchNoResult.setVisibility(View.VISIBLE);
            promotionNoResult.setVisibility(View.GONE);
            this.keyword.setText(info.keyword);
        }

    }
}
