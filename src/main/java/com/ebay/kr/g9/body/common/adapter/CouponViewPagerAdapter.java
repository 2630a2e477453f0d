/*
 * Pager adapter whose one registered pairing makes each Coupon page render through a
 * CouponItemCell; all other paging behaviour comes from BasePagerAdapter.
 */
package com.ebay.kr.g9.body.common.adapter;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.CouponItemCell;
import com.ebay.kr.g9.models.lifestyle.Coupon;
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter;

public class CouponViewPagerAdapter extends BasePagerAdapter {
	public CouponViewPagerAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		addItemViewType(Coupon.class, CouponItemCell.class);
	}
}
