/*
 * List view for more-tree rows that accepts only a MoreTreeListAdapter and handles clicks on more
 * rows itself. Rows of other position types go to the base performItemClick. A more row tags a
 * tracking event for the "brand" or "mall" type and then asks the adapter to reveal that group's
 * hidden rows.
 */
package com.ebay.kr.g9.display.searchDetailLayer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MoreModel;
import com.ebay.kr.g9.widget.TreeListView;
import com.ebay.kr.montelena.TrackerFactory;

public class MoreTreeListView extends TreeListView {

	/**
	 * 포지션 타입 더보기
	 */
	public static final int POSITION_TYPE_MORE = 3;

	public MoreTreeListView(Context context) {
		super(context);
	}

	public MoreTreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoreTreeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		
		// A null adapter also fails this check and throws.
		if (!(adapter instanceof MoreTreeListAdapter)) {
			throw new IllegalArgumentException("MoreTreeListView needs MoreTreeListAdapter");
		}
		
		super.setAdapter(adapter);
		mAdapter = (MoreTreeListAdapter)adapter;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Stays true when no metadata is found or when a more row is clicked, and in those cases
		// the base performItemClick is not called.
		boolean result = true;
		int headerCount = this.getHeaderViewsCount();

		// Header views shift list positions; for example, with one header, list position 3 is
		// adapter row 2.
		int adapterPosition = position - headerCount;
		G9TreeListAdapter.PositionMetadata pmd = mAdapter.getPositionMetaData(adapterPosition);

		if (pmd != null) {
			switch (pmd.positionType) {
				default:
					result = super.performItemClick(view, position, id);
					break;
				case POSITION_TYPE_MORE:
					Object model = mAdapter.getItem(adapterPosition);
					if(model instanceof MoreModel){
						String type = ((MoreModel) model).type;
						if(!TextUtils.isEmpty(type)){
							switch(type){
								// Only these two types are tracked, each with its own page id;
								// other or empty types skip tracking but the rows are still
								// revealed.
								case "brand":{
									TrackerFactory.trackerForActivity((Activity)getContext()).withPageId("300000157").withDirectDispatch(true).tagEvent();
								}break;
								case "mall":{
									TrackerFactory.trackerForActivity((Activity)getContext()).withPageId("300000158").withDirectDispatch(true).tagEvent();
								}break;
							}
						}
					}
					((MoreTreeListAdapter) mAdapter).visibleMore(adapterPosition);
					break;
			}
		}
		
		return result;
	}
}
