/*
 * Event carrying the parent view on which a sort click happened.
 */
package com.ebay.kr.g9.display.categorylayer.event;

import android.view.View;

public class SortClickEvent {
	public View parent;

	public SortClickEvent(View parent)
	{
		this.parent = parent;
	}
}
