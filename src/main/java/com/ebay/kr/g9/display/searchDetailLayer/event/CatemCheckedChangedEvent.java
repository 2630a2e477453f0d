/*
 * Event giving a code and whether the matching entry is now checked.
 */
package com.ebay.kr.g9.display.searchDetailLayer.event;

public class CatemCheckedChangedEvent {
    public boolean checked;
    public String code;

    public CatemCheckedChangedEvent(String code, boolean checked) {
        this.code = code;
        this.checked = checked;
    }
}
