/*
 * GridLayout that marks one child as selected: setSelectedMenu walks every child, sets selected
 * only on the one at the given index and clears all the others.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * GridMenu 를 나타내고 선택된 메뉴를 표시하는 레이아웃
 */
public class BaseGridMenuGridLayout extends GridLayout {

	public BaseGridMenuGridLayout(Context context) {
		super(context);
	}

	public BaseGridMenuGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseGridMenuGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * With 5 children and index 2, child 2 is selected and children 0, 1, 3 and 4 are deselected.
	 * An index outside 0 to childCount-1, such as -1, deselects every child.
	 */
	public void setSelectedMenu(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View gridMenuView = getChildAt(i);
			if (index != i) {
				gridMenuView.setSelected(false);
			} else {
				gridMenuView.setSelected(true);
			}
		}
	}
}
