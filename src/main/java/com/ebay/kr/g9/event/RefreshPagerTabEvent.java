/*
 * Data holder with one public url string and no behavior.
 */
package com.ebay.kr.g9.event;

public class RefreshPagerTabEvent {

    public String url;
}
