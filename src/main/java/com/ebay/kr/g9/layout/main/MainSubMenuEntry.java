/*
 * Pairs a menu item view with the link that MainSubMenuLayout opens when that item is clicked and
 * no external listener was set.
 */
package com.ebay.kr.g9.layout.main;

import com.ebay.kr.g9.layout.container.SelectableMenuLayout;

public class MainSubMenuEntry {
    SelectableMenuLayout menuItem;
    String link;

    public MainSubMenuEntry(SelectableMenuLayout menuItem, String link) {
        this.menuItem = menuItem;
        this.link = link;
    }

}
