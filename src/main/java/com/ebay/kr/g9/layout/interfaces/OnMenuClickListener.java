/*
 * Callback for a menu click that receives the item's index and the clicked view.
 */
package com.ebay.kr.g9.layout.interfaces;

import android.view.View;

public interface OnMenuClickListener {
    void onClick(int index, View v);
}
