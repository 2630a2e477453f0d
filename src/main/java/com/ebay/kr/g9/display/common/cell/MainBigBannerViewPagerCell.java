/*
 * Shows a list of big banners as a swipeable pager with a text page index. Height, page margin and
 * adapter are set once at inflation. setData copies the module's banner list into the shared data
 * list and calls setViewpagerProc to rebuild the pages.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.cell.TextIndexViewPagerCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.adapter.MainBigBannerViewPagerCellAdapter;
import com.ebay.kr.g9.models.lifestyle.TabMainBigBanner;

import java.util.List;

public class MainBigBannerViewPagerCell extends TextIndexViewPagerCell<com.ebay.kr.g9.models.lifestyle.Module> {
	private List<TabMainBigBanner> mTabMainBigBannerList;
	public MainBigBannerViewPagerCell(Context context) {
		super(context);
	}

	
	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.main_big_banner_viewpager_cell, null);
		ViewBinder.bindTo(this, v);
		// The pager height is set from the screen once here, not on each bind, so every set of
		// banners gets the same pager size.
		ScreenUtils.setViewHeightRate(getContext(), mViewPager, 480, 360.0F);
		// A 1dp gap separates neighbouring banner pages while swiping.
		mViewPager.setPageMargin(ScreenUtils.getDP2PXValue(getContext(), 1));
		this.mViewPagerAdapter = new MainBigBannerViewPagerCellAdapter(getContext());
		return v;
	}

	@Override
	public void setData(com.ebay.kr.g9.models.lifestyle.Module module) {
		// The list is cleared before it is refilled so a reused cell never keeps the banners of an
		// earlier module; the module must have a non-null big-banner module.
		mDataList.clear();
		mDataList.addAll(module.getTabMainBigBannerModule().getTabMainBigBannerList());
		setViewpagerProc();
	}

}
