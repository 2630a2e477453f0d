/*
 * Single callback for asking a listing to load its next page.
 */
package com.ebay.kr.g9.display.common;

public interface OnMoreListingListener {
	public void next();
}
