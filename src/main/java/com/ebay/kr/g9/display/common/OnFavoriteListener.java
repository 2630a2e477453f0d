/*
 * Two-method callback that a listing view holds to report adding or removing an item from
 * favorites.
 */
package com.ebay.kr.g9.display.common;

import android.view.View;

import com.ebay.kr.g9.display.data.ItemInfo;

public interface OnFavoriteListener
{
	void add(View view, ItemInfo item);
	void remove(View view, ItemInfo item);
}
