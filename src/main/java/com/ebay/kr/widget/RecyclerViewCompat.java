package com.ebay.kr.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView whose touch handling a child can switch off, as ViewPagerEx does while it is
 * dragged sideways.
 */
public class RecyclerViewCompat extends RecyclerView {
	private boolean isEnableTouchEvent = true;

	public RecyclerViewCompat(Context context) {
		super(context);
	}

	public RecyclerViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableTouchEvent(boolean isEnable) {
		this.isEnableTouchEvent = isEnable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return isEnableTouchEvent && super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return isEnableTouchEvent && super.onTouchEvent(e);
	}
}
