/*
 * Event payload with a VIP command string, null unless set.
 */
package com.ebay.kr.g9.model;

public class VipCommandEvent {
    public String command;
}
