/*
 * Gives the two sort spinners set up by the base cell their widths once the view is inflated. The
 * left spinner gets a fixed width from a dimension resource, and the right one takes the rest of
 * the display width.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;

public class LeftFixedSortCell extends BaseFixedSortCell {
	public LeftFixedSortCell(Context context) {
		super(context);
	}
	public LeftFixedSortCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = super.onCreateView(context, layoutInflater);
		LinearLayout.LayoutParams params;
		// The cast requires the spinners' parent in the inflated layout to be a LinearLayout; any
		// other parent type throws ClassCastException here.
		params = (LinearLayout.LayoutParams)spinner1.getLayoutParams();
		params.width = getResources().getDimensionPixelSize(R.dimen.common_fixed_sort_spinner_width);
		spinner1.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams)spinner2.getLayoutParams();
		// Worked example: a 1080px display, 25dp = 75px, and a 300px fixed width give 1080 - (75 +
		// 300) = 705px for the right spinner.
		params.width = ScreenUtils.getDisplayWidth(getContext()) - (ScreenUtils.getDP2PXValue(getContext(), 25) + getResources().getDimensionPixelSize(R.dimen.common_fixed_sort_spinner_width));
		spinner2.setLayoutParams(params);
		return v;
	}
	
}
