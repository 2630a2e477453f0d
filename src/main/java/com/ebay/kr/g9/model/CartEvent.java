/*
 * Event payload with a cart action string, null unless set.
 */
package com.ebay.kr.g9.model;

public class CartEvent {
    public String action;
}
