/*
 * Base for list cells built around a ViewPager whose pages come from a BasePagerAdapter over
 * mDataList. Subclasses must set mViewPagerAdapter and fill mDataList before calling
 * setViewpagerProc. That method hands the list and the cell's event bus to the adapter, attaches
 * the adapter, and forwards each page selection to setChangeIndex.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerCell<T> extends G9BaseListCell<T> {

	@ViewId(R.id.viewPager)
	protected ViewPager mViewPager;

	protected BasePagerAdapter mViewPagerAdapter;
	protected List<ListItem> mDataList = new ArrayList<ListItem>();

	public ViewPagerCell(Context context) {
		super(context);
	}

	protected void setViewpagerProc() {
		mViewPagerAdapter.setDataList(mDataList);
		mViewPagerAdapter.setEventBus(getEventBus());
		mViewPager.setAdapter(mViewPagerAdapter);

		// Each call adds another listener, so calling this more than once makes every page change
		// reach setChangeIndex several times.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setChangeIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Receives the zero-based position of the newly selected page.
	 */
	public abstract void setChangeIndex(int pageIndex);
}
