/*
 * More-tree list view that reports which ancestor row should be pinned as the list scrolls. On
 * each scroll it asks the adapter for the ancestor, at pinnedHeaderTreeLevel, of the first visible
 * position and passes that row's model and position to the listener.
 */
package com.ebay.kr.g9.display.searchDetailLayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.ebay.kr.g9.common.G9TreeListAdapter;

public class PinnedHeaderTreeListView extends MoreTreeListView {

	public PinnedHeaderTreeListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderTreeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PinnedHeaderTreeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Set in the constructor; a later setOnScrollListener call on this view replaces it and
		// stops pinned-header updates.
		setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// onScroll can run before setAdapter, while mAdapter is still null.
				if (mAdapter == null) {
					return;
				}
				
				G9TreeListAdapter.ReturnData targetData = mAdapter.findAncestor(pinnedHeaderTreeLevel, firstVisibleItem);
				// With no ancestor at that level the listener is not called, so it keeps whatever
				// header it last received.
				if (targetData == null) {
					return;
				}
				
				// The listener is optional; without one, the ancestor lookup still runs on every
				// scroll.
				if (pinnedHeaderChangedListener != null) {
					pinnedHeaderChangedListener.onPinnedHeaderChanged(targetData.model, targetData.position);
				}
			}
		});
	}

	private PinnedHeaderChangedListener pinnedHeaderChangedListener;
	/**
	 * Stays -1 until setPinnedHeaderTreeLevel is called.
	 */
	private int pinnedHeaderTreeLevel = -1;

	public void setPinnedHeaderTreeLevel(int pinnedHeaderTreeLevel) {
		this.pinnedHeaderTreeLevel = pinnedHeaderTreeLevel;
	}

	public void setPinnedHeaderChangedListener(PinnedHeaderChangedListener pinnedHeaderChangedListener) {
		this.pinnedHeaderChangedListener = pinnedHeaderChangedListener;
	}
	
	public static interface PinnedHeaderChangedListener {
		public void onPinnedHeaderChanged(Object model, int position);
	}
}
