/*
 * Data holder with one public title string and no behavior.
 */
package com.ebay.kr.g9.event;

public class SetHeaderTitleEvent {
    public String title;

}
