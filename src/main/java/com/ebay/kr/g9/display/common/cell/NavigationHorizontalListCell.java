/*
 * Shows navigation entries as a single row that scrolls sideways, each entry with an underline
 * that appears only when the entry is selected. setData rebuilds the row and records the selected
 * index, then scrolls so the selected entry comes into view. Scrolling runs again on the first
 * setVisibility call after each bind, because a hidden row has not been laid out yet.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.event.LifeStyleGnbNavigationMenuClickEvent;
import com.ebay.kr.g9.models.lifestyle.Navigation;
import com.ebay.kr.g9.models.lifestyle.NavigationGroup;

public class NavigationHorizontalListCell extends G9BaseListCell<NavigationGroup> {
	@ViewId(value = R.id.horizontal_scrollview)
	private HorizontalScrollView mHorizontalScrollView;
	@ViewId(value = R.id.container_layout)
	private LinearLayout mContainerLayout;
	@ViewId(value = R.id.bottom_line)
	private View mBottomLineView;
	
	/**
	 * Reset to false by each setData call, so the next setVisibility call scrolls once more to the
	 * selected entry.
	 */
	private boolean mIsFirstVisibile;
	/**
	 * Index of the selected entry from the last bind; it is 0 when no entry is selected, and then
	 * no scroll happens.
	 */
	private int mSelectedIndex;
	
	public NavigationHorizontalListCell(Context context) {
		super(context);
	}
	
	/**
	 * Adds the inflated view as a child of this cell itself, for cases where the cell is used as a
	 * fixed view rather than through a list adapter.
	 */
	public void onCreateViewForFixed(Context context, LayoutInflater layoutInflater) {
		this.addView(onCreateView(context, layoutInflater));
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.navigation_horizontal_cell, null);
		ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(final NavigationGroup data) {
		mSelectedIndex = 0;
		mIsFirstVisibile = false;
		// The bottom line shows only for groups that have no other depth.
		if(data.getNoOtherDepth()) {
			mBottomLineView.setVisibility(View.VISIBLE);
		} else {
			mBottomLineView.setVisibility(View.GONE);
		}
		mContainerLayout.removeAllViews();
		for (int i = 0; i < data.getNavigationList().size(); i++) {
			final Navigation navigation = data.getNavigationList().get(i);
			// The asn stored on each entry is its one-based position in the row.
			navigation.setAsn(i + 1);
			
			LinearLayout view = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.underline_textview, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 6);
			
			TrackerFactory.trackerForView(view, "300001483").withModel(navigation).tagEvent();

			final TextView itemNameTextView = (TextView)view.findViewById(R.id.navigationNameTextView);
			itemNameTextView.setText(navigation.getName());
			// Measuring with 0, 0, which is UNSPECIFIED in both directions, gives the text's
			// natural width before layout, and the posted task below reuses that width.
			itemNameTextView.measure(0, 0);
			
			final ImageView underlineImageView = (ImageView)view.findViewById(R.id.underlineImageView);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getEventBus().post(new LifeStyleGnbNavigationMenuClickEvent(navigation, data.getDepth()));
				}
			});
			
			// The underline width is set in a posted task, after the view has been attached, so it
			// matches the measured text width.
			itemNameTextView.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams params = underlineImageView.getLayoutParams();
					params.width = itemNameTextView.getMeasuredWidth();
					underlineImageView.setLayoutParams(params);
				}
			});
			
			if(navigation.isSelected()) {
				itemNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.Basic_22));
				underlineImageView.setVisibility(View.VISIBLE);
				// If more than one entry is selected, the last one wins.
				mSelectedIndex = i;
			} else {
				itemNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.Basic_80));
				underlineImageView.setVisibility(View.INVISIBLE);
			}
			// Each entry is added with a 6dp right margin, so neighbouring labels do not touch.
			mContainerLayout.addView(view, params);
		}
		scrollTo();
	}
	
	@Override
	public void setVisibility(int visibility) {
		// The parent call runs first, so the view's visibility is already updated when scrollTo
		// runs.
		super.setVisibility(visibility);
		if(!mIsFirstVisibile) {
			mIsFirstVisibile = true;
			scrollTo();
		}
	}
	
	// scrolls so that the item before the selected one is at the left edge
	private void scrollTo() {
		// An index of 0 or 1 never scrolls, because those entries already start near the left
		// edge. Worked example: for index 3, with child widths 100 and 120 and a left margin of
		// 10, the sum is 10 + 100 + 120 = 230px.
		if(mSelectedIndex > 1) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mContainerLayout.getLayoutParams();
			int xPosition = params.leftMargin;
			for (int i = 0; i < mSelectedIndex - 1; i++) {
				View v = mContainerLayout.getChildAt(i);
				v.measure(0, 0);
				xPosition += v.getMeasuredWidth();
			}

			final int scrollXPosition = xPosition;
			// The scroll is posted so it runs after layout; a scroll requested before the row is
			// measured can be lost.
			this.mHorizontalScrollView.post(new Runnable() {
				@Override
				public void run() {
					mHorizontalScrollView.scrollTo(scrollXPosition, 0);
				}
			});
		}
	}

}
