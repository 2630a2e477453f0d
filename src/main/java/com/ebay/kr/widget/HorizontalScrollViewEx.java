/*
 * A horizontal scroller that decides for each gesture whether its own horizontal drag owns the
 * touch or the vertical parent may take it, and reports scroll changes to an optional listener. On
 * down it blocks parent interception and records the start point. On each move it compares
 * absolute x and y travel from that start, and once x wins, the parent stays blocked for the rest
 * of the gesture. Any other action, such as up or cancel, releases the block.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {
	/**
	 * 세로 스크롤 방지용
	 */
	private float xDistance, yDistance, xStart, yStart;
	private boolean isPreventVerticalScroll = false;

	/**
	 * 스크롤 리스너
	 */
	private OnScrollListener onScrollListener = null;

	public HorizontalScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getActionMasked()) {
				// State is reset for each gesture so that a lock from a previous gesture does not
				// carry over.
				case MotionEvent.ACTION_DOWN:
					xDistance = yDistance = 0f;
					xStart = ev.getX();
					yStart = ev.getY();
					isPreventVerticalScroll = false;
					//터치 시작 시 부모가 이벤트를 가로채지 못하게 한다.
					getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_MOVE:
					final float curX = ev.getX();
					final float curY = ev.getY();
					// Distances are measured from the down point, not from the last move, e.g. a
					// start of (100,100) and a current point of (130,110) give x 30 > y 10, which
					// locks the gesture horizontally.
					xDistance = Math.abs(curX - xStart);
					yDistance = Math.abs(curY - yStart);

					//가로 이동이 세로 이동보다 크면 세로 스크롤을 막는다.
					if (xDistance > yDistance) {
						isPreventVerticalScroll = true;
					}
					// Until x has won once, each move hands interception back to the parent, so a
					// mostly vertical drag scrolls the parent.
					if (!isPreventVerticalScroll) {
						//세로 이동이면 부모가 스크롤하도록 넘긴다.
						getParent().requestDisallowInterceptTouchEvent(false);
						isPreventVerticalScroll = false;
						break;
					}
					break;
				// Extra fingers going down or up neither lock nor release the parent.
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_UP:
					break;
				default:
					//제스처가 끝나면 부모의 가로채기 차단을 해제한다.
					getParent().requestDisallowInterceptTouchEvent(false);
					isPreventVerticalScroll = false;
					break;
			}

			return super.onInterceptTouchEvent(ev);
		} catch (IllegalStateException e) {
		} catch (IllegalArgumentException e) {
		}

		// An exception from the base touch handling is swallowed and treated as not intercepting.
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// l and t are the new scroll x and y; oldl and oldt are the previous ones.
			onScrollListener.onScroll(l, t, oldl, oldt);
		}
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);
	}
}
