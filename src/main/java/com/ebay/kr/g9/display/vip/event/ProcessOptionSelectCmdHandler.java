/*
 * Callback for option-select commands: a command name plus an untyped value.
 */
package com.ebay.kr.g9.display.vip.event;

public interface ProcessOptionSelectCmdHandler {
    void handleProcessOptionSelectCmd(String command, Object value);
}
