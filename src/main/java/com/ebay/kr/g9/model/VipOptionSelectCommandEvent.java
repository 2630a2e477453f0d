/*
 * Event payload with a VIP option select command string.
 */
package com.ebay.kr.g9.model;

public class VipOptionSelectCommandEvent {
    public String command;
}
