/*
 * Single-line, centered text cell for a grid menu, styled with a shared background drawable and
 * gray text. Selecting it switches the text to white, and deselecting switches it back to gray.
 * Its height is set to 40dp each time it is attached to a window.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.widget.G9TextView;

public class BaseGridMenuItemView extends G9TextView {

	private GridLayout parent;

	public BaseGridMenuItemView(Context context) {
		super(context);
		init();
	}

	public BaseGridMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors run this, so views made in code and from XML get the same styling. The
	 * gray matches the unselected color in setSelected.
	 */
	protected void init() {
		setBackground(getResources().getDrawable(R.drawable.common_grid_menu_background));
		setGravity(Gravity.CENTER);
		setTextColor(Color.parseColor("#646464"));
		setLines(1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Layout params exist only once a parent has supplied them, which is why the height is set
		// on attach rather than in init.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = ScreenUtils.getDP2PXValue(getContext(), 40);
		setLayoutParams(params);
	}

	@Override
	public void setSelected(boolean selected) {
		// Calling super first updates the view's selected state, and therefore the drawable state,
		// before the text color changes to match.
		super.setSelected(selected);
		if (selected) {
			setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			setTextColor(Color.parseColor("#646464"));
		}
	}
}
