/*
 * Single-method callback whose show takes no arguments and returns nothing.
 */
package com.ebay.kr.g9.display.home;

public interface OnShowFlashDealListener {
	void show();
}
