/*
 * Declares a single menu item's text, click listener, width, selected state and clearing.
 */
package com.ebay.kr.g9.layout.interfaces;

import android.view.View;

public interface MenuItemLayout {
    void setMenuText(String menuText);

    void setOnMenuClickListener(View.OnClickListener listener);

    int getMenuWidth();

    void setSelectMenu(boolean fgSetClickEvent);
    void clearMenu();
}
