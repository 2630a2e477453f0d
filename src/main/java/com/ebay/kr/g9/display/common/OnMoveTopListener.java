/*
 * Single callback for asking a view to move to its top.
 */
package com.ebay.kr.g9.display.common;

public interface OnMoveTopListener {
	public void moveTop();
}
