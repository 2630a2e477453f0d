/*
 * Lays out every item of a BaseAdapter as children of a GridLayout and rebuilds all of them
 * whenever the adapter reports a change. It forwards child clicks with their position. Items after
 * the first column get a 5 dp left gap, and items after the first row a 5 dp top gap.
 */
package com.ebay.kr.premiumfeedback.editor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridLayout;

import com.ebay.kr.g9.common.ScreenUtils;

public class GridAdapterView extends GridLayout {

	private BaseAdapter mAdapter;
	private int margin_5;
	private OnItemClickListener onItemClickListener;

	public GridAdapterView(Context context) {
		this(context, null);
	}
	
	public GridAdapterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GridAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		margin_5 = ScreenUtils.getDP2PXValue(context, 5);
	}
	
	public void setAdapter(BaseAdapter adapter){
		// Only the observer is registered here; children appear when the adapter next notifies a
		// change, and the old adapter no longer drives this view.
		if(mAdapter != null){
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataSetObserver);
	}
	
	private void update(){
		if(mAdapter != null){
			// Each child comes from getView with no recycled view and no parent, so every update
			// builds fresh views.
			removeAllViews();
			for(int i =0; i < mAdapter.getCount(); i ++){
				final View v = mAdapter.getView(i, null, null);
				addView(v);
				// With 3 columns, item 4 sits in column 1 of row 1 and gets both gaps, while item
				// 3 gets only the top one.
				if(i % getColumnCount() != 0){
					GridLayout.LayoutParams params = (GridLayout.LayoutParams) v.getLayoutParams();
					params.leftMargin = margin_5;
					v.setLayoutParams(params);
				}
				if((i / getColumnCount()) > 0){
					GridLayout.LayoutParams params = (GridLayout.LayoutParams) v.getLayoutParams();
					params.topMargin = margin_5;
					v.setLayoutParams(params);
				}
				final int finalI = i;
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if(onItemClickListener != null){
							onItemClickListener.onItemClick(v, finalI);
						}
					}
				});
			}
		}
	}
	
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			update();
		}
		
		@Override
		public void onInvalidated() {
			update();
		}
	};
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}
}
