/*
 * Holds the data for a grid menu whose rows can expand: a column count, a default row count of 4,
 * and menu items in a LinkedHashMap so iteration follows insertion order. Each MenuItem carries a
 * name, a code, a count, a selection flag and optional Bundle extras.
 */
package com.ebay.kr.g9.display.common.entity;

import android.os.Bundle;

import com.ebay.kr.base.model.ListItem;

import java.util.LinkedHashMap;

public class BaseExpandableGridMenuInfo extends ListItem {
	/**	메뉴 아이템 정보 저장용 클래스 */
	public static class MenuItem {
		public String name;
		public int count;
		public String code;
		public boolean selected = false;
		public Bundle extras;

		public MenuItem(String name, String code, int count, boolean selected, Bundle extras) {
			this.name = name;
			this.code = code;
			this.count = count;
			this.selected = selected;
			this.extras = extras;
		}
		
		public MenuItem(String name, String code, int count, boolean selected) {
			this.name = name;
			this.code = code;
			this.count = count;
			this.selected = selected;
			extras = null;
		}
	}
	
	public int columnCount;
    public int defaultRowCount = 4;
	/**
	 * Keyed by String, so putting an existing key replaces that item but keeps its original
	 * position in iteration.
	 */
	public LinkedHashMap<String,MenuItem> menuList = new LinkedHashMap<String,MenuItem>();
}
