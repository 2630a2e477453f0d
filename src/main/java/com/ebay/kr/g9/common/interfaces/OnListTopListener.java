/*
 * Callbacks for a list reaching its top and for leaving it.
 */
package com.ebay.kr.g9.common.interfaces;

public interface OnListTopListener {
	public void onTop();
	public void outTop();
}
