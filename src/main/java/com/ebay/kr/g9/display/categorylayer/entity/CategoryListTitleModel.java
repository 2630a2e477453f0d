/*
 * List item carrying a single title string, set once at construction.
 */
package com.ebay.kr.g9.display.categorylayer.entity;

import com.ebay.kr.base.model.ListItem;

public class CategoryListTitleModel extends ListItem {
	public String title;

	public CategoryListTitleModel(String title)
	{
		this.title = title;
	}
}
