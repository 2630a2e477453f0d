/*
 * Callback base class that reports the position of a changed item.
 */
package com.ebay.kr.g9.widget;

public abstract class OnItemChangedListener {
	public abstract void onChanged(int position);
}
