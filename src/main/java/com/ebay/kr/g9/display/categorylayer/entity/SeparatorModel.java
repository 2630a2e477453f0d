/*
 * List item holding a top margin, in pixels, for a separator row.
 */
package com.ebay.kr.g9.display.categorylayer.entity;

import com.ebay.kr.base.model.ListItem;

public class SeparatorModel extends ListItem {
	public int topMargin;

	public SeparatorModel(int topMargin)
	{
		this.topMargin = topMargin;
	}
}
