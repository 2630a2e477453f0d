/*
 * Shows the popular keyword syncdate text: onCreateView inflates and binds the layout, and setData
 * puts the model's syncdate string into the bound text view.
 */
package com.ebay.kr.g9.body.appsearch.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordSyncdateModel;

public class PopularSearchKeywordSyncdateCell extends G9BaseListCell<PopularSearchKeywordSyncdateModel> {

	@ViewId(R.id.keyword_syncdate)
	private TextView syncDate;

	public PopularSearchKeywordSyncdateCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.appsearch_popular_search_keyword_syncdate_cell, null);
		ViewBinder.bindTo(this, convertView);
		return convertView;
	}

	@Override
	public void setData(PopularSearchKeywordSyncdateModel data)
	{
		// The string is shown exactly as the model holds it; no date parsing or formatting happens
		// here.
		syncDate.setText( data.syncdate );
	}

}
