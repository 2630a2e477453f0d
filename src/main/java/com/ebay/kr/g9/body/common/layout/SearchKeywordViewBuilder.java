/*
 * Builds a removable keyword chip for a search header from a keyword and its start and stop
 * indices. The caller constructs it, may register a listener, then calls createView. createView
 * inflates the layout, binds the annotated fields to the new view and shows the keyword.
 */
package com.ebay.kr.g9.body.common.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;

public class SearchKeywordViewBuilder {
	public static interface OnSearchKeywordStateChangedListener{
		public void select(String keyword, int startIndex, int stopIndex);
		public void delete(String keyword, int startIndex, int stopIndex);
	}
	
	@ViewId(R.id.ll_srp_header_search_keyword) private ViewGroup searchKeyword;
	@ViewId(R.id.tv_keyword) private TextView tvKeyword;
	@ViewId(R.id.iv_delete) private ImageView ivDelete;
	
	private Context context;
	private String keyword;
	private int startIndex, stopIndex;
	/**
	 * Optional; when null, clicks on the chip are ignored.
	 */
	private OnSearchKeywordStateChangedListener stateChangedListener;
	
	public SearchKeywordViewBuilder(Context context, String keyword, int startIndex, int stopIndex){
		this.context = context;
		this.keyword = keyword;
		this.startIndex = startIndex;
		this.stopIndex = stopIndex;
	}
	
	public void setOnSearchKeywordStateChangedListener(OnSearchKeywordStateChangedListener stateChangedListener){
		this.stateChangedListener = stateChangedListener;
	}
	
	public View createView(){
		View view = LayoutInflater.from(context).inflate(R.layout.brandshop_search_keyword, null);
		ViewBinder.bindTo(this, view);
		tvKeyword.setText(keyword);
		// A tap anywhere on the chip container reports delete with the stored keyword and indices;
		// select is not invoked from this class.
		searchKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(stateChangedListener == null) return;
				stateChangedListener.delete(keyword, startIndex, stopIndex);
			}
		});
		return view;
	}
}
