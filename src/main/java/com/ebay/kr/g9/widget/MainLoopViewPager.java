/*
 * A looping pager for the main pages. It can refresh the page it moves to, sizes itself to its
 * tallest child when its height is unspecified, and lets nested pagers hand horizontal dragging
 * back to it. A nested pager calls setEnableScroll(true), after which this pager intercepts the
 * following move events. The flag is cleared when the gesture ends with up or cancel.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;

public class MainLoopViewPager extends LoopingViewPager {
	/**
	 * Set by nested pagers. While it is true, move events are intercepted by this pager.
	 */
	private boolean scrollEnabled;

	public MainLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainLoopViewPager(Context context) {
		super(context);
	}

	/**
	 * Switches pages first. With refresh set, it passes args to the target fragment if that
	 * fragment exists and implements RefreshViewFragment; otherwise it stores the args in the
	 * adapter against that position. Nothing happens beyond the page switch unless the adapter is
	 * a MainPagerAdapter.
	 */
	public void setCurrentItemAndRefresh(int position, boolean refresh, Bundle args) {
		super.setCurrentItem(position);
		if (refresh) {
			PagerAdapter adapter = getAdapter();
			if (adapter instanceof MainPagerAdapter) {
				Fragment fragment = ((MainPagerAdapter) adapter).getFragment(position);
				if (fragment != null && fragment instanceof RefreshViewFragment) {
					((RefreshViewFragment) fragment).refreshView(args);
					EbayLog.d("G9LoopViewPager", "refreshView");
				} else {
					((MainPagerAdapter) adapter).setTemporaryArgument(position, args);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When the height is unspecified, for example inside a vertical scroll view, each child is
		// measured with no height limit and the tallest becomes the exact height. Example:
		// children of 300 and 450 pixels give a height of 450.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			int height = 0;
			for (int i = 0; i < getChildCount() ; ++i) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h > height) {
					height = h;
				}
			}

			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Any nested ViewPager is reported as scrollable, so this pager leaves horizontal drags to
		// it until the nested pager asks this one to take over.
		if (v != this && v instanceof ViewPager) {
			return true;
		}

		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollEnabled = false;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The action is masked so that multi-touch events carrying pointer bits still match move,
		// up and cancel.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				if (scrollEnabled) {
					return true;
				}

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollEnabled = false;
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void setEnableScroll(boolean enable) {
		scrollEnabled = enable;
	}

	/**
	 * Walks up the parent chain and returns the nearest MainLoopViewPager, or null when there is
	 * none.
	 */
	public static ViewParent findParentLoopViewPager(ViewParent parent) {
		ViewParent parentLoopViewPager = parent;
		while (parentLoopViewPager != null && !(parentLoopViewPager instanceof MainLoopViewPager)) {
			parentLoopViewPager = parentLoopViewPager.getParent();
		}

		return parentLoopViewPager;
	}
}
