/*
 * Event reporting a seller group code and whether it is now checked.
 */
package com.ebay.kr.g9.display.searchDetailLayer.event;

public class SellerGroupChangedEvent {
    public boolean checked;
    public String code;

    public SellerGroupChangedEvent(String code, boolean checked) {
        this.code = code;
        this.checked = checked;
    }
}
