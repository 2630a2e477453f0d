package com.ebay.kr.g9.model;

/**
 * hidden is false unless the sender sets it.
 */
public class GnbVisibilityEvent {
    public boolean hidden;
}
