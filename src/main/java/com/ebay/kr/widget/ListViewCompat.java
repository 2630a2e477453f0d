/*
 * A ListView that installs its own scroll listener in init and passes each scroll callback on to
 * every listener added through setOnScrollListener, to an infinite-loading trigger, to a
 * scroll-to-top show or hide callback, and to a parallax cell supplied by the adapter. Calls to
 * setOnScrollListener append rather than replace, so external listeners accumulate. The scroll
 * offset is rebuilt from cached row heights. When the class name contains PullToRefreshListView,
 * positions passed to external listeners and to the parallax checks are shifted down by one.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ebay.kr.base.ui.list.BaseListAdapter;
import com.ebay.kr.base.ui.list.BaseListCell;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListViewCompat extends ListView {
	public interface OnShowScrollTopListener {
		public void onScrollTop(boolean isShow, int position);
	}

	public interface OnInfiniteLoadingListener {
		public void onAvailableInfiniteLoading(int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private boolean isPullToRefreshListView;
	private OnInfiniteLoadingListener onInfiniteLoadingListener;
	private float onInfiniteLoadingFactor = 1.0f;
	private CopyOnWriteArrayList<ListView.OnScrollListener> externalOnScrollListenerList;
	private int onShowScrollTopPosition = 3;
	private OnShowScrollTopListener onShowScrollTopListener;
	private OnScrollListener internalOnScrollListener;
	/**
	 * Row heights keyed by list position, recorded whenever a row is the first visible child; the
	 * getter and setter let callers keep and restore this cache.
	 */
	private Hashtable<Integer, Integer> listViewItemHeights = new Hashtable<Integer, Integer>();

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListViewCompat(Context context) {
		super(context);
		init();
	}

	/**
	 * 무한 로딩 기능을 위한 리스너 등록
	 *
	 * @param	onInfiniteLoadingListener 무한 로딩 기능 리스너
	 */
	public void setOnInfiniteLoadingListener(OnInfiniteLoadingListener onInfiniteLoadingListener) {
		// Default threshold 0.7: with 100 items, loading fires once first plus visible reaches 70.
		this.setOnInfiniteLoadingListener(0.7f, onInfiniteLoadingListener);
	}

	public Hashtable<Integer, Integer> getListViewHeightInfo() {
		return listViewItemHeights;
	}

	public void setListViewHeightInfo(Hashtable<Integer, Integer> heightInfo) {
		listViewItemHeights = heightInfo;
	}

	/**
	 * 무한 로딩 기능을 위한 리스너 등록
	 *
	 * @param	factor 리스트 맨 마지막 시점에서 얼마나 뒤에서 로딩 기능을 호출 할지에 대한 퍼센트 0.0 ~ 1.0
	 * @param	onInfiniteLoadingListener 무한 로딩 기능 리스너
	 */
	public void setOnInfiniteLoadingListener(float factor, OnInfiniteLoadingListener onInfiniteLoadingListener) {
		this.onInfiniteLoadingListener = onInfiniteLoadingListener;
		this.onInfiniteLoadingFactor = factor;
	}

	/**
	 * 위치 이동 버튼 hide/show 리스너
	 *
	 * @param position
	 * @param listener
	 */
	public void setOnScrollTopListener(int position, OnShowScrollTopListener listener) {
		this.onShowScrollTopListener = listener;
		this.onShowScrollTopPosition = position;
	}

	public void init() {
		// The pull-to-refresh offset is detected by class name, so that subclass is never
		// referenced directly.
		isPullToRefreshListView = getClass().getName().contains("PullToRefreshListView");
		internalOnScrollListener = new OnScrollListener() {
			// Kept across callbacks: the raw first visible position for scroll-to-top checks, and
			// the last computed offset for parallax deltas.
			int lastFirstVisibleItem, lastScrollY;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (externalOnScrollListenerList != null) {
					for (ListView.OnScrollListener onScrollListener : externalOnScrollListenerList) {
						if (onScrollListener != null) {
							onScrollListener.onScrollStateChanged(view, scrollState);
						}
					}
				}

				if (onShowScrollTopListener != null) {
					// Checked only when scrolling settles, e.g. with a threshold of 3 and first
					// visible row 5, it reports show=true with position 5.
					if (scrollState == SCROLL_STATE_IDLE) {
						boolean isShow = (lastFirstVisibleItem >= onShowScrollTopPosition);
						onShowScrollTopListener.onScrollTop(isShow, lastFirstVisibleItem);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int fixFirstVisibleItem = firstVisibleItem;
				if (isPullToRefreshListView) {
					fixFirstVisibleItem = firstVisibleItem - 1;
				}
				// The raw value is stored, so scroll-to-top decisions ignore the pull-to-refresh
				// shift.
				lastFirstVisibleItem = firstVisibleItem;

				int scrollY;
				// The offset is computed only for parallax adapters, since doing so walks the
				// height cache.
				if (isSupportParallaxCell() && view != null && view.getChildCount() != 0) {
					scrollY = getRealScrollY(view);
					int dy = (scrollY - lastScrollY);
					// With zero movement, parallax is skipped and lastScrollY keeps its old value.
					if (dy != 0) {
						processParallaxScroll(fixFirstVisibleItem, scrollY, dy);
						lastScrollY = scrollY;
					}
				}

				// Fires on every scroll callback while past the threshold, not just once; e.g.
				// total 20 and factor 0.7: first 10 plus visible 4 is 14, which is >= 14 and
				// triggers. A total of 0 never triggers.
				if (onInfiniteLoadingListener != null) {
					// 빈 화면인 경우 totalItemCount가 0으로 내려올 수 있다.
					if (totalItemCount != 0
							&& (firstVisibleItem
							+ visibleItemCount
							>= totalItemCount
							* onInfiniteLoadingFactor)) {
						onInfiniteLoadingListener.onAvailableInfiniteLoading(firstVisibleItem, visibleItemCount, totalItemCount);
					}
				}

				if (externalOnScrollListenerList != null) {
					for (ListView.OnScrollListener onScrollListener : externalOnScrollListenerList) {
						if (onScrollListener != null) {
							onScrollListener.onScroll(view, fixFirstVisibleItem, visibleItemCount, totalItemCount);
						}
					}
				}
			}
		};
		// Calls super directly, because this class's own override only adds to the external list.
		super.setOnScrollListener(internalOnScrollListener);
	}

	/**
	 * Offset = how far the first child has scrolled above the top, plus the cached heights of all
	 * earlier positions; e.g. rows 0 and 1 cached at 200 and 150, with first visible row 2 at top
	 * -40, give 390. Positions never cached add nothing.
	 */
	public int getRealScrollY(AbsListView view) {
		int scrollY = 0;
		if (view != null && view.getChildAt(0) != null) {
			View c = view.getChildAt(0);
			scrollY = -c.getTop();
			listViewItemHeights.put(view.getFirstVisiblePosition(), c.getHeight());
			for (int i = 0; i < view.getFirstVisiblePosition(); ++i) {
				if (listViewItemHeights.get(i) != null) // (this is a sanity check)
					scrollY += listViewItemHeights.get(i); //add all heights of the views that are gone
			}
		}
		return scrollY;
	}

	@Override
	public void setOnScrollListener(ListView.OnScrollListener l) {
		// Created lazily; null entries are kept, and dispatch skips them. Iteration runs over a
		// snapshot, so adding a listener during a callback does not disturb it.
		if (externalOnScrollListenerList == null) {
			externalOnScrollListenerList = new CopyOnWriteArrayList<ListView.OnScrollListener>();
		}
		externalOnScrollListenerList.add(l);
	}

	private ListAdapter getRealAdapter() {
		ListAdapter adapter = getAdapter();
		// When headers or footers exist, ListView wraps the adapter, so the wrapped adapter is
		// unwrapped here.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter;
	}

	private boolean isSupportParallaxCell() {
		ListAdapter adapter = getRealAdapter();
		return adapter instanceof BaseListAdapter && ((BaseListAdapter) adapter).isParallaxCell();
	}

	private BaseListCell getParallaxCell() {
		BaseListCell cellView = null;
		if (isSupportParallaxCell()) {
			ListAdapter adapter = getRealAdapter();
			cellView = ((BaseListAdapter) adapter).getParallaxCell();
		}
		return cellView;
	}

	private boolean processParallaxScroll(int firstVisibleItem, int scrollY, int dy) {
		if (isSupportParallaxCell()) {
			BaseListCell parallaxCellView = getParallaxCell();
			if (parallaxCellView != null) {
				// Converts the adapter-relative cell position to a list position by adding the
				// header count, then applies the pull-to-refresh shift.
				int parallaxCellViewPosition = parallaxCellView.getPosition() + getHeaderViewsCount();
				if (isPullToRefreshListView) {
					parallaxCellViewPosition = parallaxCellViewPosition - 1;
				}
				// The cell scrolls when it is the top row or, if it opts in, when it is anywhere
				// among the visible children; a cell still below the top is reset to (0,0); a cell
				// above the top is left as it is.
				if (parallaxCellViewPosition == firstVisibleItem || (parallaxCellView.isParallaxCellWorkOnVisiblePosition() && parallaxCellViewPosition >= firstVisibleItem && parallaxCellViewPosition < (firstVisibleItem + getChildCount()))) {
					parallaxCellView.onParallaxScroll(scrollY, dy);
				} else if (parallaxCellViewPosition > firstVisibleItem) {
					parallaxCellView.onParallaxScroll(0, 0);
				}
			}
		}
		return true;
	}
}
