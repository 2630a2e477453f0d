/*
 * Callback that receives the page number a user picks in PageButtonsLayout.
 */
package com.ebay.kr.g9.layout.pagebuttons;

public interface PageChangedListener {
	void onChanged(int pageNumber);
}
