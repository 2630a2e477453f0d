/*
 * Data holder with one public boolean named hide, nothing else.
 */
package com.ebay.kr.g9.event;

public class ShowGnbEvent {
    public boolean hide;

}
