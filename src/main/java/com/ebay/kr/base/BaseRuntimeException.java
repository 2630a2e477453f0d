/*
 * Unchecked exception with an empty and a cause-wrapping constructor.
 */
package com.ebay.kr.base;

public class BaseRuntimeException extends RuntimeException {
    public BaseRuntimeException() {
        super();
    }

    public BaseRuntimeException(Throwable cause) {
        super(cause);
    }
}
