/*
 * Fills two title text views from a title model, one string each.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.ecoupon.ECouponCppTitleInfo;

/**
 * G9 쿠폰관 리스팅 Title1,2 셀
 */
public class ECouponCppTitleCell extends G9BaseListCell<ECouponCppTitleInfo>
{
    @ViewId(R.id.tv_ecoupon_cpp_title_1)
    private TextView tvTitle1;
    @ViewId(R.id.tv_ecoupon_cpp_title_2)
    private TextView tvTitle2;

    public ECouponCppTitleCell(Context context)
    {
        super(context);
    }

    public ECouponCppTitleCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.ecoupon_cpp_title_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(ECouponCppTitleInfo titleInfo)
    {
        // Each view is updated only when both the bound view and its title are non-null. A null
        // title leaves whatever text the view already shows, such as text from an earlier bind.
        if(tvTitle1 != null)
        {
            if(titleInfo.title1 != null)
            {
                tvTitle1.setText(titleInfo.title1);
            }
        }

        if(tvTitle2 != null)
        {
            if(titleInfo.title2 != null)
            {
                tvTitle2.setText(titleInfo.title2);
            }
        }
    }
}
