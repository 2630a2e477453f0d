/*
 * Four view hooks: show, hide, refresh and clear.
 */
package com.ebay.kr.g9.layout.container;

public interface ViewStateCallbacks {
    public void show();

    public void hide();

    public void refresh();

    public void clear();
}
