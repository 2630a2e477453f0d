/*
 * Holds the data for a plain grid menu: a column count, an ordered list of MenuItem entries and a
 * selected index. Most MenuItem constructors delegate to the five-argument one, passing -1 for a
 * missing count, null for a missing image URL and false for isNewMenu.
 */
package com.ebay.kr.g9.display.common.entity;

import android.os.Bundle;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class BaseGridMenuInfo extends ListItem {
	/**	메뉴 아이템 정보 저장용 클래스 */
	public static class MenuItem {
		public String name;
		/**
		 * -1 is the default count; the constructors that take no count keep it, including the
		 * no-arg, Bundle-only and name/code/Bundle ones.
		 */
		public int count = -1;
		public String code;
		public String imageUrl;
		public Bundle extras;
		public boolean isNewMenu = false;  
		
		public MenuItem() {
		}
		
		public MenuItem(Bundle extras) {
			this.extras = extras;
		}
		
		public MenuItem(String name, String code, int count, String imageUrl, boolean _isNewMenu) {
			this.name = name;
			this.code = code;
			this.count = count;
			this.imageUrl = imageUrl;
			this.isNewMenu = _isNewMenu;
		}
		
		public MenuItem(String name, String code, int count) {
			this(name, code, count, null, false);
		}
		
		public MenuItem(String name, String code, String imageUrl) {
			this(name, code, -1, imageUrl, false);
		}
		
		
		/**
		 * Does not delegate, so count keeps -1 from its initializer, imageUrl stays null and
		 * isNewMenu stays false.
		 */
		public MenuItem(String name, String code, Bundle extras) {
			this.name = name;
			this.code = code;
			this.extras = extras;
		}
		
		public MenuItem(String name, String code, boolean _isNewMenu) {
			this(name, code, -1, null, _isNewMenu);
		}

        public MenuItem(String name, String code) {
            this(name, code, -1, null, false);
        }
	}
	
	public int columnCount;
	public ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
	
	/**
	 * Starts at -1, which matches no index of menuList, until a caller sets it.
	 */
	public int selectedMenuIndex = -1;
}
