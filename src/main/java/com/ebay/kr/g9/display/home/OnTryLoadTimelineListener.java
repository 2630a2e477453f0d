/*
 * Single-method callback whose load takes no arguments and returns nothing.
 */
package com.ebay.kr.g9.display.home;

public interface OnTryLoadTimelineListener {
	void load();
}
