/*
 * Shows a swipeable list of coupons from a lifestyle module, with an optional title above it. The
 * page adapter is created once at inflation. Each setData call then replaces the shared data list
 * and calls setViewpagerProc to rebuild the pages.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.adapter.CouponViewPagerAdapter;
import com.ebay.kr.g9.body.common.cell.DotIndexViewPagerCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.CouponModule;

public class LifeStyleCouponCell extends DotIndexViewPagerCell<com.ebay.kr.g9.models.lifestyle.Module> {
	@ViewId(value = R.id.coupton_title_textView)
    private TextView mCouptonTitleTextView;
	
	public LifeStyleCouponCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		// ViewBinder fills the @ViewId fields from this view, so the title field is null until
		// this runs.
		View v = layoutInflater.inflate(R.layout.lifestyle_coupon_cell, null);
		ViewBinder.bindTo(this, v);
		// The adapter is created here rather than in setData, so one adapter instance serves every
		// rebind of this cell.
		this.mViewPagerAdapter = new CouponViewPagerAdapter(getContext());
		return v;
	}

	@Override
	public void setData(com.ebay.kr.g9.models.lifestyle.Module module) {
		// The module must carry a coupon module; a null one throws at the getTitle call below.
		CouponModule moduleInfo = module.getCouponModule();
		// The page margin is set again on every bind; it is always 5dp converted to pixels.
		mViewPager.setPageMargin(ScreenUtils.getDP2PXValue(getContext(), 5));
		// A null or empty title hides the title view with GONE, so it takes no space, rather than
		// showing a blank line.
		if(!TextUtils.isEmpty(moduleInfo.getTitle())) {
			mCouptonTitleTextView.setVisibility(View.VISIBLE);
			mCouptonTitleTextView.setText(moduleInfo.getTitle());
		} else {
			mCouptonTitleTextView.setVisibility(View.GONE);
		}
		// Clearing first matters when the cell is reused: without it, a rebind would add the new
		// coupons after the old ones.
		mDataList.clear();
		mDataList.addAll(moduleInfo.getCouponList());
		// Called only after the list is filled, so the pager is rebuilt from the new coupons.
		setViewpagerProc();
	}

}
