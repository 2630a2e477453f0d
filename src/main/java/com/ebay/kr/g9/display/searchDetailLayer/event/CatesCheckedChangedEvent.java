/*
 * Event pairing an entry code with its new checked state.
 */
package com.ebay.kr.g9.display.searchDetailLayer.event;

public class CatesCheckedChangedEvent {
    public boolean checked;
    public String code;

    public CatesCheckedChangedEvent(String code, boolean checked) {
        this.code = code;
        this.checked = checked;
    }
}
