/*
 * Base for a clickable grid cell that knows its position in the grid and the panel it opens.
 * ExpandableGridLayout assigns both when the cell is added and calls setSelectedIndex on every
 * cell after a click.
 */
package com.ebay.kr.g9.layout.expandable;

import android.content.Context;
import android.util.AttributeSet;

import com.ebay.kr.g9.layout.BorderLayout;

public abstract class AbsExpandableGridParentLayout extends BorderLayout {
    protected AbsExpandableGridChildLayout childLayout;
    private int index;

    public AbsExpandableGridParentLayout(Context context) {
		this(context, null);
	}

	public AbsExpandableGridParentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AbsExpandableGridParentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}

    public void setIndex(int i) {
        // Set by ExpandableGridLayout to the running count at the time the cell was added, so
        // cells are numbered 0, 1, 2 in order of adding.
        index = i;
    }

    public int getIndex() {
        return index;
    }

    public void setChildLayout(AbsExpandableGridChildLayout view) {
        childLayout = view;
    }

    public AbsExpandableGridChildLayout getChildLayout() {
        return childLayout;
    }

    /**
     * Receives the index of the cell that was just clicked, on every cell including the clicked
     * one.
     */
    public abstract void setSelectedIndex(int index);
}
