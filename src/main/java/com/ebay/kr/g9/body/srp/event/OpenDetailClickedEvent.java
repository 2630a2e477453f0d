/*
 * An event with no data: posting an instance is the whole signal.
 */
package com.ebay.kr.g9.body.srp.event;

public class OpenDetailClickedEvent {

	// non-parameter
	public OpenDetailClickedEvent() {
	}
}
