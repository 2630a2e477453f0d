/*
 * Event payload with a visibility flag, false unless set.
 */
package com.ebay.kr.g9.model;

public class DefaultEvent {
    public boolean visible;
}
