/*
 * Contract for a bottom navigation bar that moves between main pages, opens a menu, refreshes the
 * cart count, and hides or shows itself.
 */
package com.ebay.kr.g9.common.interfaces;

public interface BottomNavigationLayout {

    public void goHome();
    public void goSearchPage();
    public void goCartPage();
    public void goMyPage();
    public void openMenuLayout();

    public void setCartCount();

    public void hide();
    public void show();
}
