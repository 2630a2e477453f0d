package com.ebay.kr.g9.layout.main;

import com.ebay.kr.g9.layout.interfaces.MenuView;

/**
 * Pairs a menu item view with its URL.
 */
public class MenuInfo {
    MenuView menuItem;
    String url;

    public MenuInfo(MenuView menuItem, String url) {
        this.menuItem = menuItem;
        this.url = url;
    }
}
