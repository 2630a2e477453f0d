/*
 * Adds a dot page indicator under the pager of ViewPagerCell. The dots are built after the
 * parent's pager setup, from the size of mDataList, and move on each page change.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.View;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.widget.PagerBottomDotIndicator;

public abstract class DotIndexViewPagerCell<T> extends ViewPagerCell<T>{
	@ViewId(value=R.id.dotIndicator) private PagerBottomDotIndicator mIndicator;

	public DotIndexViewPagerCell(Context context) {
		super(context);
	}

	@Override
	protected void setViewpagerProc(){
		super.setViewpagerProc();

		int count = mDataList.size();
		// Only two or more pages get dots; one page or none hides the indicator.
		if (count > 1) {
			mIndicator.setVisibility(View.VISIBLE);
			mIndicator.setSelectedDotImage(R.drawable.pagenation_on);
			mIndicator.setUnSelectedDotImage(R.drawable.pagenation_default);
			mIndicator.setCount(count);
			mIndicator.setDistance(5F);
			mIndicator.createLayout();
		} else {
			mIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void setChangeIndex(int position) {
		// Skips updates when the indicator is unbound or hidden, e.g. for a single page.
		if(mIndicator != null && mIndicator.getVisibility() == View.VISIBLE) {
			mIndicator.pageChanged(position);
		}
	}
}
