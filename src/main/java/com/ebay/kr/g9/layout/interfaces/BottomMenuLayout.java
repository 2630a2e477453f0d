/*
 * Declares a bottom menu's operations for clearing, visibility, counting items, selecting an item,
 * and turning sharing on or off.
 */
package com.ebay.kr.g9.layout.interfaces;

public interface BottomMenuLayout {
    void clearMenu();
    void hide();
    void show();
    int getMenuCount();

    @Deprecated
    void setSelectMenu(int index);

    void enableShare();
    void disableShare();
}
