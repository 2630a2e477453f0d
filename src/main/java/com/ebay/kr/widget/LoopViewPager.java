package com.ebay.kr.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages wrap around: after the last page comes the first again, and before the
 * first the last. The adapter given to setAdapter is shown over a long virtual range; callers
 * (setCurrentItem, getCurrentItem, getAdapter and the page change listener) see the adapter's own
 * positions. With one page or none there is nothing to wrap.
 */
public class LoopViewPager extends ViewPager {

	private static final int LOOP_COUNT = 1000;

	private PagerAdapter realAdapter;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		PagerAdapter old = super.getAdapter();
		if (old instanceof LoopAdapter) {
			((LoopAdapter) old).release();
		}
		realAdapter = adapter;
		super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
		setCurrentItem(0, false);
	}

	@Override
	public PagerAdapter getAdapter() {
		return realAdapter;
	}

	@Override
	public int getCurrentItem() {
		return toRealPosition(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		int count = getRealCount();
		// An item past the real count is already a virtual position (ViewPager's own arrow-key
		// paging passes its current position plus or minus one).
		if (count > 1 && item < count) {
			// The first call lands in the middle of the range; later ones stay in the current lap.
			int current = super.getCurrentItem();
			int lapStart = current < count ? count * (LOOP_COUNT / 2) : current - current % count;
			super.setCurrentItem(lapStart + item, smoothScroll);
		} else {
			super.setCurrentItem(item, smoothScroll);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener == null ? null : new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(toRealPosition(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	private int getRealCount() {
		return realAdapter == null ? 0 : realAdapter.getCount();
	}

	private int toRealPosition(int position) {
		int count = getRealCount();
		return count > 1 ? position % count : position;
	}

	/**
	 * Repeats the real adapter's pages LOOP_COUNT times and hands each page request to it with the
	 * real position.
	 */
	private class LoopAdapter extends PagerAdapter {
		private final PagerAdapter adapter;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		};

		LoopAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer);
		}

		void release() {
			adapter.unregisterDataSetObserver(observer);
		}

		private int realPosition(int position) {
			int count = adapter.getCount();
			return count > 1 ? position % count : position;
		}

		@Override
		public int getCount() {
			int count = adapter.getCount();
			return count > 1 ? count * LOOP_COUNT : count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return adapter.instantiateItem(container, realPosition(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, realPosition(position), object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return adapter.getItemPosition(object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			adapter.setPrimaryItem(container, toRealPosition(position), object);
		}

		@Override
		public Parcelable saveState() {
			return adapter.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			adapter.restoreState(state, loader);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return adapter.getPageTitle(toRealPosition(position));
		}
	}
}
