/*
 * Pairs a menu item view with a URL string, held in package-private fields.
 */
package com.ebay.kr.g9.layout.main;

import com.ebay.kr.g9.layout.interfaces.MenuItemLayout;

public class MenuInfo {
    MenuItemLayout menuItem;
    String url;

    public MenuInfo(MenuItemLayout menuItem, String url) {
        this.menuItem = menuItem;
        this.url = url;
    }
}
