/*
 * Event payload with a header title string, null unless set.
 */
package com.ebay.kr.g9.model;

public class HeaderTitleEvent {
    public String title;
}
