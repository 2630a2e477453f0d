/*
 * Shows a floating "current / total" counter for a scrolling item list, driven by OnScrollEvent
 * callbacks. It appears once the scroll index passes showIndex and hides when scrolled back before
 * it. While visible, it animates its bottom margin between bottomMargin and bottomMargin plus the
 * gnb height as scroll direction changes, with isUpDown tracking the last direction. Callers set
 * the total, showIndex and excludeIndex, then call changeIndex as positions change. The animation
 * casts the layout params to RelativeLayout's, so the parent must be a RelativeLayout.
 */
package com.ebay.kr.g9.body.srp.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.enums.UpDown;
import com.ebay.kr.util.NumberFormatter;

import java.util.HashMap;

public class ItemListIndexIndicator extends LinearLayout implements OnScrollEvent {
	@ViewId(value=R.id.current_count)
	private TextView currentCount;

	@ViewId(value=R.id.total_count)
	private TextView totalCount;

	/**
	 * INIT means no direction since the last hide; the next scroll down then slides the indicator
	 * in from a zero margin.
	 */
	private UpDown isUpDown = UpDown.INIT;

	/**
	 * Position at which counting starts and the indicator may appear; 0 turns off both needShow
	 * and needHide.
	 */
	private int showIndex = 0;
	private int bottomMargin;

	private int mTotalCount = 0;
	/**
	 * List position of an entry that is not an item; 0 means there is none to subtract.
	 */
	private int excludeIndex = 0;

	private ListingType listingType;
	private HashMap<Integer, Integer> maxRowInScreen = new HashMap<Integer, Integer>();

	public ItemListIndexIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreateView();
	}

    public ItemListIndexIndicator(Context context){
        this(context, null, 0);
    }

       public ItemListIndexIndicator(Context context, AttributeSet attrs){
              this(context, attrs, 0);
       }
	public void onCreateView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_index_indicator, null);
		ViewBinder.bindTo(this, view);
		addView(view);

		int height = ScreenUtils.getDisplayHeight(getContext());
		// rows that fit on one screen, keyed by listing type value
		maxRowInScreen.put(ListingType.ONE_COLUMN_TYPE, (int) Math.ceil(height / ScreenUtils.getDP2PXValue(getContext(), 150)));
		maxRowInScreen.put(ListingType.TWO_COLUMN_TYPE, (int) Math.ceil(height / ScreenUtils.getDP2PXValue(getContext(), 350)));
		maxRowInScreen.put(ListingType.THREE_COLUMN_TYPE, (int) Math.ceil(height / ScreenUtils.getDP2PXValue(getContext(), 184)));

		// Resting bottom margin in pixels, the end value of the scroll-down animation.
		bottomMargin = (int) getResources().getDimension(R.dimen.indexindicator_bottom_margin);
	}

	public void setTotal(int count) {
		mTotalCount = count;
		// Resets the shown position to 0 whenever a new total arrives.
		currentCount.setText(String.valueOf(0));
		totalCount.setText(NumberFormatter.format(mTotalCount));
	}

	public void setExcludeIndex(int position) {
		excludeIndex = position;
	}

	public void changeIndex(int firstVisiblePostion, int index) {
		// The shown number is the index past showIndex, capped at the total, e.g. showIndex 4 and
		// index 10 with total 100 give 6.
		int count = index - showIndex > mTotalCount ? mTotalCount : index - showIndex;

		// Positions at or after the excluded entry drop by one, so with excludeIndex 7 the example
		// above shows 5.
		count = excludeIndex > 0 && index >= excludeIndex ? count-1 : count;

		currentCount.setText(NumberFormatter.format(count));
	}

	/**
	 * Returns 1 when no listing type is set or for two columns, 0 for one column and 2 for three
	 * columns.
	 */
	private int getFirstRowItemCount() {
		int rowItemCount = 1;

		if(listingType != null) {
			switch(listingType.get()) {
				case ListingType.ONE_COLUMN_TYPE:
					rowItemCount = 0;
					break;
				case ListingType.THREE_COLUMN_TYPE:
					rowItemCount = 2;
					break;
				default:
					break;
			}
		}

		return rowItemCount;
	}

	public void setShowIndex(int showIndex) {
		this.showIndex = showIndex;
	}

	public boolean needShow(int scrollIndex) {
		// 한화면에 보여지는 최대 계산 값 넘어갔을 때
		if(getVisibility()!= View.VISIBLE && showIndex != 0 && scrollIndex > showIndex )
			return true;
		else
			return false;
	}

	public boolean needHide(int scrollIndex) {
		// Does not check visibility, so every upward scroll before showIndex calls hide again and
		// resets isUpDown.
		if(showIndex != 0 && scrollIndex < showIndex)
			return true;
		else
			return false;
	}

	public void setListingType(ListingType listingType) {
		this.listingType = listingType;
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// INVISIBLE keeps the layout space; resetting to INIT makes the next appearance animate
		// from a zero margin.
		this.setVisibility(View.INVISIBLE);
		isUpDown = UpDown.INIT;
	}

	@Override
	public void onScrollDown(int scrollIndex) {
		if(needShow(scrollIndex))
			show();

		if(this.getVisibility() == View.VISIBLE) {

			if (isUpDown == UpDown.UP || isUpDown == UpDown.INIT) {
				// Coming from UP, the margin drops from its raised value to bottomMargin; from
				// INIT it rises from 0, sliding the indicator in.
				int startMargin = isUpDown == UpDown.UP ? bottomMargin + (int)getResources().getDimension(R.dimen.gnb_height) : 0;
				isUpDown = UpDown.DOWN;
				ValueAnimator va = ValueAnimator.ofInt(startMargin, bottomMargin);
				va.setDuration(300);
				va.setInterpolator(new CubicBezierInterpolator());
				va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						// The params object is changed in place and set again so each animation
						// frame triggers a relayout.
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) getLayoutParams();
						layout.bottomMargin = (Integer) animation.getAnimatedValue();
						setLayoutParams(layout);
					}
				});
				va.start();
			}
		}
	}

	public void onScrollUp(int scrollIndex) {
		if(needHide(scrollIndex))
			hide();

		if(this.getVisibility() == View.VISIBLE) {
			// Only a prior DOWN triggers the lift, so INIT stays at its margin until a scroll down
			// happens first.
			if (isUpDown == UpDown.DOWN) {
				isUpDown = UpDown.UP;
				// Raises the indicator by the gnb height above its resting margin.
				ValueAnimator va = ValueAnimator.ofInt(bottomMargin, bottomMargin + (int) getResources().getDimension(R.dimen.gnb_height));
				va.setDuration(300);
				va.setInterpolator(new CubicBezierInterpolator());
				va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) getLayoutParams();
						layout.bottomMargin = (Integer) animation.getAnimatedValue();
						setLayoutParams(layout);
					}
				});
				va.start();
			}
		}
	}

}
