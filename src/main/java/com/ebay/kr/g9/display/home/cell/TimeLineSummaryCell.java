/*
 * Shows the timeline summary in a flipper. onCreateView inflates and binds the row. setData hands
 * the item list to the flipper and only then makes the flipper visible.
 */
package com.ebay.kr.g9.display.home.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.home.entity.HomeTimeLineSummary;
import com.ebay.kr.g9.display.home.layout.TimeLineFlipper;

@Deprecated
public class TimeLineSummaryCell extends G9BaseListCell<HomeTimeLineSummary> {
	private static final String LOG_TAG = "TimeLineSummaryViewBuilder";
	
	private final int LOOP_INTERVAL_MILLIS = 1000;
	private final int MAX_TIME_TICK = 3;
	private static final int TIMELINE_AUTO_SCROLL_INTERVAL_MILLIS = 3000;
	
	private int timeTick = MAX_TIME_TICK;
	
	@ViewId(value = R.id.timeline_flipper)
	private TimeLineFlipper timeLineFlipper;

	public TimeLineSummaryCell(Context context) {
		super(context);
	}

	public TimeLineSummaryCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.home_listing_timeline_summary_row, null);
		ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	public void setData(HomeTimeLineSummary item) {
		// The child count and isLoaded are read only for the debug log; the flipper's content
		// comes from itemList alone.
		int flipperChildCount = timeLineFlipper.getChildCount();
		
		EbayLog.d(LOG_TAG, "flipperChildCount => " + flipperChildCount + ", item.isLoaded => " + item.isLoaded);
		
		timeLineFlipper.setItemList(item.itemList);
			
		//adapter set 후에 visibility 적용
		timeLineFlipper.setVisibility(View.VISIBLE);
	}
}
