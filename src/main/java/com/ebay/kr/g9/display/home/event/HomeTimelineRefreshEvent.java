/*
 * Event object that carries one timeline summary row; the reference is stored as given.
 */
package com.ebay.kr.g9.display.home.event;

import com.ebay.kr.g9.display.home.entity.HomeTimeLineSummary;

public class HomeTimelineRefreshEvent {
    public HomeTimeLineSummary data;

    public HomeTimelineRefreshEvent(HomeTimeLineSummary data) {
        this.data = data;
    }
}
