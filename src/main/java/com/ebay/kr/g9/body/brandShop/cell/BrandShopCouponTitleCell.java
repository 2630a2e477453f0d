/*
 * List cell that inflates one title view and, on each setData call, shows the brand name from the
 * bound data followed by a fixed Korean "discount coupon" suffix.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponTitleInfo;

/**
 *브랜드샵 - 쿠폰 타이틀
 */
public class BrandShopCouponTitleCell extends G9BaseListCell<BrandShopCouponTitleInfo> {
	
	@ViewId(value=R.id.brandshop_coupon_title)
	private TextView coupontTitle;
	
	public BrandShopCouponTitleCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.brandshop_coupon_title_cell, null);
		ViewBinder.bindTo(this, view);
		
		return view;
	}

	@Override
	public void setData(BrandShopCouponTitleInfo data) {
		super.setData(data);

		// The data must be non-null; a null brandName is rendered as the text "null" by string
		// concatenation rather than failing.
		coupontTitle.setText(data.brandName + " 할인 쿠폰");
	}

}
