/*
 * Lays out brand entries in a paged grid, three per row, with a show-more button. setData restores
 * the saved page into the grid and adds one item layout per brand, plus empty fillers to complete
 * the last row. It then recomputes paging. When there is more than one page, it keeps the
 * show-more label and the model's curPage in step with the grid.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.ecoupon.layout.ECouponCppBrandGridItemLayout;
import com.ebay.kr.g9.layout.morelistinggridview.MoreListingGridViewLayout;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandListInfo;

public class ECouponCppBrandGridCell extends G9BaseListCell<ECouponCppG9BrandListInfo>
{
    @ViewId(R.id.ecoupon_cpp_brand_grid_layout)
    private MoreListingGridViewLayout gridLayout;
    @ViewId(R.id.ll_ecoupon_cpp_brand_grid_showmore)
    private LinearLayout llShowMore;
    @ViewId(R.id.tv_ecoupon_cpp_brand_grid_showmore)
    private TextView tvShowMore;
    @ViewId(R.id.view_ecoupon_cpp_brand_grid_showmore_wrapper)
    private View viewShowMoreWrapper;

    public ECouponCppBrandGridCell(Context context)
    {
        super(context);
    }

    public ECouponCppBrandGridCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.ecoupon_cpp_brand_grid_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(final ECouponCppG9BrandListInfo data)
    {
        gridLayout.clear();
        // Restoring curPage from the model lets a rebind resume at the page that the show-more
        // listener below saved.
        gridLayout.setCurPage(data.curPage);
        gridLayout.bindMoreButton(llShowMore, viewShowMoreWrapper, false);

        // A null brand list adds no items. This if guards only the for loop that follows.
        if (data.brandBannerList != null)
        for (ECouponCppG9BrandInfo brandInfo : data.brandBannerList)
        {
            ECouponCppBrandGridItemLayout layout = new ECouponCppBrandGridItemLayout(getContext());
            layout.update(brandInfo);
            gridLayout.addItem(layout);
        }

        // Pads the last row with empty layouts that never receive update. For example, 7 brands
        // give 7 % 3 = 1, so 3 - 1 = 2 fillers and 9 cells in all; a multiple of three adds none.
        if (data.brandBannerList != null && data.brandBannerList.size() % 3 > 0)
        {
            for (int i = 0; i < 3 - (data.brandBannerList.size() % 3); i++)
            {
                ECouponCppBrandGridItemLayout layout = new ECouponCppBrandGridItemLayout(getContext());
                gridLayout.addItem(layout);
            }
        }

        // Paging is recomputed only after all items and fillers are added, so getTotalPage
        // reflects the final count.
        gridLayout.updatePaging();

        if (gridLayout.getTotalPage() > 1)
        {
            int curPage = gridLayout.getCurPage();
            tvShowMore.setText("더보기 (" + curPage + "/" + gridLayout.getTotalPage() + ")");
            gridLayout.setOnShowMoreBtnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    tvShowMore.setText("더보기 (" + gridLayout.getCurPage() + "/" + gridLayout.getTotalPage() + ")");
                    // Writing the grid's page back to the model is what lets setData restore it
                    // when the cell is bound again.
                    data.curPage = gridLayout.getCurPage();
                }
            });
        }
    }
}
