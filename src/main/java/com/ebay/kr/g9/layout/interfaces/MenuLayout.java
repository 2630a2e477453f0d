/*
 * Declares a menu whose entries are added as a text and URL, with clicks reported through
 * OnMenuClickListener.
 */
package com.ebay.kr.g9.layout.interfaces;

public interface MenuLayout {
    void addMenu(String menuText, String url);
    void clearMenu();
    void setSelectMenu(int index);
    void setOnMenuClickListener(OnMenuClickListener onItemClickListener);
    void completeAddMenu();
    int getMenuCount();
}
