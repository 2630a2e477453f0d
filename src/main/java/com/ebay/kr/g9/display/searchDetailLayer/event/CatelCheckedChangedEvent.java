/*
 * Event reporting that the entry with the given code was checked or unchecked.
 */
package com.ebay.kr.g9.display.searchDetailLayer.event;

public class CatelCheckedChangedEvent {
    public boolean checked;
    public String code;

    public CatelCheckedChangedEvent(String code, boolean checked) {
        this.code = code;
        this.checked = checked;
    }
}
