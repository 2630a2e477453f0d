/*
 * Callback for option commands: a command name and an untyped value.
 */
package com.ebay.kr.g9.display.vip.event;

public interface ProcessOptionCmdHandler {
    void handleProcessOptionCmd(String command, Object value);
}
