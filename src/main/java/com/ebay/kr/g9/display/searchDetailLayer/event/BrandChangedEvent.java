package com.ebay.kr.g9.display.searchDetailLayer.event;

/**
 * Pairs a brand code and name with its new checked state.
 */
public class BrandChangedEvent {
    public boolean checked;
    public String code;
    public String name;

    public BrandChangedEvent(String code, String name, boolean checked) {
        this.code = code;
        this.name = name;
        this.checked = checked;
    }
}
