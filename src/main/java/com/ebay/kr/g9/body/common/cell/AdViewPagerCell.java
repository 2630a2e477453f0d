/*
 * List cell that shows a model's ad images in a swipeable pager with a dot indicator and an
 * "n/total" counter. setData builds a new adapter for each bound model, sharing the cell's event
 * bus. It also swaps in a fresh page listener. On each page selection, that listener posts an
 * impression event with the image's URL, moves the dot and updates the counter.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.adapter.AdListAdapter;
import com.ebay.kr.g9.body.common.event.AdImpEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.widget.PagerBottomDotIndicator;
import com.ebay.kr.g9.models.common.AdImg;
import com.ebay.kr.g9.models.common.DaModel;

import java.util.List;

public class AdViewPagerCell extends G9BaseListCell<DaModel> {

	@ViewId(value = R.id.ad_viewpager)
	ViewPager mAdViewpager;
	@ViewId(value = R.id.index_textview)
	TextView mIndexTextView;
	@ViewId(value = R.id.dot_indicator)
	PagerBottomDotIndicator mDotIndicator;
	@ViewId(value = R.id.tv_count_sort_count)
	public TextView tvCount;

	private AdListAdapter mAdListAdapter;
	private ViewPager.OnPageChangeListener mPageChangeListener;

	public AdViewPagerCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.ad_viewpager_cell, null);
		ViewBinder.bindTo(this, v);

		mDotIndicator.setSelectedDotImage(R.drawable.indicator_on);
		mDotIndicator.setUnSelectedDotImage(R.drawable.indicator_off);
		mDotIndicator.setDistance(4);

		((RelativeLayout.LayoutParams)mAdViewpager.getLayoutParams()).height = ScreenUtils.getScreenWidth(context) - ScreenUtils.getDP2PXValue(context, 30);
		mAdViewpager.setPageMargin(ScreenUtils.getDP2PXValue(context, 2));

		return v;
	}

	@Override
	public void setData(final DaModel model) {
		super.setData(model);
		final List<AdImg> adImageList = model.getAdImgList();
		mAdListAdapter = new AdListAdapter(getContext(), adImageList);
		mAdListAdapter.setEventBus(getEventBus());
		mAdViewpager.setAdapter(mAdListAdapter);
		mDotIndicator.setCount(adImageList.size());
		mDotIndicator.createLayout();

		// The previous listener is removed first; otherwise a rebound cell would keep firing
		// listeners that hold earlier image lists.
		if (mPageChangeListener != null) {
			mAdViewpager.removeOnPageChangeListener(mPageChangeListener);
		}
		mPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				getEventBus().post(new AdImpEvent(adImageList.get(position).getImpUrl()));
				mDotIndicator.pageChanged(position);
				setPageIndex(position + 1, adImageList.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		mAdViewpager.addOnPageChangeListener(mPageChangeListener);

		// The first page's impression is posted here directly when the list is non-empty;
		// selection callbacks cover later page changes.
		if (adImageList.size() > 0) {
			getEventBus().post(new AdImpEvent(adImageList.get(0).getImpUrl()));
		}

		// With an empty list the counter reads "1/0".
		setPageIndex(1, adImageList.size());
	}

	private void setPageIndex(int currentPage, int totalPageCount) {
		mIndexTextView.setText(currentPage + "/" + totalPageCount);
	}
}
