/*
 * Shows one informational text row in the app search list: onCreateView inflates the layout and
 * binds the annotated field, and setData then copies the model's infoMessage into the bound text
 * view.
 */
package com.ebay.kr.g9.body.appsearch.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.appsearch.AppSearchInfoMessageModel;
import com.ebay.kr.g9.widget.G9TextView;

public class AppSearchInfoMessageCell extends G9BaseListCell<AppSearchInfoMessageModel> {

	@ViewId(R.id.appsearch_info_message)
	G9TextView infoMessage;

	public AppSearchInfoMessageCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View convertView;
		convertView = inflater.inflate(R.layout.appsearch_info_message_cell, null);
		// setData uses infoMessage directly, so this binding has to happen before any setData
		// call.
		ViewBinder.bindTo(this, convertView);
		return convertView;
	}

	@Override
	public void setData(AppSearchInfoMessageModel data) {
		infoMessage.setText(data.infoMessage);
	}

}
