/*
 * Adds a "page/total" text label to the pager cell and shows it only when there is more than one
 * page.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;

public abstract class TextIndexViewPagerCell<T> extends ViewPagerCell<T> {

	@ViewId(R.id.page_index_textview)
	private TextView mIndexTextView;
	private int mPageTotalCount;
	
	public TextIndexViewPagerCell(Context context) {
		super(context);
	}

	@Override
	protected void setViewpagerProc() {
		super.setViewpagerProc();
		
		// The total comes from the same list the base setup just gave to the adapter.
		mPageTotalCount = mDataList.size();

		if (mPageTotalCount > 1) {
			mIndexTextView.setVisibility(View.VISIBLE);
		} else {
			mIndexTextView.setVisibility(View.INVISIBLE);
		}

		// Resets the label to the first page, so four items show "1/4".
		setChangeIndex(0);
	}

	@Override
	public void setChangeIndex(int pageIndex) {
		// With one page or none the label stays hidden, and its text is not updated.
		if (mIndexTextView.getVisibility() == View.VISIBLE) {
			mIndexTextView.setText((pageIndex + 1) + "/" + mPageTotalCount);
		}
	}
}
