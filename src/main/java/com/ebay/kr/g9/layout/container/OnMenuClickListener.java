/*
 * Callback receiving the clicked menu item's position and its view.
 */
package com.ebay.kr.g9.layout.container;

import android.view.View;

public interface OnMenuClickListener {
    public void onClick(int position, View menuView);
}
