/*
 * Binds a banner whose only behavior is a tap handler that opens the user's e-coupon page. The
 * data object is passed to the base class and not read otherwise.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.ecoupon.ECouponCppMyECouponBannerItemInfo;

public class ECouponCppMyECouponBannerCell extends G9BaseListCell<ECouponCppMyECouponBannerItemInfo>
{
    @ViewId(R.id.ll_ecoupon_cpp_my_ecoupon_banner)
    View llMyECouponWrapper;

    public ECouponCppMyECouponBannerCell(Context context)
    {
        super(context);
    }

    public ECouponCppMyECouponBannerCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.ecoupon_cpp_myecoupon_banner_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(ECouponCppMyECouponBannerItemInfo data)
    {
        super.setData(data);

        // A new listener replaces the previous one on every bind. The target is the SSL host URL,
        // a slash and MYECouponUrl, read from Urls when tapped.
        llMyECouponWrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Urls urls = Urls.getInstance();

                Navigator.getInstance().go(urls.getHostURLForSSL() + "/" + urls.MYECouponUrl, getContext());
            }
        });
    }
}
