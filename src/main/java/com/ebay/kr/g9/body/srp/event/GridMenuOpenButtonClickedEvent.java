/*
 * An event carrying the tapped arrow view and the code of its grid menu item.
 */
package com.ebay.kr.g9.body.srp.event;

import android.view.View;

public class GridMenuOpenButtonClickedEvent {

	public View view;
	public String code;

	public GridMenuOpenButtonClickedEvent(View view, String code) {
		this.view = view;
		this.code = code;
	}
}
