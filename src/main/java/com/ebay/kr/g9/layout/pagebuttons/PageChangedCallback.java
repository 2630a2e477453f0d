/*
 * Single-method callback that is handed an int index through onChanged.
 */
package com.ebay.kr.g9.layout.pagebuttons;

public interface PageChangedCallback {
    void onChanged(int index);
}
