/*
 * Callbacks for scrolling up or down, each given a distance.
 */
package com.ebay.kr.g9.common.interfaces;

public interface OnScrollEvent {
	public void onScrollUp(int distance);
	public void onScrollDown(int distance);
}
