/*
 * Callback taking a command name and an untyped value to act on.
 */
package com.ebay.kr.g9.display.vip.event;

public interface ProcessCmdHandler {
    void handleProcessCmd(String command, Object value);
}
