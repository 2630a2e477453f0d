/*
 * Makes a short run of pages seem endless by keeping the real pages inside a large virtual
 * position range. It accepts only a MainPagerAdapter. getCurrentItem and setCurrentItem convert
 * between real indexes and virtual positions using the adapter's looping item count. An internal
 * listener passes each selected virtual position to the adapter; it is removed on detach and added
 * again on attach. Resolving a target requires an adapter to be set first.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ebay.kr.g9.activity.main.widget.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoopingViewPager extends ViewPager {

	private PageChangeListener pageListener;	
	private MainPagerAdapter adapter;
	private List<PageChangeListener> pageChangeListeners;

	public LoopingViewPager(Context context) {
		super(context);
		setupPageListener();
	}
	
	public LoopingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPageListener();
	}
	
	private void setupPageListener() {
		pageListener = new PageChangeListener();
		addOnPageChangeListener(pageListener);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pageListener != null) {
			removeOnPageChangeListener(pageListener);
			// Removed first so that repeated attaches never register the listener twice.
			addOnPageChangeListener(pageListener);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pageListener != null) {
			removeOnPageChangeListener(pageListener);
		}
	}
	
	@Override
	public void setAdapter(PagerAdapter pagerAdapter) {
		// Any other adapter type is rejected, because all the position math relies on
		// getLoopingItemCount.
		if (pagerAdapter instanceof MainPagerAdapter == false)
			throw new IllegalStateException("Adapter type is MainPagerAdapter Only");
		
		super.setAdapter(pagerAdapter);
		this.adapter = (MainPagerAdapter) pagerAdapter;
		
		// Goes through the override below, which jumps from the start of the virtual range into
		// its middle.
		setCurrentItem(0);
	}

	@Override
	public PagerAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public int getCurrentItem() {
		// Maps the virtual position back to a real index. With 5 looping items, virtual position
		// 503 reads as 3.
		return adapter != null ? (super.getCurrentItem() % adapter.getLoopingItemCount()) : 0;
	}
	
	@Override
	public void setCurrentItem(int currentItem) {
		currentItem = resolveTargetItem(currentItem);
		// Does nothing when already on the target; otherwise the move is animated.
		if (super.getCurrentItem() != currentItem) {
			setCurrentItem(currentItem, true);
		}
	}

	public int toVirtualPosition(int index) {
		// Middle of the virtual range plus the real index. For example, getCount 1000 with 5
		// looping items maps index 2 to 502.
		return adapter != null ? (adapter.getCount() / 2 + index % adapter.getLoopingItemCount()) : 0;
	}
	
	public int resolveTargetItem(int index) {
		int targetItem = index;
		// While still in the first block of positions, as right after setAdapter, this jumps to
		// the middle. Otherwise it takes the short way round. With 5 items, going from real 4 to 0
		// gives distance -4, which equals -maxDistance, so it steps forward one page instead of
		// back four.
		if (super.getCurrentItem() < adapter.getLoopingItemCount()) {
			targetItem = toVirtualPosition(index);
		} else {			
			int distance = targetItem - getCurrentItem();
			int maxDistance = adapter.getLoopingItemCount() - 1;
			
			if (distance == maxDistance) {
				targetItem = super.getCurrentItem() - 1;
			} else if (distance == -maxDistance) {
				targetItem = super.getCurrentItem() + 1;
			} else {
				targetItem = super.getCurrentItem() + distance;
			}
		}
		
		return targetItem;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Exceptions the base class throws while intercepting are swallowed and treated as no
		// interception, so the touch goes on to the children.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalStateException ise) {
			return false;
		} catch (IllegalArgumentException e) {
            return false;
        }
	}
	
	class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			if (adapter != null) {
				// Hands the adapter the raw virtual position, not the real index.
				adapter.setCurrentPrimaryItemIndex(index);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	/**
	 * Keeps listeners in a list created on first use; a listener already in the list is not added
	 * again.
	 */
	public void setOnPageChangeListener(PageChangeListener ls){
		if(pageChangeListeners == null)
			pageChangeListeners = new ArrayList<PageChangeListener>();
		
		if(!pageChangeListeners.contains(ls))
			pageChangeListeners.add(ls);
	}
}
