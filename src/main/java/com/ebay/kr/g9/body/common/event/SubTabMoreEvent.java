/*
 * An event carrying a single show flag, which stays false when the no-argument constructor is
 * used.
 */
package com.ebay.kr.g9.body.common.event;

public class SubTabMoreEvent {
    public boolean isShow;

    public SubTabMoreEvent() {
    }

    public SubTabMoreEvent(boolean show) {
        isShow = show;
    }
}
