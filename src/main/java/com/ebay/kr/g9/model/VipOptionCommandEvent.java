/*
 * Event payload with a VIP option command string, null unless set.
 */
package com.ebay.kr.g9.model;

public class VipOptionCommandEvent {
    public String command;
}
