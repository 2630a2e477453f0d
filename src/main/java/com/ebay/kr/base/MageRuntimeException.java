/*
 * Unchecked exception whose four constructors pass a message and cause straight to
 * RuntimeException and add no state.
 */
package com.ebay.kr.base;

public class MageRuntimeException extends RuntimeException {

	public MageRuntimeException() {
		super();
	}

	public MageRuntimeException(String detailMessage) {
		super(detailMessage);
	}

	public MageRuntimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MageRuntimeException(Throwable throwable) {
		super(throwable);
	}

}
