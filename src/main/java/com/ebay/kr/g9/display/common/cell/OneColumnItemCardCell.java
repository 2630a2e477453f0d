/*
 * A one-column version of the two-column item card: it inflates its own layout and keeps the
 * parent's binding, apart from the image resizing.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;

public class OneColumnItemCardCell extends TwoColumnItemCardCell {

	public OneColumnItemCardCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.one_column_item_card, null);
		ViewBinder.bindTo(this, v);
		
		return v;
	}
	
	/**
	 * Left empty on purpose to turn off the parent's image resizing, so the size set in
	 * one_column_item_card is used as is.
	 */
	@Override
	protected void adjustItemImageSize() {
	}
	
}
