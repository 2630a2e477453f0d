package com.ebay.kr.g9.layout.container;

/**
 * Menus are added as key/value pairs and later addressed by position for clicks and selection.
 */
public interface MenuBar {
    /**
     * register a menu.
     *
     * @param key   name of menu
     * @param value value of menu
     */
    public void addMenu(String key, String value);

    /**
     * reset menu items
     */
    public void clearMenus();

    /**
     * get count of menu items
     */
    public int getMenuCount();

    /**
     * set listener for menu click event.
     *
     * @param menuSelectListener
     */
    public void setOnMenuClickListener(OnMenuClickListener menuSelectListener);

    public void hide();

    /**
     * if you want to set menu selected, call this method.
     *
     * @param currentItem index of menu item
     */
    public void setSelectMenu(int currentItem);
}
