/*
 * Renders a section title row for app search: the layout is inflated and bound once in
 * onCreateView, then setData copies the model's title into the bound text view.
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
import com.ebay.kr.g9.models.appsearch.AppSearchTitleModel;

public class AppSearchTitleCell extends G9BaseListCell<AppSearchTitleModel> {

	@ViewId(R.id.app_search_title)
	private TextView appSearchTitle;

	public AppSearchTitleCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View convertView = null;

		// The view is inflated without a parent, so it is returned unattached and the code hosting
		// the cell places it.
		convertView = inflater.inflate(R.layout.appsearch_title_cell, null);
		ViewBinder.bindTo(this, convertView);
		return convertView;
	}


	@Override
	public void setData(AppSearchTitleModel data) {
		appSearchTitle.setText(data.title);
	}

}
