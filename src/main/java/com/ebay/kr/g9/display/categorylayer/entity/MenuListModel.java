/*
 * List item that groups named link entries into one row. Each entry holds a display name, a link
 * URL, a tag image URL and an area code. The cell count defaults to two and is set apart from the
 * list, so it does not follow the list's size by itself.
 */
package com.ebay.kr.g9.display.categorylayer.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class MenuListModel extends ListItem {

	public static class MenuModel
	{
		public String name;
		public String linkUrl;
		public String tagImageUrl;
		public String areaCode;

		/**
		 * Sets areaCode to an empty string rather than null.
		 */
		public MenuModel(String name, String linkUrl, String tagImageUrl)
		{
			this.name = name;
			this.linkUrl = linkUrl;
			this.tagImageUrl = tagImageUrl;
			this.areaCode = "";
		}

		public MenuModel(String name, String linkUrl, String tagImageUrl, String areaCode)
		{
			this.name = name;
			this.linkUrl = linkUrl;
			this.tagImageUrl = tagImageUrl;
			this.areaCode = areaCode;
		}
	}

	/**
	 * Not tied to menuList; the category layer sets it to menuList.size() after filling the list.
	 */
	private int cellCount = 2;
	public ArrayList<MenuModel> menuList = new ArrayList<MenuModel>();

	public MenuListModel()
	{

	}

	public int getCellCount() {
		return cellCount;
	}

	public void setCellCount(int value) {
		this.cellCount = value;
	}

}
