/*
 * An event carrying a menu item code and the checkbox state after the tap.
 */
package com.ebay.kr.g9.body.srp.event;

public class GridMenuCheckedChangedEvent {

	public String code;
	public boolean checked;

	public GridMenuCheckedChangedEvent(String code, boolean checked) {
		this.code = code;
		this.checked = checked;
	}
}
