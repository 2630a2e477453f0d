/*
 * Data holder with one public messageBody string and no behavior.
 */
package com.ebay.kr.g9.event;

public class VIPProcessOptionCmdEvent {

    public String messageBody;

}
