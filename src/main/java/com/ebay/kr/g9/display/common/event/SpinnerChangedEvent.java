/*
 * Reports that the spinner with spinnerId changed to the selection at position.
 */
package com.ebay.kr.g9.display.common.event;

public class SpinnerChangedEvent {
	public int spinnerId;
	public int position;

	public SpinnerChangedEvent() {
	}

	public SpinnerChangedEvent(int spinnerId, int position) {
		this.spinnerId = spinnerId;
		this.position = position;
	}
}
