/*
 * A ViewPager that takes horizontal drags away from its ancestors for the span of one gesture. On
 * touch down it tells the listener a scroll started, turns off touch handling on the nearest
 * RecyclerViewCompat ancestor and asks its parent not to intercept. On each move it compares the
 * horizontal and vertical distance from the down point and gives control back while the vertical
 * distance is at least as large. Up and cancel restore the ancestors. The constructor turns
 * accessibility off for this view.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.ebay.kr.util.ViewHelper;

public class ViewPagerEx extends ViewPager {
	private float xDistance, yDistance, xStart, yStart;
	private boolean isPreventVerticalScroll = false;
	private OnViewPagerScrollListener onScrollListener = null;

	public ViewPagerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewHelper.setAccessbilityEnabled(this, false);
	}

	public interface OnViewPagerScrollListener {
		void onScrollStart();
		void onScrollEnd();
	}

	public void setOnViewPagerScrollListener(OnViewPagerScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * Only the first RecyclerViewCompat found going up is changed; with none, nothing happens.
	 */
	private void setEnableTouchEvent(boolean isEnable) {
		RecyclerViewCompat recyclerView = null;
		ViewParent parent = this.getParent();
		while (parent != null) {
			if (parent instanceof RecyclerViewCompat) {
				recyclerView = (RecyclerViewCompat) parent;
				recyclerView.setEnableTouchEvent(isEnable);
				break;
			}
			parent = parent.getParent();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					xDistance = yDistance = 0f;
					xStart = ev.getX();
					yStart = ev.getY();
					isPreventVerticalScroll = false;
					if (onScrollListener!=null) {
						onScrollListener.onScrollStart();
					}
					setEnableTouchEvent(false);
					getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					final float curX = ev.getX();
					final float curY = ev.getY();

					xDistance = Math.abs(curX - xStart);
					yDistance = Math.abs(curY - yStart);

					//ParentView와 ChildView 간의 Touch Event 처리를 위한 작업
					if (xDistance > yDistance) {
						// Latches for the rest of the gesture, so a drag that goes horizontal
						// first keeps the ancestors locked out.
						isPreventVerticalScroll = true;
					}

					// While no horizontal lead has been seen, every move hands the gesture back
					// and calls onScrollEnd again.
					if (!isPreventVerticalScroll) {
						if (onScrollListener!=null) {
							onScrollListener.onScrollEnd();
						}
						getParent().requestDisallowInterceptTouchEvent(false);
						setEnableTouchEvent(true);
						isPreventVerticalScroll = false;
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
				// Extra fingers leave the gesture state as it is.
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					// Up, cancel and any other action end the gesture and re-enable the ancestors.
					if (onScrollListener!=null) {
						onScrollListener.onScrollEnd();
					}
					setEnableTouchEvent(true);
					getParent().requestDisallowInterceptTouchEvent(false);
					isPreventVerticalScroll = false;
					break;
			}
		// If super throws IllegalStateException or IllegalArgumentException, the event is not
		// intercepted and false is returned.
		result = super.onInterceptTouchEvent(ev);
		}catch (IllegalStateException e)	{
		}
		catch (IllegalArgumentException e)	{
		}
		return result;
	}
}
