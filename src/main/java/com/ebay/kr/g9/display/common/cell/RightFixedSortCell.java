/*
 * Gives the two sort spinners the reverse widths of the left-fixed cell: the right spinner has the
 * fixed width and the left one takes the rest of the display width.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;

public class RightFixedSortCell extends BaseFixedSortCell {
	public RightFixedSortCell(Context context) {
		super(context);
	}
	public RightFixedSortCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = super.onCreateView(context, layoutInflater);
		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams)spinner1.getLayoutParams();
		// The left spinner gets display width minus 25dp and the fixed width; for example, 1080 -
		// (75 + 300) = 705px at 3 px per dp.
		params.width = ScreenUtils.getDisplayWidth(getContext()) - (ScreenUtils.getDP2PXValue(getContext(), 25) + getResources().getDimensionPixelSize(R.dimen.common_fixed_sort_spinner_width));
		spinner1.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams)spinner2.getLayoutParams();
		params.width = getResources().getDimensionPixelSize(R.dimen.common_fixed_sort_spinner_width);
		spinner2.setLayoutParams(params);
		return v;
	}
	
}
