/*
 * Callback base class that reports the position of a clicked item.
 */
package com.ebay.kr.g9.widget;

public abstract class OnItemClickedListener {
	public abstract void onClick(int position);
}
