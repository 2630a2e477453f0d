/*
 * Checked exception that library failures are wrapped in before MontelenaManager passes them to
 * the listener's onError.
 */
package com.ebay.kr.montelena;

public class MontelenaException extends Exception {
    public MontelenaException(String msg) {
        super(msg);
    }
    public MontelenaException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
